/*
 * Lets the user submit a WeChat account id with a screenshot for review. Status is queried on
 * create and again after a submit. State 1 shows the saved data read-only with an inert label.
 * State 2 shows it with a link that opens a dialog and then a chat session. Any other state, or a
 * failed query, turns on editing. In editing mode a tap on the screenshot picks one image after
 * the storage permission is granted, and the image is uploaded. Submit needs both an id and the
 * uploaded URL in imageUrl, then a confirmation, before sending.
 */
package com.cyvivex.hancciar.view.settings;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.live.base.base.AnyCallback;
import com.live.http.httprequest.UploadFile;
import com.live.uikit.photopicker.MultiImageSelector;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.dynamics.manager.DynamicsManager;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.databinding.ActivityWechataccountBinding;
import com.cyvivex.hancciar.im.uikit.api.NimUIKit;
import com.cyvivex.hancciar.model.dynamics.UploadImageBean;
import com.cyvivex.hancciar.model.settings.WXAccountStatusBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.settings.dialog.ConfirmWXDialog;
import com.cyvivex.hancciar.view.settings.dialog.UpdateWXDialog;

import java.io.File;
import java.util.List;

/**
 * Class 微信号
 */
public class WXAccountActivity extends BaseActivity {
    /**
     * Used both to start the image selector and to filter onActivityResult.
     */
    public static final int REQUEST_CODE = 100;
    private MultiImageSelector mSelector;
    private ActivityWechataccountBinding binding;
    /**
     * Local path of the last picked image. It is used only for upload.
     */
    private String imagePath;
    /**
     * Server URL from the last upload. It is null until that upload succeeds, and submit refuses
     * to send without it.
     */
    private String imageUrl;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up for a single pick. chooseImage applies multi() and count(1) again before
        // starting.
        mSelector = MultiImageSelector.create().multi().count(1);
        binding = ActivityWechataccountBinding.inflate(getLayoutInflater());
        binding.screenshotImageView.setImageResource(R.mipmap.ic_addwechatpic);
        setContentView(binding.getRoot());
        setDefaultTitle();
        setTitleName("添加微信");
        binding.exampleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                example();
            }
        });

        // The screenshot and submit listeners are attached only from this query's callbacks.
        refreshInfo();
    }
    void refreshInfo() {
        SettingManager.wechatAndQQCheck(this, new HttpUiCallBack<WXAccountStatusBean>() {
            @Override
            public void onSuccess(BaseActivity context, WXAccountStatusBean item, String msg) {
                // State 1 is read-only with a grey label that does nothing.
                if (item.getState() == 1) {
                    fill(item);
                    setRightCustomTextTitle("审核中", Color.parseColor("#999999"), 14.0F, new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {

                        }
                    });
                } else if (item.getState() == 2) {
                    fill(item);
                    // State 2 offers the edit path through updateWX.
                    setRightCustomTextTitle("去修改", Color.parseColor("#DF4138"), 14.0F, new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            updateWX();
                        }
                    });
                } else {
                    // Every other state value falls through to editing.
                    enableEditing();
                }
            }

            @Override
            public void onFailure(BaseActivity context, String msg) {
                // Failure and exception also allow editing, so the form is still usable when the
                // status cannot be loaded.
                enableEditing();
            }

            @Override
            public void onException(BaseActivity context, Throwable e) {
                enableEditing();
            }
        });
    }

    private void enableEditing() {
        binding.screenshotImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseImage();
            }
        });
        setRightCustomTextTitle("提交", Color.parseColor("#333333"), 14.0F, new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    void updateWX() {
        UpdateWXDialog dialog = new UpdateWXDialog(this, new AnyCallback<Boolean>() {
            @Override
            public void callback(Boolean response) {
                // Runs whatever Boolean the dialog returns, and opens a P2P session with the fixed
                // account "4".
                NimUIKit.startP2PSession(WXAccountActivity.this, "4");
            }
        });
        dialog.show();
    }


    void fill(WXAccountStatusBean item) {
        // The id field is disabled, so the saved account cannot be edited in the review states.
        binding.idField.setEnabled(false);
        binding.idField.setText(item.getContent());
        binding.screenshotImageView.setImageURI("http://img.example/" + item.getImage());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a null intent or an empty selection returns without touching the
        // current image or URL.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (null == data) {
                return;
            }
            List<String> path = data.getStringArrayListExtra("select_result");
            if (path == null || path.size() == 0) {
                return;
            }
            String filePath = "file://" + path.get(0);
            binding.screenshotImageView.setImageURI(filePath);

            imagePath = data.getStringArrayListExtra("select_result").get(0);
            // Cleared before uploading, so submit cannot send an earlier image's URL while this
            // upload runs or after it fails.
            imageUrl = null;
            uploadImage(imagePath);
        }
    }

    void chooseImage() {
        // The selector starts only if every requested permission is granted. A denial does
        // nothing.
        XXPermissions.with(this)
                .permission("android.permission.READ_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            mSelector.multi();
                            mSelector.count(1);
                            mSelector.start(WXAccountActivity.this, REQUEST_CODE);
                        }
                    }
                });
    }
    void example() {
        startActivity(new Intent(this, WXScreenShotExampleActivity.class));
    }

    void submit() {
        String id = binding.idField.getText().toString();
        // An empty id stops the submit before any request is made.
        if (TextUtils.isEmpty(id)) {
            MaleToast.showMessage(WXAccountActivity.this, "请输入微信账号");
            return;
        }
        if (TextUtils.isEmpty(imageUrl)) {
            MaleToast.showMessage(WXAccountActivity.this, "请上传个人信息页面截图");
            return;
        }
        // The verify request is sent only from the confirmation dialog's callback, with the id and
        // URL captured at submit time.
        ConfirmWXDialog dialog = new ConfirmWXDialog(this, id, new AnyCallback<Boolean>() {
            @Override
            public void callback(Boolean response) {
                SettingManager.wechat_qq_verify(WXAccountActivity.this, id, imageUrl, new HttpUiCallBack<Object>() {
                    @Override
                    public void onSuccess(BaseActivity context, Object item, String msg) {
                        MaleToast.showSuccessMsg(context, "提交成功");
                        // Re-querying switches the screen to its review state, and the screenshot
                        // is made unclickable to block new picks.
                        refreshInfo();
                        binding.screenshotImageView.setClickable(false);
                    }

                    @Override
                    public void onFailure(BaseActivity context, String msg) {
                        MaleToast.showSuccessMsg(context, msg);
                    }

                    @Override
                    public void onException(BaseActivity context, Throwable e) {
                        MaleToast.showSuccessMsg(context, "请重试");
                    }
                });
            }
        });
        dialog.show();
    }

    public void uploadImage(String path) {
        UploadFile[] files = new UploadFile[1];
        File file = new File(path);
        // One file, sent under the form field name "file".
        files[0] = new UploadFile("file",file);

        // An indeterminate, non-cancelable progress dialog. All three callbacks dismiss it, so the
        // screen cannot stay blocked.
        ProgressDialog mProgressDialog = ProgressDialog.show(WXAccountActivity.this, "请等待...", "图片正在上传中...", true, false);
        DynamicsManager.uploadImage(this, files, "wechat_qq", false, new HttpUiCallBack<List<UploadImageBean>>() {
            @Override
            public void onSuccess(BaseActivity context, List<UploadImageBean> item, String msg) {
                // Only the first returned item's URL is kept.
                imageUrl = item.get(0).getUrl();
                mProgressDialog.dismiss();
            }

            @Override
            public void onFailure(BaseActivity context, String msg) {
                MaleToast.showMessage(context, msg);
                mProgressDialog.dismiss();
            }

            @Override
            public void onException(BaseActivity context, Throwable e) {
                MaleToast.showMessage(context, "请重试");
                mProgressDialog.dismiss();
            }
        });
    }
}
