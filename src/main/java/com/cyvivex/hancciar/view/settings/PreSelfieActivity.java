/*
 * The entry screen for selfie verification. On open it loads the audit status to enable or disable
 * the start button and to remember the action type. The button asks for camera and storage
 * permissions, then opens GirlCameraTakePicActivity with request 100. The returned "path",
 * together with mActionType, goes to ProSelfieActivity under REQUEST_SELFIE. getUserImg is a
 * second way into that same step. ProSelfieActivity's result either reloads the status or closes
 * this screen.
 */
package com.cyvivex.hancciar.view.settings;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.controller.settings.manager.UserAvatarManager;
import com.cyvivex.hancciar.model.settings.SelfieExampleBean;
import com.cyvivex.hancciar.utils.PermissionUtil;
import com.cyvivex.hancciar.utils.camera2.GirlCameraTakePicActivity;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.main.dialog.CustomAlertDialog;

import java.util.List;

/**
 * @desc: (前自拍类)
 */
public class PreSelfieActivity extends BaseActivity implements View.OnClickListener, UserAvatarManager.UserImgListener
{

    private Button          mConfirmButton;
    private TextView        mAbnormalText;
    private ProgressDialog  mProgressDialog;
    /**
     * Taken from the status response and passed on to ProSelfieActivity. It stays 0 until
     * getSelfieExample succeeds.
     */
    private int             mActionType;
    /**
     * 0XCF is 207, which keeps it apart from request code 100 used for the camera. It is public,
     * static and not final.
     */
    public static int REQUEST_SELFIE = 0XCF;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_verify_take_photo_ready );
        setDefaultTitle();
        setTitleName( "自拍认证" );
        initView();
        // Runs after initView because the callback writes to the button and the status text.
        getSelfieExample();

    }

    private void initView()
    {
        mConfirmButton = findViewById( R.id.verify_photo_go );
        mAbnormalText = findViewById( R.id.verify_abnormal_status );
        mConfirmButton.setOnClickListener( this );
    }

    private void getSelfieExample()
    {
        SettingManager.getSelfieExample( this, new HttpUiCallBack<SelfieExampleBean>()
        {
            @Override
            public void onSuccess( BaseActivity activity, SelfieExampleBean s, String msg )
            {
                // Status 1 or 2 disables the button and sets its text to "正在审核". Any other value
                // enables it. For example, status 2 disables the button and also shows the audit
                // remark, while status 0 leaves it enabled and the remark unchanged.
                if ( 1 == s.getAudit_status() || 2 == s.getAudit_status() )
                {
                    mConfirmButton.setEnabled(false);
                    mConfirmButton.setText( "正在审核" );
                } else
                {
                    mConfirmButton.setEnabled(true);
                }
                if ( 2 == s.getAudit_status() )
                {
                    mAbnormalText.setText( s.getAudit_remark() );
                }
                // The action type is stored for every status, including when the button is
                // disabled.
                mActionType = s.getAction_type();
            }

            @Override
            public void onFailure( BaseActivity activity, String msg )
            {

            }

            @Override
            public void onException( BaseActivity activity, Throwable throwable )
            {

            }
        } );
    }

    @Override
    public void onClick( View v )
    {
        if ( v == mConfirmButton )
        {
            // All three permissions are requested together in one call.
            XXPermissions.with( this )
                    .permission( Manifest.permission.CAMERA ,
                                 Manifest.permission.READ_EXTERNAL_STORAGE,
                                 Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request( new OnPermissionCallback()
                    {
                        @Override
                        public void onGranted( List<String> permissions, boolean all )
                        {
                            // The camera opens only when every requested permission is granted. A
                            // partial grant does nothing.
                            if ( all )
                            {
                                startActivityForResult( new Intent( PreSelfieActivity.this, GirlCameraTakePicActivity.class), 100 );
                            }
                        }

                        @Override
                        public void onDenied( List<String> permissions, boolean never )
                        {
                            // A dialog appears only when never is true. Its right button opens the
                            // permission page through PermissionUtil. Otherwise the denial is
                            // silent.
                            if ( never )
                            {
                                CustomAlertDialog customAlertDialog = new CustomAlertDialog(PreSelfieActivity.this);
                                customAlertDialog.setTitle("倾声请求相机权限，是否允许？");
                                customAlertDialog.hideContent(true);
                                customAlertDialog.setRightBtnText("去开启");
                                customAlertDialog.setRightOnClickListener(new CustomAlertDialog.OnDialogRightClickListener() {
                                    @Override
                                    public void rightClick() {
                                        PermissionUtil.jumpPermissionPage(PreSelfieActivity.this);
                                    }
                                });
                                customAlertDialog.show();
                            }
                        }
                    } );
        }
    }

    @Override
    public void getUserImg( String path )
    {
        // An empty or null path is ignored. Otherwise the flow continues exactly as with a camera
        // result in onActivityResult.
        if ( !TextUtils.isEmpty( path ) )
        {
            Intent intent = new Intent( this, ProSelfieActivity.class );
            intent.putExtra( "path", path );
            intent.putExtra( "actionType", mActionType);
            startActivityForResult(intent,REQUEST_SELFIE);
        }
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );
        // The camera's "path" extra is forwarded together with the action type already stored.
        if(requestCode == 100 && Activity.RESULT_OK == resultCode){
            Intent intent = new Intent( this, ProSelfieActivity.class );
            intent.putExtra( "path", data.getStringExtra("path") );
            intent.putExtra( "actionType", mActionType);
            startActivityForResult(intent,REQUEST_SELFIE);
        }

        if ( requestCode == REQUEST_SELFIE )
        {
            // 0 is the value of Activity.RESULT_CANCELED. The status is reloaded so the button
            // reflects any change made on the next screen.
            if ( resultCode == 0)
            {
                getSelfieExample();
            } else if( Activity.RESULT_OK == resultCode )
            {
                // Closes this screen after the upload and shows a toast telling the user to wait
                // for the review result.
                finish() ;
                MaleToast.showMessage(this, "上传完成，请耐心等待审核结果");
            }
        }
    }
}
