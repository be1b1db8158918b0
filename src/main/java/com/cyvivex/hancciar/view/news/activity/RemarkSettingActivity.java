/*
 * Lets the user edit their remark for another user, whose id comes from the "userId" intent extra.
 * onCreate reads that id, builds a custom title bar with cancel and confirm views, finds the edit
 * box, then asks NewsManager for the current remark to prefill it. Confirming sends the trimmed
 * text through NewsManager.remark. On success the text goes back to the calling activity under
 * "account" with result code 100 before the screen finishes.
 */
package com.cyvivex.hancciar.view.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.live.uikit.title.Title;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.news.manager.NewsManager;
import com.cyvivex.hancciar.model.news.CustomRemarkBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

public class RemarkSettingActivity extends BaseActivity implements View.OnClickListener {

    private View mTitleView;
    private View mTitleOn;
    private View mTitleOk;
    private EditText mEdit;
    /**
     * Target user id. It is 0 when the "userId" extra is absent and is passed unchanged to both
     * the load and save requests.
     */
    private int mUid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initData runs, because the get_remark request needs it.
        mUid = getIntent().getIntExtra("userId",0);
        setContentView(R.layout.activity_remark);
        initTitle();
        initView();
        initData();
    }

    private void initTitle(){
        Title title = getCustomTitle();
        // The stock title is blanked (white background, no bottom line, no side buttons, empty
        // text) so only the inflated remark title view shows.
        title.findViewById(R.id.title_bg).setBackgroundResource(android.R.color.white);
        title.dismissBottomLine();
        title.dimissRight();
        title.dismissLeft();
        title.setTitle("");

        mTitleView = View.inflate(this, R.layout.remark_setting_title, null);
        mTitleOk = mTitleView.findViewById(R.id.remark_title_ok);
        mTitleOn = mTitleView.findViewById(R.id.remark_title_on);
        mTitleOk.setOnClickListener(this);
        mTitleOn.setOnClickListener(this);

        title.addViewTo(mTitleView,2);
    }

    private void initView(){
        mEdit = (EditText) findViewById(R.id.remark_edit);
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by identity against the two title views wired in initTitle; any other
        // view is ignored.
        if (v == mTitleOn){
            finishActivity();
        }else if (v == mTitleOk){
            // The text is trimmed, so whitespace-only input is sent as an empty string. It is
            // final so the success callback returns exactly the text that was sent.
            final String trim = mEdit.getText().toString().trim();
            NewsManager.remark(RemarkSettingActivity.this, mUid, trim,
                    new HttpUiCallBack<String>(){
                        @Override
                        public void onSuccess(BaseActivity activity, String data, String msg) {
                            MaleToast.showMessage(activity,"修改成功");
                            Intent intent = new Intent();
                            intent.putExtra("account",trim);
                            // The calling activity receives the trimmed remark under "account"
                            // with result code 100; both values form the contract with that
                            // caller.
                            setResult(100,intent);
                            finishActivity();
                        }

                        @Override
                        public void onFailure(BaseActivity activity, String error) {
                            // On failure the server's error text is shown and the screen stays
                            // open, so the user can edit and confirm again.
                            MaleToast.showMessage(activity,error);
                        }

                        @Override
                        public void onException(BaseActivity activity, Throwable tr) {
                            MaleToast.showMessage(activity,"请重试");
                        }
                    });
        }
    }

    /**
     * Prefills the edit box with the remark returned by get_remark. onCreate calls it after
     * initView, so mEdit is already bound. On failure or exception only a toast is shown and the
     * field stays empty.
     */
    public void initData(){
        NewsManager.get_remark(RemarkSettingActivity.this, mUid,
                new HttpUiCallBack<CustomRemarkBean>() {
            @Override
            public void onSuccess(BaseActivity activity, CustomRemarkBean result, String msg) {
                mEdit.setText(result.getRemark());
            }

            @Override
            public void onFailure(BaseActivity activity, String error) {
                MaleToast.showMessage(activity,error);
            }

            @Override
            public void onException(BaseActivity activity, Throwable tr) {
                MaleToast.showMessage(activity,"请重试");
            }
        });
    }
}
