/*
 * A nickname editor that fills its input from the "nickName" extra and shows the "nickNameTips"
 * text in a tips dialog when it opens. The confirm button returns the trimmed-free input as
 * "newName" with RESULT_OK. The back key and finishActivity apply the same rule: empty input shows
 * a toast and stays, unchanged input closes, and changed input opens a save prompt. Tapping the
 * title closes with no result.
 */
package com.cyvivex.hancciar.view.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.live.uikit.dialog.BaseMessageDialog;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.settings.dialog.WQTipsDialog;

/**
 * @desc: (昵称编辑界面)
 */
public class NickNameEditActivity extends BaseActivity implements View.OnClickListener
{
    private TextView tv_nickname_title;
    private EditText     mNickNameEdit;
    private TextView     mConfirmButton;
    private String            mName;
    private String            mTips;
    /**
     * The prompt is rebuilt on each saveDialog call. It is kept in a field so its own button
     * listeners can dismiss it.
     */
    private BaseMessageDialog saveDialog;

    /** 提示弹窗 */
    private WQTipsDialog mTipsDialog;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        hideTitleBar();
        setContentView( R.layout.activity_nickname_edit );
        // The name as it was on entry. It is compared with the current text to decide whether
        // leaving needs the save prompt.
        mName = getIntent().getStringExtra( "nickName" );
        mTips = getIntent().getStringExtra( "nickNameTips" );
        mTipsDialog = new WQTipsDialog( this );
        initView();
    }

    private void initView()
    {
        tv_nickname_title = findViewById( R.id.tv_nickname_title );
        mNickNameEdit = findViewById( R.id.nick_name_edit_input );
        mConfirmButton = findViewById( R.id.nick_name_edit_button_confirm ) ;
        mNickNameEdit.setText( mName );
        mConfirmButton.setOnClickListener( this );
        tv_nickname_title.setOnClickListener( this );
        // The tips dialog opens right away with the text from the extra.
        mTipsDialog.show( mTips );
    }

    @Override
    public void onClick( View v )
    {
        if ( v == mConfirmButton )
        {
            // An empty input blocks the result, so the caller never receives an empty "newName".
            if ( TextUtils.isEmpty( mNickNameEdit.getText() ) )
            {
                MaleToast.showMessage( this, "请输入名字" );
                return;
            }
            Intent intent = new Intent();
            intent.putExtra( "newName", mNickNameEdit.getText().toString() );
            setResult( Activity.RESULT_OK, intent );
            finish();
        } else if ( v == tv_nickname_title )
        {
            // Finishing without setResult leaves the default RESULT_CANCELED for the caller.
            finish();
        }
    }

    @Override
    public void finishActivity()
    {
        // Same three-way check as the back key below. With "Tom" on entry and "Tom" still in the
        // box, it closes at once. With "Tommy" it asks whether to save.
        if ( TextUtils.isEmpty( mNickNameEdit.getText() ) )
        {
            MaleToast.showMessage( this, "请输入名字" );
        } else if ( mName.equals( mNickNameEdit.getText().toString() ) )
        {
            finish();
        } else
        {
            saveDialog();
        }
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event )
    {
        if ( keyCode == KeyEvent.KEYCODE_BACK )
        {
            if ( TextUtils.isEmpty( mNickNameEdit.getText() ) )
            {
                MaleToast.showMessage( this, "请输入名字" );
            } else if ( mName.equals( mNickNameEdit.getText().toString() ) )
            {
                finish();
            } else
            {
                saveDialog();
            }
            // Returning true consumes the back key, so the screen stays open while the toast or
            // prompt is shown.
            return true;
        }
        return super.onKeyDown( keyCode, event );
    }

    public void saveDialog(){
        // The dialog is cancelable, so dismissing it without a button keeps the editor open. The
        // negative button closes without a result, while the positive button sends the current
        // text back.
        saveDialog = new BaseMessageDialog.Builder(this)
                .setMessage("是否保存？")
                .setCancelable(true)
                .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.putExtra( "newName", mNickNameEdit.getText().toString() );
                        setResult( Activity.RESULT_OK, intent );
                        saveDialog.dismiss();
                        finish();
                    }
                }).setNegative("取消").setNegativeButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveDialog.dismiss();
                        finish();
                    }
                }).build();
        saveDialog.show();
    }



}
