/*
 * Configures the one-key phone login page of a PhoneNumberAuthHelper. configAuthPage clears
 * earlier custom registrations and installs a UI click listener that tracks the privacy checkbox.
 * It registers a custom XML layout whose buttons forward to OnOneKeyCustomClickListener, passes
 * activity results to ShareManager, and finally sets the page's styling and privacy links. The
 * checkbox flag is shared state. The helper's click listener writes it and the two third-party
 * buttons read it, so third-party login is forwarded only while the box is reported checked. Each
 * call resets that flag to false.
 */
package com.cyvivex.hancciar.view.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.live.uikit.toast.MaleToast;
import com.mobile.auth.gatewayauth.ActivityResultListener;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.tencent.mm.opensdk.utils.Log;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.constant.ConstUrl;
import com.xinlingwu.share.ShareManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过设置xml的方式新增一个控件并设置好点击事件和大小
 */
public class CustomXmlConfig extends BaseUIConfig {
    /**
     * Used for drawables, the package name and ShareManager; the toasts use the base class's
     * mActivity instead.
     */
    private Activity activity;

    /**
     * May be null, in which case the switch and third-party buttons do nothing, not even show the
     * toast.
     */
    private OnOneKeyCustomClickListener onOneKeyCustomClickListener;

    /**
     * Mirror of the privacy checkbox, written by the helper's click listener and read by the
     * third-party buttons.
     */
    private boolean isOneKeyIsPricyChecked;


    public CustomXmlConfig(Activity activity, PhoneNumberAuthHelper helper, OnOneKeyCustomClickListener onOneKeyCustomClickListener) {
        super(activity, helper);
        this.activity = activity;
        this.onOneKeyCustomClickListener = onOneKeyCustomClickListener;//多种登录方式点击返回接口
    }

    /**
     * Registration order matters only in that the removals come first, so this call's layout and
     * listener are the ones left registered.
     */
    @Override
    public void configAuthPage() {
        // Clears any custom layout or views registered by an earlier configuration before adding
        // this one.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();

        //默认未勾选隐私协议
        isOneKeyIsPricyChecked = false;
        int sdkInt = Build.VERSION.SDK_INT;
        // The helper reports UI events here as a code string plus a JSON payload.
        mAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonString) {
                Log.i("一键登录页", "CustomXmlConfig s:" + code + ";s1" + jsonString);
                // Only code "700003" updates the flag; every other code leaves it as it was.
                if (code.equals("700003")) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // getBoolean throws JSONException if "isChecked" is missing or not a
                        // boolean; the catch below then leaves the flag at its previous value.
                        isOneKeyIsPricyChecked = jsonObject.getBoolean(("isChecked"));
                        Log.i("一键登录页", "CustomXmlConfig isChecked:" + isOneKeyIsPricyChecked);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (code.equals("700000")) {
                    // Code "700000" is only logged; it does not touch the flag.
                    Log.i("一键登录页", "CustomXmlConfig s1:" + jsonString);
                }
            }
        });

        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.layout_login_one_key, new AbstractPnsViewDelegate() {
                    // Wires the custom layout's three buttons once the auth page has created its
                    // view.
                    @Override
                    public void onViewCreated(View view) {
                        //切换到其他登录页
                        findViewById(R.id.rtv_change_login_type).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onOneKeyCustomClickListener != null) {
                                    onOneKeyCustomClickListener.onChangeLoginType();
                                }
                            }
                        });
                        // Forwards tag 1 for the login_weixin button only when the flag is true;
                        // otherwise shows the agreement toast.
                        findViewById(R.id.login_weixin).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onOneKeyCustomClickListener != null) {
                                    if (isOneKeyIsPricyChecked) {
                                        onOneKeyCustomClickListener.onThirdLogin(1);
                                    } else {
                                        //请勾选《用户协议》和《隐私协议》
                                        MaleToast.showMessage(mActivity, "请勾选《用户协议》和《隐私协议》");
                                    }
                                }
                            }
                        });
                        // Same gate as above, but forwards tag 2 for the login_qq button.
                        findViewById(R.id.login_qq).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onOneKeyCustomClickListener != null) {
                                    if (isOneKeyIsPricyChecked) {
                                        onOneKeyCustomClickListener.onThirdLogin(2);
                                    } else {
                                        MaleToast.showMessage(mActivity, "请勾选《用户协议》和《隐私协议》");
                                    }
                                }
                            }
                        });
                    }
                })
                .build());
        // Every activity result the helper reports is passed unchanged, with this activity, to
        // ShareManager.
        mAuthHelper.setActivityResultListener(new ActivityResultListener() {
            @Override
            public void onActivityResult(int i, int i1, Intent intent) {
                ShareManager.getInstance().onActivityResult(activity, i, i1, intent);
            }
        });

        //其他事件设置
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                //设置导航栏隐藏
                .setNavHidden(true)
                //状态栏
                .setLightColor(true)
                .setStatusBarColor(0)
                //logo
                .setLogoHidden(true)
                .setHiddenLoading(true)
                //状态栏
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                //手机号
                .setNumFieldOffsetY(218)
                .setNumberColor(Color.parseColor("#ff333333"))
                .setNumberSizeDp(32)
                //提示
                .setSloganOffsetY(271)
                .setSloganTextSizeDp(14)
                .setSloganTextColor(Color.parseColor("#ff999999"))
                //登录按钮
                .setLogBtnOffsetY(320)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnHeight(54)
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnTextSizeDp(17)
                .setLogBtnBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.shape_button_enable))
                //切换到其他登录页
                .setSwitchAccHidden(true)
                //协议相关
                .setPrivacyOffsetY(480)
                //协议边距
                .setPrivacyMargin(36)
                .setUncheckedImgDrawable(ContextCompat.getDrawable(activity, R.mipmap.check_normal))
                .setCheckedImgDrawable(ContextCompat.getDrawable(activity, R.mipmap.check_check))
                .setAppPrivacyColor(Color.parseColor("#333333"), Color.parseColor("#9377F2"))
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPrivacyTextSizeDp(12)
                .setPrivacyState(false)
                //用户协议一
                .setAppPrivacyOne("《用户协议》", ConstUrl.AGREEMENT_URL)
                //隐私协议二
                .setAppPrivacyTwo("《隐私协议》", ConstUrl.USER_PRIVACY_URL)

                .setWebViewStatusBarColor(0)
                .setWebNavTextSizeDp(20)
                .setWebNavColor(0)
                .setWebNavTextColor(Color.parseColor("#ff333333"))

                .setPackageName(activity.getPackageName())
                .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
                .create());
    }
}
