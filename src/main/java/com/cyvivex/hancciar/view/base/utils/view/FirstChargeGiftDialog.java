/*
 * Shows a full-screen first-recharge offer with three gift-bag tiers and a choice of Alipay or
 * WeChat, then starts payment for the chosen tier. initView fills the tier labels from the list,
 * restores the preferred pay type from storage and preselects the third tier. changeLevel and
 * changeChargeType keep selectLevelIndex and selectPayType in step with the highlighted views. On
 * confirm, WeChat first fetches the server's WeChat pay configuration before calling firstCharge,
 * while Alipay calls it directly; the dialog is dismissed right away. firstCharge requests an
 * order and hands it to the matching payment SDK, running the blocking Alipay call on a background
 * thread and returning its result through MyHandler.
 */
package com.cyvivex.hancciar.view.base.utils.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alipay.sdk.app.PayTask;
import com.live.storage.StorageManager;
import com.live.uikit.toast.MaleToast;
import com.pay.paytypelibrary.base.OnPayResultListener;
import com.pay.paytypelibrary.base.OrderInfo;
import com.pay.paytypelibrary.base.PayUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.model.settings.PayBean;
import com.cyvivex.hancciar.model.settings.RechargeListBean;
import com.cyvivex.hancciar.model.settings.WXPayTypeBean;
import com.cyvivex.hancciar.model.settings.WeChatPayInfoBean;
import com.cyvivex.hancciar.utils.BuriedPointUtils;
import com.cyvivex.hancciar.utils.PayUtils;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class FirstChargeGiftDialog extends Dialog implements View.OnClickListener {
    /**
     * One id serves createWXAPI, registerApp and the PayReq appId, so the three stay consistent.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Also cast to BaseActivity for the tracking call and the server requests, so callers must
     * pass a BaseActivity or a ClassCastException follows.
     */
    private Activity mContext;
    /**
     * Needs at least three entries, each with at least two extend items; initView and
     * showLevelLayout index them directly and throw otherwise.
     */
    private final List<RechargeListBean.GiftBagListBean> mGiftBagList;
    private TextView level_one_select, level_two_select, level_three_select;
    private TextView title_one;
    private TextView icon_limit_one, icon_limit_two;
    private TextView level_title_one, level_title_two;
    private TextView level_desc_one, level_desc_two;
    private View left_white_line, right_white_line;
    private TextView tv_zfb, tv_wx;
    private ImageView icon_zfb, icon_wx;
    private ImageView layout_btn_zfb, layout_btn_wx;
    private TextView confirm;
    /**
     * Tier index 0 to 2 read by firstCharge; initView moves it to 2 before the user can confirm.
     */
    private int selectLevelIndex = 0;
    /**
     * Set to "alipay" or "wechat" by the click handlers; sent to the server as the pay type and
     * saved as the next default.
     */
    private String selectPayType = "wechat";
    private MyHandler mHandler;
    private String mOrderInfo;
    /**
     * Filled by getWXPayType just before it calls firstCharge; isWXHF selects the mini-program
     * path.
     */
    private String ghOriId;
    private int mini_program_type;
    private boolean isWXHF;

    public FirstChargeGiftDialog(@NonNull Activity context, List<RechargeListBean.GiftBagListBean> giftBagList) {
        super(context);
        this.mContext = context;
        this.mGiftBagList = giftBagList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_first_charge_gift);
        initView();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // Zero decor padding and a MATCH_PARENT size make the layout cover the whole screen. The
        // transparent window background leaves the layout's own black_view as the visible
        // backdrop.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        BuriedPointUtils.buriedPoint((BaseActivity) mContext, "1");
    }

    private void initView() {
        level_one_select = findViewById(R.id.level_one_select);
        level_two_select = findViewById(R.id.level_two_select);
        level_three_select = findViewById(R.id.level_three_select);

        title_one = findViewById(R.id.title_one);

        icon_limit_one = findViewById(R.id.icon_limit_one);

        level_title_one = findViewById(R.id.level_title_one);

        level_desc_one = findViewById(R.id.level_desc_one);

        icon_limit_two = findViewById(R.id.icon_limit_two);

        level_title_two = findViewById(R.id.level_title_two);

        level_desc_two = findViewById(R.id.level_desc_two);

        left_white_line = findViewById(R.id.left_white_line);
        right_white_line = findViewById(R.id.right_white_line);

        tv_zfb = findViewById(R.id.tv_zfb);
        icon_zfb = findViewById(R.id.icon_zfb);
        layout_btn_zfb = findViewById(R.id.layout_btn_zfb);

        tv_wx = findViewById(R.id.tv_wx);
        icon_wx = findViewById(R.id.icon_wx);
        layout_btn_wx = findViewById(R.id.layout_btn_wx);

        confirm = findViewById(R.id.confirm);

        // Each tier name fills both its selected and its normal label; only the normal labels
        // receive taps.
        level_one_select.setText(mGiftBagList.get(0).getName());
        level_two_select.setText(mGiftBagList.get(1).getName());
        level_three_select.setText(mGiftBagList.get(2).getName());

        ((TextView) findViewById(R.id.level_one_normal)).setText(mGiftBagList.get(0).getName());
        ((TextView) findViewById(R.id.level_two_normal)).setText(mGiftBagList.get(1).getName());
        ((TextView) findViewById(R.id.level_three_normal)).setText(mGiftBagList.get(2).getName());

        findViewById(R.id.level_one_normal).setOnClickListener(this);
        findViewById(R.id.level_two_normal).setOnClickListener(this);
        findViewById(R.id.level_three_normal).setOnClickListener(this);
        findViewById(R.id.black_view).setOnClickListener(this);
        layout_btn_wx.setOnClickListener(this);
        layout_btn_zfb.setOnClickListener(this);
        confirm.setOnClickListener(this);

        // Preference order: the type last saved by a payment, then "alipay" when DEFAULT_PAY_TYPE
        // is "1", otherwise "wechat".
        if (!TextUtils.isEmpty(StorageManager.getInstance(mContext).getString("FIRST_CHARGE_TYPE")))
            selectPayType = StorageManager.getInstance(mContext).getString("FIRST_CHARGE_TYPE");
        else if (TextUtils.equals("1", StorageManager.getInstance(mContext).getString("DEFAULT_PAY_TYPE")))
            selectPayType = "alipay";
        else selectPayType = "wechat";
        // Applies the chosen type's button styling as well as storing it.
        changeChargeType(selectPayType);

        changeLevel(2);

        // Created with the no-argument Handler constructor on the thread running onCreate, so the
        // Alipay result posted from the background thread is handled on that thread's looper.
        mHandler = new MyHandler(mContext);
    }

    /**
     * After the reset only the chosen tier's selected label is visible, and the white lines beside
     * that tier are hidden: for example, tier 0 hides the left line and tier 1 hides both. A level
     * outside 0 to 2 leaves all three labels hidden and the selection unchanged.
     */
    private void changeLevel(int level) {
        level_one_select.setVisibility(View.INVISIBLE);
        level_two_select.setVisibility(View.INVISIBLE);
        level_three_select.setVisibility(View.INVISIBLE);

        switch (level) {
            case 0:
                level_one_select.setVisibility(View.VISIBLE);
                left_white_line.setVisibility(View.GONE);
                right_white_line.setVisibility(View.VISIBLE);
                title_one.setText(mGiftBagList.get(0).getPublicize_text());
                selectLevelIndex = 0;
                showLevelLayout(selectLevelIndex);
                break;
            case 1:
                level_two_select.setVisibility(View.VISIBLE);
                title_one.setText(mGiftBagList.get(1).getPublicize_text());
                left_white_line.setVisibility(View.GONE);
                right_white_line.setVisibility(View.GONE);
                selectLevelIndex = 1;
                showLevelLayout(selectLevelIndex);
                break;
            case 2:
                level_three_select.setVisibility(View.VISIBLE);
                left_white_line.setVisibility(View.VISIBLE);
                right_white_line.setVisibility(View.GONE);
                title_one.setText(mGiftBagList.get(2).getPublicize_text());
                selectLevelIndex = 2;
                showLevelLayout(selectLevelIndex);
                break;
        }
    }

    private void showLevelLayout(int level) {
        // Each tier shows only its first two extend items; is_limit_time equal to 1 shows the
        // time-limit badge, and any other value hides it.
        if (mGiftBagList.get(level).getExtend().get(0).getIs_limit_time() == 1)
            icon_limit_one.setVisibility(View.VISIBLE);
        else icon_limit_one.setVisibility(View.GONE);

        if (mGiftBagList.get(level).getExtend().get(1).getIs_limit_time() == 1)
            icon_limit_two.setVisibility(View.VISIBLE);
        else icon_limit_two.setVisibility(View.GONE);

        level_title_one.setText(mGiftBagList.get(level).getExtend().get(0).getTitle());
        level_title_two.setText(mGiftBagList.get(level).getExtend().get(1).getTitle());

        level_desc_one.setText(mGiftBagList.get(level).getExtend().get(0).getGive());
        level_desc_two.setText(mGiftBagList.get(level).getExtend().get(1).getGive());
    }

    //更换充值方式
    private void changeChargeType(String type) {
        // Any other type string changes no styling but is still stored in selectPayType.
        if (TextUtils.equals(type, "alipay")) {
            layout_btn_zfb.setImageResource(R.drawable.first_zfb_bg);
            icon_zfb.setImageResource(R.drawable.ic_cz_zfb_s);
            tv_zfb.setTextColor(ContextCompat.getColor(mContext, R.color.white));

            layout_btn_wx.setImageResource(R.drawable.first_grey_bg);
            icon_wx.setImageResource(R.drawable.ic_cz_wx_n);
            tv_wx.setTextColor(ContextCompat.getColor(mContext, R.color.C4C4C4));

        } else if (TextUtils.equals(type, "wechat")) {
            layout_btn_zfb.setImageResource(R.drawable.first_grey_bg);
            icon_zfb.setImageResource(R.drawable.ic_cz_zfb_n);
            tv_zfb.setTextColor(ContextCompat.getColor(mContext, R.color.C4C4C4));

            layout_btn_wx.setImageResource(R.drawable.wxpay_speed_select_bg);
            icon_wx.setImageResource(R.drawable.ic_cz_wx_s);
            tv_wx.setTextColor(ContextCompat.getColor(mContext, R.color.white));

        }
        selectPayType = type;
    }

    /**
     * 获取微信支付方式
     */
    private void getWXPayType() {
        // The request is asynchronous, so firstCharge runs after confirm has already dismissed the
        // dialog; the callbacks therefore work through the activity rather than dialog views.
        SettingManager.getWechatPaySite((BaseActivity) mContext, new HttpUiCallBack<WXPayTypeBean>() {
            @Override
            public void onSuccess(BaseActivity context, WXPayTypeBean wxPayTypeBean, String msg) {
                // wechat_type 3 sends WeChat payments down the mini-program path in firstCharge.
                // On failure or exception nothing is paid and a toast is shown, since the dialog
                // is already dismissed.
                isWXHF = wxPayTypeBean.getWechat_type() == 3;
                ghOriId = wxPayTypeBean.getGh_ori_id();
                mini_program_type = wxPayTypeBean.getMini_program_type();
                firstCharge();
            }

            @Override
            public void onFailure(BaseActivity context, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(BaseActivity context, Throwable e) {
                Toast.makeText(context, "支付出错", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void firstCharge() {
        RechargeListBean.GiftBagListBean mGiftBag = mGiftBagList.get(selectLevelIndex);
        // This path makes no server order request here, so the pay type is saved as soon as the
        // mini program is launched.
        if(isWXHF && selectPayType.equals("wechat")){
            PayUtils.wxminiPay(mContext, mGiftBag.getId(), 2, ghOriId, mini_program_type);
            StorageManager.getInstance(mContext).putString("FIRST_CHARGE_TYPE", selectPayType);
        } else {
            // The tier id goes to the server as a string. The pay type is saved on any successful
            // response, before any SDK reports the payment outcome.
            SettingManager.payToRecharge((BaseActivity) mContext, selectPayType, mGiftBagList.get(selectLevelIndex).getId() + "", 2, new HttpUiCallBack<PayBean>() {
                @Override
                public void onSuccess(BaseActivity context, PayBean payBean, String msg) {
                    StorageManager.getInstance(mContext).putString("FIRST_CHARGE_TYPE", selectPayType);
                    if ("alipay".equals(selectPayType)) {
                        // 支付宝
                        if (payBean.getPayinfo() != null) {
                            mOrderInfo = payBean.getPayinfo();
                            // pay_platform_type selects the channel: 1 uses the Alipay SDK, 2
                            // opens a web page through PayUtils.ailWeb, and any other value uses
                            // the PayUtil cashier. A null payinfo skips all three.
                            if (payBean.getPay_platform_type() == 1) {
                                // payV2 blocks until the Alipay flow ends, so it runs on a new
                                // thread and posts its result map as message 101 to mHandler,
                                // which shows the outcome.
                                Runnable payRunnable = () -> {
                                    PayTask alipay = new PayTask(context);
                                    Map<String, String> result = alipay.payV2(mOrderInfo, true);
                                    Message msg1 = new Message();
                                    msg1.what = 101;
                                    msg1.obj = result;
                                    mHandler.sendMessage(msg1);
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else if (payBean.getPay_platform_type() == 2) {
                                mOrderInfo = payBean.getPayinfo();
                                PayUtils.ailWeb(mOrderInfo, mContext);
                            } else {
                                PayUtil.CashierPaySingle(mContext, mOrderInfo, new OnPayResultListener() {
                                    @Override
                                    public void onSuccess(OrderInfo orderInfo) {
                                        MaleToast.showSuccessMsg(mContext, "充值成功");
                                    }

                                    @Override
                                    public void onError(String msg) {
                                        MaleToast.showMessage(mContext, "" + msg);
                                    }
                                });
                            }
                        }
                    } else if ("wechat".equals(selectPayType)) {
                        // 微信
                        if (payBean.getPay_platform_type() == 1) {
                            // Type 1 opens the WeChat app directly with a PayReq built from the
                            // server's prepay data. Type 2 goes through the PayUtil cashier and
                            // then PayUtils.startWxpay, and other types start nothing.
                            IWXAPI api = WXAPIFactory.createWXAPI(mContext, WX_APP_ID, false);
                            WeChatPayInfoBean payInfoBean = payBean.getWechatpayinfo();
                            PayReq payReq = new PayReq();
                            payReq.appId = WX_APP_ID;
                            payReq.partnerId = payInfoBean.getMch_id();
                            payReq.prepayId = payInfoBean.getPrepay_id();
                            payReq.nonceStr = payInfoBean.getNonce_str();
                            // PayReq takes the timestamp as a string, so the number is converted.
                            payReq.timeStamp = payInfoBean.getTimestamp() + "";
                            // "Sign=WXPay" is the fixed package value the WeChat app-payment
                            // request expects.
                            payReq.packageValue = "Sign=WXPay";
                            payReq.sign = payInfoBean.getPaySign();

                            // Registration and sending happen only with WeChat installed;
                            // otherwise a toast is shown and no payment starts.
                            if (api.isWXAppInstalled()) {
                                api.registerApp(WX_APP_ID);
                                api.sendReq(payReq);
                            } else {
                                MaleToast.showMessage(mContext, "未安装微信，不能支付");
                            }
                        } else if (payBean.getPay_platform_type() == 2) {
                            PayUtil.CashierPaySingle(mContext, payBean.getSandpayinfo(), new OnPayResultListener() {
                                @Override
                                public void onSuccess(OrderInfo orderInfo) {
                                    PayUtils.startWxpay(mContext, orderInfo);
                                }

                                @Override
                                public void onError(String msg) {
                                    MaleToast.showMessage(mContext, msg);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(BaseActivity context, String msg) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(BaseActivity context, Throwable e) {
                    Toast.makeText(context, "支付出错", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black_view:
                // A tap on the backdrop closes the dialog.
                dismiss();
                showTipsDialog();
                break;

            case R.id.layout_btn_zfb:
                changeChargeType("alipay");
                break;
            case R.id.layout_btn_wx:
                changeChargeType("wechat");
                break;
            case R.id.confirm:
                if (selectPayType.equals("wechat")) {
                    getWXPayType();
                } else {
                    firstCharge();
                }
                // Dismissal happens as soon as payment starts, not when it ends; the payment
                // callbacks then rely on mContext and mHandler, which outlive the dialog.
                dismiss();
                break;
            case R.id.level_one_normal:
                changeLevel(0);
                break;
            case R.id.level_two_normal:
                changeLevel(1);
                break;
            case R.id.level_three_normal:
                changeLevel(2);
                break;
        }
    }

    private void showTipsDialog(){
    }

    /**
     * Static, with a weak reference, so a queued payment result does not keep the activity
     * reachable; if the activity has been collected, the result is dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<Activity> reference;

        public MyHandler(Activity mActivity) {
            reference = new WeakReference<>(mActivity);
        }

        /** The Alipay SDK's result (what 101): resultStatus "9000" is a payment made. */
        @Override
        public void handleMessage(Message msg) {
            Activity activity = reference.get();
            if (activity == null || msg.what != 101) return;
            // The cast holds because only the Alipay runnable posts to this handler, always with
            // the map returned by payV2.
            Map<String, String> result = (Map<String, String>) msg.obj;
            // Every other resultStatus, including a missing one, shows the failure toast.
            if (TextUtils.equals("9000", result.get("resultStatus"))) {
                MaleToast.showSuccessMsg(activity, "充值成功");
            } else {
                MaleToast.showMessage(activity, "充值失败");
            }
        }
    }
}
