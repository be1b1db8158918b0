/*
 * Builds the invitation screen. It shows the user's invite code at once, then loads rewards,
 * totals, poster choices, share data and a QR path through SettingManager. posterList, mShareData
 * and qrImageUrl stay null until that request succeeds, so share choices do nothing and the poster
 * button only warns until then. Sharing goes through a BottomShareDialog whose choices arrive in
 * onClicked. These choices either copy a link, hand off to ShareManager or open CopyBoardActivity
 * with the QR URL. Choosing a poster in PosterDialog puts the poster and QR into the on-screen
 * container, then saves it through SaveImageUtil once storage permission is granted.
 */
package com.cyvivex.hancciar.view.settings;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.live.base.base.AnyCallback;
import com.live.base.base.permission.AbsPermissionResultCallBack;
import com.live.base.base.permission.PermissionHelper;
import com.live.uikit.dialog.BottomShareDialog;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.constant.ConstUrl;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.databinding.ActivityInvitationBinding;
import com.cyvivex.hancciar.model.settings.InvitationBean;
import com.cyvivex.hancciar.model.settings.InvitationShare;
import com.cyvivex.hancciar.utils.SaveImageUtil;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.BaseWebViewActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.settings.dialog.PosterDialog;
import com.xinlingwu.share.ShareManager;

import java.util.List;

public class InvitationActivity extends BaseActivity implements BottomShareDialog.OnButtonSelectListener {

