/*
 * Runs account deletion as a chain of server calls, each started only from the success callback of
 * the one before: checkReason asks whether a reason is on record, chooseReason and saveReason run
 * only when none is, and deleteAccount ends the chain. A failed call stops the chain at that step,
 * because the next step starts only from onSuccessBase. The button can start the whole chain again
 * from the top.
 */
package com.cyvivex.hancciar.view.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.live.storage.StorageManager;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.controller.constant.ConstUrl;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.databinding.ActivityCancellationBinding;
import com.cyvivex.hancciar.model.settings.CancellationBean;
import com.cyvivex.hancciar.model.user.bean.BaseUserInfo;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.ActionSheetDialog;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBackBase;

/**
 * 注销账号: shows the terms page; the button asks for a reason (unless one was given before,
 * GETLOGOUT), records it (UPTLOGOUT) and deletes the account (DELETE_ACCOUNT), which signs the
 * user out.
 */
public class CancellationActivity extends BaseActivity {
    /**
     * Each entry becomes one item of the reason sheet, in this order, and the tapped text is what
     * is sent to the server.
     */
    private static final String[] REASONS = {"不想用了", "换了新账号", "担心隐私安全", "其他原因"};
    private ActivityCancellationBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCancellationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitleName("注销账号");
        binding.cancellationBtn.setText("确认注销");
        binding.webviewView.setWebViewClient(new WebViewClient());
        binding.webviewView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                binding.webviewProgress.setProgress(newProgress);
                // The bar stays visible while loading is under 100 and hides once the page reports
                // 100.
                binding.webviewProgress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        binding.webviewView.loadUrl(ConstUrl.CANCALLATION_URL);
        binding.cancellationBtn.setOnClickListener(v -> checkReason());
    }

    private void checkReason() {
        SettingManager.getlogout(this, new HttpUiCallBackBase<CancellationBean>("请重试") {
            @Override
            public void onSuccessBase(BaseActivity activity, CancellationBean bean, String msg) {
                // A non-empty type means a reason is already stored, so the sheet is skipped; a
                // null bean or an empty type asks for one.
                if (bean != null && !TextUtils.isEmpty(bean.getType())) {
                    deleteAccount();
                } else {
                    chooseReason();
                }
            }
        });
    }

    private void chooseReason() {
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder();
        for (String reason : REASONS) {
            // Each lambda keeps its own reason, so the tapped item sends its own text.
            dialog.addSheetItem(reason, ActionSheetDialog.SheetItemColor.Red, which -> saveReason(reason));
        }
        dialog.show();
    }

    private void saveReason(String reason) {
        SettingManager.uptlogout(this, reason, new HttpUiCallBackBase<Object>("请重试") {
            @Override
            public void onSuccessBase(BaseActivity activity, Object result, String msg) {
                deleteAccount();
            }
        });
    }

    private void deleteAccount() {
        SettingManager.deleteAccount(this, new HttpUiCallBackBase<Object>("注销失败") {
            @Override
            public void onSuccessBase(BaseActivity activity, Object result, String msg) {
                MaleToast.showMessage(activity, "账号已注销");
                // Local storage is wiped and listeners get a blank BaseUserInfo in place of the
                // deleted account's info; the toast uses activity before finish closes the screen.
                StorageManager.getInstance(activity).clear();
                UserManager.getInstance().notifyUserInfoChanged(new BaseUserInfo());
                finish();
            }
        });
    }
}
