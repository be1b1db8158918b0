/*
 * Shows a contract page in a WebView and, unless the launching intent marks it as already agreed,
 * offers an agree button. Tapping the button asks SettingManager to record the agreement. On
 * success the activity returns RESULT_OK to its caller, shows a confirmation toast and closes. The
 * failure and exception callbacks do nothing, so the screen stays open as it was.
 */
package com.cyvivex.hancciar.view.settings;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.constant.ConstUrl;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

public class ContractActivity extends BaseActivity implements View.OnClickListener {

    private WebView mContractWebView;
    private Button mAgreeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor_contract);
        initView();
    }

    private void initView() {
        // The "agree" extra defaults to 0, so only an explicit 1 hides the button. Any other
        // value, or a missing extra, leaves it visible.
        int agree = getIntent().getIntExtra("agree", 0);
        mContractWebView = findViewById(R.id.anchor_contract_webview);
        mAgreeButton = findViewById(R.id.anchor_contract_agree_button);
        if (1 == agree) {
            mAgreeButton.setVisibility(View.GONE);
        } else {
            mAgreeButton.setVisibility(View.VISIBLE);
        }
        mAgreeButton.setOnClickListener(this);
        // The page is loaded whether or not the button is shown, so an agreed user can still read
        // the contract.
        mContractWebView.loadUrl(ConstUrl.CONTRACT_URL);
    }

    @Override
    public void onClick(View view) {
        // The activity is the listener for the agree button only, so this identity check is the
        // whole dispatch.
        if (view == mAgreeButton) {
            agreeContract();
        }
    }

    public void agreeContract() {
        SettingManager.agreeContract(this, new HttpUiCallBack<Boolean>() {
            @Override
            public void onSuccess(BaseActivity activity, Boolean obj, String message) {
                // The result is set before finish() so that a caller which started this screen for
                // a result receives RESULT_OK.
                setResult(RESULT_OK);
                MaleToast.showMessage(ContractActivity.this, "已同意女神服务协议");
                finish();
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {

            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {

            }
        });
    }
}