    ActivityInvitationBinding binding;
    private List<String> posterList;
    private String qrImageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityInvitationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        hideTitleBar();
        // The dialog is created before the share button is wired up, so show() always has an
        // instance. Its choices come back through onClicked.
        mShareDialog = new BottomShareDialog(this, R.style.SelectiveDialog);
        mShareDialog.setOnButtonSelectListener(this);
        binding.ruleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转规则页面
                Intent intent = new Intent(InvitationActivity.this, BaseWebViewActivity.class);
                intent.putExtra("ClickUrl", ConstUrl.RULE_URL);
                startActivity(intent);
            }
        });

        binding.invitedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转邀请好友列表页面
                Intent intent = new Intent(InvitationActivity.this, InviteListActivity.class);
                startActivity(intent);
            }
        });
        binding.shareLinkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享链接的点击事件
                mShareDialog.show();
            }
        });

        // Only gender 2 hides the tip; every other value keeps it visible.
        if (UserManager.getUserInfo().getGender() == 2) {
            binding.menTip.setVisibility(View.GONE);
        }

        binding.sharePosterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPoster();
            }
        });
        binding.tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.tvInvitationCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clipUrlData copies any string; here it copies the raw invite code.
                clipUrlData(UserManager.getUserInfo().getUsercode());
                MaleToast.showMessage(InvitationActivity.this, "复制成功");
            }
        });

        initPosterLayout();
        getInvitationData();
    }

    void initPosterLayout() {
        //按海报宽高比设置高度
        binding.posterContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams layoutParams = binding.posterContainer.getLayoutParams();
                // The height is the screen width divided by 0.632258064516129, so a 1080 px wide
                // screen gives 1708 px after truncation. The listener removes itself after the
                // first pass so that setting new params does not run it on every layout.
                layoutParams.height = (int) (getResources().getDisplayMetrics().widthPixels / 0.632258064516129);
                binding.posterContainer.setLayoutParams(layoutParams);
                binding.posterContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        binding.qrImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams layoutParams = binding.qrImageView.getLayoutParams();
                // The QR view's height is set to a quarter of the screen width, for example 270 px
                // on a 1080 px screen. Its width is not changed here.
                int width = getResources().getDisplayMetrics().widthPixels / 4;
                layoutParams.height = width;
                layoutParams.height = width;
                binding.qrImageView.setLayoutParams(layoutParams);
                binding.qrImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }


    private void getInvitationData() {
        // The code is shown at once from local user info, before the network request returns.
        binding.tvInvitationCode.setText("我的邀请码:" + UserManager.getUserInfo().getUsercode());
        SettingManager.getInvitationData(this, new HttpUiCallBack<InvitationBean>() {
            @Override
            public void onSuccess(BaseActivity activity, InvitationBean obj, String message) {
                //赋值显示
                binding.firstLabel.setText(obj.getReward().getFirst());
                binding.secondLabel.setText(obj.getReward().getSecond());
                binding.thirdLabel.setText(obj.getReward().getThird());
                binding.fourLabel.setText(obj.getReward().getFour() + "");
                // posterList is null until this point is reached, and showPoster checks for that
                // before opening the dialog.
                posterList = obj.getAvatar_list();

                // The totals are turned into text by appending an empty string before setText.
                binding.totalPeopleLabel.setText(obj.getTotal().getTotal_invite() + "");
                binding.totalRewardLabel.setText(obj.getTotal().getTotal_reward() + "");
                binding.totalTiChengLabel.setText(obj.getTotal().getTotal_commission() + "");
                // The share data and QR URL are stored here for later use by onClicked,
                // CopyBoardActivity and PosterDialog.
                mShareData = obj.getShare();
                qrImageUrl = "http://asset.app.example/" + obj.getQrcode();

            }

            @Override
            public void onFailure(BaseActivity activity, String message) {
                // On failure the server's message is shown; on an exception a fixed message is
                // shown instead.
                MaleToast.showFailureMsg(activity, message);
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {
                MaleToast.showFailureMsg(activity, "获取邀请数据失败");
            }
        });

    }


    /*********************分享按钮**********************/
    private InvitationShare mShareData;
    private BottomShareDialog mShareDialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here.
        if (mShareDialog != null && mShareDialog.isShowing()) {
            mShareDialog.dismiss();
        }
    }

    @Override
    public void onClicked(View view, int id) {
        // The dialog is dismissed for every choice, including choices made before the share data
        // has loaded.
        mShareDialog.dismiss();
        InvitationShare shareData = mShareData;
        // While the share data is null, every choice does nothing after the dialog closes.
        if (shareData != null) {
            switch (id) {
                case 0:
                    // CopyBoardActivity reads the QR URL from the "imageUrl" extra.
                    Intent intent = new Intent(this, CopyBoardActivity.class);
                    intent.putExtra("imageUrl", qrImageUrl);
                    startActivity(intent);
                    break;
                case 1://微信好友
                    if (mShareData != null) {
                        // A config value of "1" copies the link to the clipboard instead of
                        // sharing. Any other value shares through ShareManager with platform 1.
                        if (mShareData.getWxShareConfig().equals("1")) {
                            clipUrlData(mShareData.getUrl());
                            MaleToast.showMessage(this, "复制链接成功，快去微信粘贴给好友");
                        } else {
                            ShareManager.getInstance().shareToPlatform(1, mShareData.getUrl(), mShareData.getImage_url(), mShareData.getTitle(), mShareData.getContent(), this);
                        }
                    }
                    break;
                case 2://朋友圈
                    if (mShareData != null) {
                        if (mShareData.getWxShareConfig().equals("1")) {
                            clipUrlData(mShareData.getUrl());
                            MaleToast.showMessage(this, "复制链接成功，快去朋友圈粘贴给好友");
                        } else {
                            // This case is the same as case 1, except that it uses platform 2 and
                            // a different toast.
                            ShareManager.getInstance().shareToPlatform(2, mShareData.getUrl(), mShareData.getImage_url(), mShareData.getTitle(), mShareData.getContent(), this);
                        }
                    }
                    break;
                // Cases 3, 4 and 5 behave the same way: each copies getUrl and shows the same
                // toast.
                case 3:
                    clipUrlData(shareData.getUrl());
                    MaleToast.showMessage(this, "链接复制成功，快去粘贴吧！");
                    break;
                case 4:
                    clipUrlData(shareData.getUrl());
                    MaleToast.showMessage(this, "链接复制成功，快去粘贴吧！");
                    break;
                case 5:
                    clipUrlData(shareData.getUrl());
                    MaleToast.showMessage(this, "链接复制成功，快去粘贴吧！");
                    break;
                case 6://复制链接
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // Unlike the other choices, this one copies getUrl_wechat, with a null clip
                    // label.
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, mShareData.getUrl_wechat()));
                    MaleToast.showMessage(this, "链接复制成功，快去粘贴吧！");
                    break;
            }
        }
    }

    /**
     * 复制连接
     *
     * @param url
     */
    public void clipUrlData(String url) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The clip label is only a description; the pasted text is the url.
        ClipData clipData = ClipData.newPlainText("Label", url);
        clipboardManager.setPrimaryClip(clipData);
    }


    void showPoster() {
        // A null list means the invitation data has not loaded yet.
        if (posterList == null) {
            MaleToast.showMessage(this, "海报列表为空");
            return;
        }
        PosterDialog posterDialog = new PosterDialog(this, new AnyCallback<PosterDialog.PosterBean>() {
            @Override
            public void callback(PosterDialog.PosterBean bean) {
                //显示选中的海报和二维码后保存
                binding.bannerImage.setImageURI(bean.getPoster());
                binding.qrImageView.setImageURI(bean.getQr());
                PermissionHelper.request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new AbsPermissionResultCallBack() {
                    @Override
                    public void onPermissionGranted() {
                        // SaveImageUtil receives the poster container and this activity, and is
                        // started only after storage permission is granted.
                        SaveImageUtil saveImageUtil = new SaveImageUtil(binding.posterContainer, InvitationActivity.this);
                        saveImageUtil.start();
                    }

                    @Override
                    public void onPermissionDenied(String... permissions) {
                        super.onPermissionDenied(permissions);
                        MaleToast.showMessage(InvitationActivity.this, "没有授予存储权限");
                    }
                });
            }
        }, posterList, qrImageUrl);
        posterDialog.show();
    }
}
