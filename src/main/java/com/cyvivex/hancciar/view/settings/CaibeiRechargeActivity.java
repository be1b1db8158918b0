/*
 * Runs a coin top-up screen: it loads the balance and a grid of recharge packages for the chosen
 * channel, lets the user pick a package and a channel, and then starts payment. The confirm button
 * sends Alipay straight to confirmToPay, while WeChat first goes through getWXPayType, which
 * stores the mini-program settings and then calls confirmToPay. confirmToPay either opens a mini
 * program or asks payToRecharge for an order and hands it to the Alipay SDK on a worker thread, a
 * web flow, a cashier library or a native WeChat PayReq. The outcomes come back through mHandler,
 * cashier listeners or an EventBus PayEvent, and most of them reload through getRechargeInfo. All
 * of these steps read and write the shared fields mSelectedPayMethod, mSelectedGoodPosition,
 * mRechargeList, mOrderInfo and the bitmap resource.
 */
package com.cyvivex.hancciar.view.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.live.storage.StorageManager;
import com.live.uikit.toast.MaleToast;
import com.pay.paytypelibrary.base.OnPayResultListener;
import com.pay.paytypelibrary.base.OrderInfo;
import com.pay.paytypelibrary.base.PayUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.constant.ConstUrl;
import com.cyvivex.hancciar.controller.eventBus.PayEvent;
import com.cyvivex.hancciar.controller.settings.adapter.RechargeAdapter;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.im.uikit.common.util.sys.ScreenUtil;
import com.cyvivex.hancciar.model.settings.PayBean;
import com.cyvivex.hancciar.model.settings.RechargeBean;
import com.cyvivex.hancciar.model.settings.RechargeListBean;
import com.cyvivex.hancciar.model.settings.WXPayTypeBean;
import com.cyvivex.hancciar.model.settings.WeChatPayInfoBean;
import com.cyvivex.hancciar.utils.PayUtils;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registers with EventBus in onCreate and unregisters in onDestroy, so onEventMainThread receives
 * PayEvent posts only while the activity exists.
 */
public class CaibeiRechargeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the appId for createWXAPI, registerApp and PayReq on the native WeChat path, which
     * is pay_platform_type 1.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private TextView mAmount;
    private RecyclerView mRechargeGoodList;
    private Button mConfirmButton;
    private ImageView mIweixin;
    private RelativeLayout mLlRechargeAlipay;
    private TextView mTvRechargeAlipay;
    private RelativeLayout mLlRechargeWinxin;
    private TextView mTvRechargeWinxin;
    private ImageView mIvWinxinImage;
    private ImageView mIvAlipayImage;
    private RechargeAdapter mRechargeAdapter;
    /**
     * One instance is given to the adapter in initView, and getRechargeInfo clears and refills it
     * in place rather than replacing it, so the adapter and this class keep reading the same list.
     */
    private List<RechargeBean> mRechargeList = new ArrayList<>();
    private View mSelectedGoodView;
    /**
     * Index into mRechargeList of the chosen package. Every channel switch resets it to 1, the
     * second package. confirmToPay and the button label read it.
     */
    private int mSelectedGoodPosition = 1;
    /**
     * Holds either "alipay" or "wechat". It picks the server type code in getRechargeInfo (2 or
     * 6), the branch taken in onClick and confirmToPay, and the method string sent to
     * payToRecharge.
     */
    private String mSelectedPayMethod = "alipay";
    /**
     * Only onCreate reads this, to choose which channel row starts selected.
     */
    private int payType = 1;//0是支付宝支付，1是微信支付

    /**
     * Order string from the server. It is written on the main thread before mPayRunnable starts,
     * and mPayRunnable reads it on its worker thread.
     */
    private String mOrderInfo;
    /**
     * Message code that mPayRunnable sends and mHandler matches.
     */
    public static int SDK_PAY_FLAG = 101;
    /**
     * Bitmap that Glide loads for the wechat_pay_status 0 view. It stays null until loading ends
     * and is cleared in onDestroy. While it is null, saveImageToGallery returns false.
     */
    private Bitmap resource;

    private int mSelectedWay;
    /**
     * getWXPayType sets these three fields. isWXHF is true only when the server reports
     * wechat_type 3, and then confirmToPay opens a mini program using ghOriId and
     * mini_program_type.
     */
    boolean isWXHF;
    private String ghOriId;
    private int mini_program_type;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads a payCode query parameter from the data URI of a relaunch intent and only logs it.
        Uri uri = intent.getData();
        if (uri != null) {
            String payCode = uri.getQueryParameter("payCode");
            Log.e("TAG", "payCode:"+payCode);
        }
    }

    /**
     * Opens a WeChat mini program from the OrderInfo returned by the cashier library, registering
     * the app with the order's own appId rather than WX_APP_ID.
     */
    public static void startWxpay(Context context, OrderInfo orderInfo) {
        String wxAppId = orderInfo.getWxAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(context, wxAppId);
        api.registerApp(wxAppId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // 填小程序原始id
        req.userName = orderInfo.getGhOriId();
        // 拉起小程序页面的路径，带上token_id参数
        req.path = orderInfo.getPathUrl()+"token_id="+orderInfo.getTokenId();
        Log.i("TAG", "startWxpay: path----------->"+orderInfo.getPathUrl());
        // The path string joins pathUrl and token_id with nothing in between. For example, pathUrl
        // "pages/pay?" and token "abc" give "pages/pay?token_id=abc", so pathUrl has to end with
        // its own separator. Integer.parseInt throws NumberFormatException if the mini-program
        // type is not numeric.
        req.miniprogramType = Integer.parseInt(orderInfo.getMiniProgramType());
        api.sendReq(req);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caibei_recharge);
        EventBus.getDefault().register(this);
        initTitle();
        initView();
        // A stored "1" selects Alipay. Any other value, null included, selects WeChat.
        String default_pay_way = StorageManager.getInstance(this).getString("DEFAULT_PAY_TYPE");
        if (TextUtils.equals("1",default_pay_way)){
            //支付宝
            payType = 0;
        }else {
            //微信
            payType = 1;
        }
        // Both branches repeat the onClick channel-switch steps without making a request; the call
        // below, and then onResume, each load the package list, so the first launch sends two
        // requests.
        if (payType==0){
            //支付宝支付
            mRechargeAdapter.setWXRecharge(false);
            mRechargeAdapter.setSelectedPosition(1);
            mRechargeAdapter.notifyDataSetChanged();
            mSelectedGoodPosition = 1;
            mLlRechargeAlipay.setBackgroundResource(R.drawable.shape_rechargeitem_selected_background);
            mLlRechargeWinxin.setBackgroundResource(R.drawable.shape_rechargeitem_normal_background);
            mIvAlipayImage.setVisibility(View.VISIBLE);
            mIvWinxinImage.setVisibility(View.GONE);
            mSelectedPayMethod = "alipay";
        }else {
            mRechargeAdapter.setWXRecharge(false);
            mRechargeAdapter.setSelectedPosition(1);
            mRechargeAdapter.notifyDataSetChanged();
            mSelectedGoodPosition = 1;
            mLlRechargeWinxin.setBackgroundResource(R.drawable.shape_rechargeitem_selected_background);
            mLlRechargeAlipay.setBackgroundResource(R.drawable.shape_rechargeitem_normal_background);
            mIvAlipayImage.setVisibility(View.GONE);
            mIvWinxinImage.setVisibility(View.VISIBLE);
            mSelectedPayMethod = "wechat";
        }
        getRechargeInfo(mSelectedPayMethod);
    }

    /**
     * WeChat payments always pass through this request, because confirmToPay runs only from
     * onSuccess. onFailure and onException are empty, so a failed request leaves the tap with no
     * visible effect.
     */
    void getWXPayType() {
        SettingManager.getWechatPaySite(this, new HttpUiCallBack<WXPayTypeBean>() {
            @Override
            public void onSuccess(BaseActivity activity, WXPayTypeBean result, String str) {
                isWXHF = result.getWechat_type() == 3;
                ghOriId = result.getGh_ori_id();
                mini_program_type = result.getMini_program_type();
                confirmToPay();
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {

            }

            @Override
            public void onFailure(BaseActivity activity, String statsCode_msg) {

            }
        });
    }

    /**
     * Must run before the channel setup in onCreate, which uses mRechargeAdapter and the row and
     * icon views assigned here.
     */
    private void initView() {
        mAmount = (TextView) findViewById(R.id.caibei_recharge_pay);
        mRechargeGoodList = (RecyclerView) findViewById(R.id.caibei_recharge_listview);
        mConfirmButton = (Button) findViewById(R.id.caibei_recharge_confirm_button);
        mLlRechargeAlipay = (RelativeLayout) findViewById(R.id.ll_recharge_alipay);
        mTvRechargeAlipay = (TextView) findViewById(R.id.tv_recharge_alipay);
        mLlRechargeWinxin = (RelativeLayout) findViewById(R.id.ll_recharge_weixin);
        mTvRechargeWinxin = (TextView) findViewById(R.id.tv_recharge_weixin);
        mIvWinxinImage = (ImageView) findViewById(R.id.iv_recharge_sure1);
        mIvAlipayImage = (ImageView) findViewById(R.id.iv_recharge_sure2);
        mIweixin = (ImageView) findViewById(R.id.caibei_recharge_confirm_weixin);
        //点击提示长按保存到图库
        mIweixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(CaibeiRechargeActivity.this, "长按保存到图库", Toast.LENGTH_SHORT).show();
            }
        });
        // Returning true consumes the long press so the click hint does not also fire. If the
        // bitmap has not loaded yet, the save fails and the failure toast is shown.
        mIweixin.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (saveImageToGallery(resource)) {
                    Toast.makeText(CaibeiRechargeActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CaibeiRechargeActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        mLlRechargeAlipay.setOnClickListener(this);
        mLlRechargeWinxin.setOnClickListener(this);
        mConfirmButton.setOnClickListener(this);
        mRechargeAdapter = new RechargeAdapter(this);
        mRechargeAdapter.setRechargeList(mRechargeList);
        mRechargeAdapter.setType(1);
        // Records the picked package and relabels the button with its price. For example, a
        // package priced 30 makes the label "支付￥30".
        mRechargeAdapter.setOnItemClickListener(new RechargeAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                //选中第position个商品
                mRechargeAdapter.setSelectedPosition(position);
                mRechargeAdapter.notifyDataSetChanged();
                mSelectedGoodView = view;
                mSelectedGoodPosition = position;
                mConfirmButton.setText("支付￥" + mRechargeList.get(position).getPrice());
            }
        });
        // Three-column grid with its own vertical scrolling disabled, so every package is laid out
        // at full height.
        mRechargeGoodList.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRechargeGoodList.setNestedScrollingEnabled(true);
        mRechargeGoodList.setAdapter(mRechargeAdapter);
    }

    /**
     * Maps "alipay" to server type 2 and any other method to type 6. The final copy is captured by
     * the callback, so the response is always judged by the type it was requested with.
     */
    private void getRechargeInfo(final String payMethod) {
        final int type;
        if (TextUtils.equals("alipay",payMethod)){
            type = 2;
            //支付宝
        }else {
            //微信
            type = 6;

        }
        SettingManager.getRechargeInfo(this, type, new HttpUiCallBack<RechargeListBean>() {
            @Override
            public void onSuccess(BaseActivity activity, RechargeListBean result, String statsCode_msg) {
                // Shows principal plus earnings. For example, coin 100 and income_coin 25 display
                // "125".
                mAmount.setText("" + (result.getCoin() + result.getIncome_coin()));//本金加收益
                mRechargeList.clear();
                mRechargeList.addAll(result.getList());
                // The Alipay response always shows the grid and the confirm button and hides the
                // image view.
                if (type == 2) {
                    mIweixin.setVisibility(View.GONE);
                    mConfirmButton.setVisibility(View.VISIBLE);
                    mRechargeGoodList.setVisibility(View.VISIBLE);
                    mRechargeAdapter.setType(1);
                    mRechargeAdapter.notifyDataSetChanged();
                    if (!mRechargeList.isEmpty()) {
                        // The label uses the current mSelectedGoodPosition rather than the first
                        // package, so it matches what confirmToPay will charge.
                        mConfirmButton.setText("支付￥" + mRechargeList.get(mSelectedGoodPosition).getPrice());
                    }
                    // Marks RESULT_OK for the caller. The back button later overrides it with
                    // RESULT_CANCELED.
                    setResult(RESULT_OK);
                } else if (type == 6) {
                    // WeChat status 1 shows the grid like Alipay, and status 0 switches to an
                    // image. Any other status refills mRechargeList but leaves the visibility as
                    // it was, with no notifyDataSetChanged.
                    if (result.getWechat_pay_status()==1){
                        mIweixin.setVisibility(View.GONE);
                        mConfirmButton.setVisibility(View.VISIBLE);
                        mRechargeGoodList.setVisibility(View.VISIBLE);
                        mRechargeAdapter.setType(1);
                        mRechargeAdapter.notifyDataSetChanged();
                        if (!mRechargeList.isEmpty()) {
                            mConfirmButton.setText("支付￥" + mRechargeList.get(mSelectedGoodPosition).getPrice());
                        }
                        setResult(RESULT_OK);
                    }else if (result.getWechat_pay_status()==0){
                        // The image name from chongzhi_bg is appended to a fixed base URL.
                        // onResourceReady keeps the bitmap for saving and sizes the view as a
                        // square of the display width, so a 1080 px wide screen gives 1080x1080.
                        Glide.with(CaibeiRechargeActivity.this)
                                .asBitmap()
                                .load("http://asset.example/" + result.getChongzhi_bg())
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                        resource = bitmap;
                                        ViewGroup.LayoutParams lp = mIweixin.getLayoutParams();
                                        if (lp == null) {
                                            lp = new ViewGroup.LayoutParams(ScreenUtil.getDisplayWidth(), ScreenUtil.getDisplayWidth());
                                        } else {
                                            lp.width = ScreenUtil.getDisplayWidth();
                                            lp.height = ScreenUtil.getDisplayWidth();
                                        }
                                        mIweixin.setLayoutParams(lp);
                                        mIweixin.setImageBitmap(resource);
                                    }
                                });

                        // Visibility switches at once, before the bitmap arrives, so the view can
                        // show empty for a moment.
                        mIweixin.setVisibility(View.VISIBLE);
                        mConfirmButton.setVisibility(View.GONE);
                        mRechargeGoodList.setVisibility(View.GONE);
                    }

                }

            }

            @Override
            public void onFailure(BaseActivity activity, String statsCode_msg) {

            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {

            }
        });
    }

    /**
     * Does nothing while no packages are loaded. Otherwise, a WeChat payment with isWXHF set opens
     * the mini program with price type 0 and makes no order request.
     */
    private void confirmToPay() {
        if (mRechargeList.size() == 0) {
            return;
        }
        RechargeBean rechargeBean = mRechargeList.get(mSelectedGoodPosition);
        if (isWXHF && mSelectedPayMethod.equals("wechat")) {
            PayUtils.wxminiPay(this, rechargeBean.getId(), 0, ghOriId, mini_program_type);
            return;
        }
        SettingManager.payToRecharge(this, mSelectedPayMethod, "" + rechargeBean.getId(), 0, new HttpUiCallBack<PayBean>() {
            @Override
            public void onSuccess(BaseActivity activity, PayBean result, String statsCode_msg) {
                // For Alipay, a null payinfo does nothing. Otherwise pay_platform_type picks the
                // flow: 1 uses the native SDK on a new thread, 2 uses the web flow, and any other
                // value uses the cashier library.
                if ("alipay".equals(mSelectedPayMethod)) {
                    //支付宝支付
                    if (result.getPayinfo()!=null){
                        mOrderInfo = result.getPayinfo();
                        // mOrderInfo is set before the thread starts, so mPayRunnable sees this
                        // order.
                        if (result.getPay_platform_type() == 1){
                            Thread payThread = new Thread(mPayRunnable);
                            payThread.start();
                        }else if (result.getPay_platform_type() == 2){
                            mOrderInfo = result.getPayinfo();
                            PayUtils.ailWeb(mOrderInfo,CaibeiRechargeActivity.this);
                        }else {
                            // A cashier success shows a toast and reloads the balance; an error
                            // shows the library's message.
                            PayUtil.CashierPaySingle(CaibeiRechargeActivity.this, mOrderInfo, new OnPayResultListener() {
                                @Override
                                public void onSuccess(OrderInfo orderInfo) {
                                    MaleToast.showSuccessMsg(CaibeiRechargeActivity.this, "充值成功");
                                    getRechargeInfo(mSelectedPayMethod);
                                }

                                @Override
                                public void onError(String errMsg) {
                                    MaleToast.showMessage(CaibeiRechargeActivity.this, "" + errMsg);
                                }
                            });
                        }

                    }
                } else if ("wechat".equals(mSelectedPayMethod)) {
                    //微信支付
                    if (result.getPay_platform_type() == 1){
                        // Builds a native PayReq from the server's signed fields, with the
                        // timestamp turned into a string. Nothing here waits for the outcome; in
                        // this class only onEventMainThread reacts to a PayEvent.
                        IWXAPI msgApi = WXAPIFactory.createWXAPI(CaibeiRechargeActivity.this, WX_APP_ID, false);
                        WeChatPayInfoBean wechatpayinfo = result.getWechatpayinfo();
                        PayReq request = new PayReq();
                        request.appId = WX_APP_ID;
                        request.partnerId = wechatpayinfo.getMch_id();
                        request.prepayId = wechatpayinfo.getPrepay_id();
                        request.nonceStr = wechatpayinfo.getNonce_str();
                        request.timeStamp = wechatpayinfo.getTimestamp() + "";
                        request.packageValue = "Sign=WXPay";
                        request.sign = wechatpayinfo.getPaySign();
                        // The install check runs before registerApp and sendReq, so no request is
                        // sent without the app.
                        if (!msgApi.isWXAppInstalled()) {
                            MaleToast.showMessage(CaibeiRechargeActivity.this, "未安装微信，不能支付");
                        } else {
                            msgApi.registerApp(WX_APP_ID);
                            msgApi.sendReq(request);
                        }
                    }else if (result.getPay_platform_type() == 2){
                        // Type 2 passes sandpayinfo to the cashier library, and its success opens
                        // the mini program via startWxpay. Any other platform type does nothing.
                        PayUtil.CashierPaySingle(CaibeiRechargeActivity.this, result.getSandpayinfo(), new OnPayResultListener() {
                            @Override
                            public void onSuccess(OrderInfo orderInfo) {
                                CaibeiRechargeActivity.startWxpay(CaibeiRechargeActivity.this, orderInfo);
                            }

                            @Override
                            public void onError(String errMsg) {
                                MaleToast.showMessage(CaibeiRechargeActivity.this, errMsg);
                            }
                        });
                    }

                }
            }

            @Override
            public void onFailure(BaseActivity activity, String statsCode_msg) {
                // Shows the server's failure text unchanged.
                Toast.makeText(activity, statsCode_msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {
                Toast.makeText(activity, "支付出错", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including return from a payment app or web page, so the balance
        // shown catches up after payment.
        getRechargeInfo(mSelectedPayMethod);
    }

    /**
     * A new Thread runs this for each native Alipay payment, and payV2 runs there rather than on
     * the main thread. The result map is posted to mHandler but never inspected.
     */
    private Runnable mPayRunnable = new Runnable() {

        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(CaibeiRechargeActivity.this);
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(mOrderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, the main
     * thread, so handleMessage can safely update views through getRechargeInfo.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                //支付结束后刷新充值信息
                getRechargeInfo(mSelectedPayMethod);
            }
        }
    };

    /**
     * EventBus calls methods named onEventMainThread on the main thread. errCode 0 shows success
     * and reloads, -2 shows cancelled, and any other value, such as -1, shows failure.
     */
    public void onEventMainThread(PayEvent payEvent) {
        int what = payEvent.getErrCode();
        if (what == 0) {
            MaleToast.showSuccessMsg(CaibeiRechargeActivity.this, "充值成功");
            getRechargeInfo(mSelectedPayMethod);
        } else if (what == -2) {
            MaleToast.showSuccessMsg(CaibeiRechargeActivity.this, "充值取消");
        } else {
            MaleToast.showSuccessMsg(CaibeiRechargeActivity.this, "充值失败");
        }
    }

    private TextView tv_back, tv_record_detail;

    /**
     * Wires the back button to finish with RESULT_CANCELED and the record button to open
     * BillActivity with type 2, then hides the base activity's title bar.
     */
    private void initTitle() {
        tv_back = findViewById(R.id.tv_back);
        tv_record_detail = findViewById(R.id.tv_record_detail);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        tv_record_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CaibeiRechargeActivity.this, BillActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
        hideTitleBar();
    }

    @Override
    public void onClick(View v) {
        // WeChat goes through getWXPayType first, so isWXHF and the mini-program fields are
        // refreshed before each payment. Alipay pays at once.
        if (mConfirmButton == v) {
            if (mSelectedPayMethod.equals("wechat")) {
                getWXPayType();
            } else {
                confirmToPay();
            }
        } else if (mLlRechargeAlipay == v) {
            // Switching channel resets the selection to package 1 and reloads the list with that
            // channel's type code, because each channel has its own package list.
            mRechargeAdapter.setWXRecharge(false);
            mRechargeAdapter.setSelectedPosition(1);
            mRechargeAdapter.notifyDataSetChanged();
            mSelectedGoodPosition = 1;
            mLlRechargeAlipay.setBackgroundResource(R.drawable.shape_rechargeitem_selected_background);
            mLlRechargeWinxin.setBackgroundResource(R.drawable.shape_rechargeitem_normal_background);
            mIvAlipayImage.setVisibility(View.VISIBLE);
            mIvWinxinImage.setVisibility(View.GONE);
            mSelectedPayMethod = "alipay";
            getRechargeInfo("alipay");
        } else if (mLlRechargeWinxin == v) {
            mRechargeAdapter.setWXRecharge(false);
            mRechargeAdapter.setSelectedPosition(1);
            mRechargeAdapter.notifyDataSetChanged();
            mSelectedGoodPosition = 1;
            mLlRechargeWinxin.setBackgroundResource(R.drawable.shape_rechargeitem_selected_background);
            mLlRechargeAlipay.setBackgroundResource(R.drawable.shape_rechargeitem_normal_background);
            mIvAlipayImage.setVisibility(View.GONE);
            mIvWinxinImage.setVisibility(View.VISIBLE);
            mSelectedPayMethod = "wechat";
            getRechargeInfo("wechat");
        }

    }

    @Override
    public void onDestroy() {
        // Must match the register call in onCreate. Dropping the bitmap reference lets it be
        // reclaimed.
        EventBus.getDefault().unregister(this);
        resource = null;
        System.gc();
        super.onDestroy();
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named by the current millisecond count, for example
     * "1234.jpg", under DEFAULT_PATH. mkdir creates only the last folder level, so DEFAULT_PATH
     * itself must already exist.
     */
    public boolean saveImageToGallery(Bitmap bmp) {
        // 图片尚未加载完成
        if (bmp == null) {
            return false;
        }
        // 首先保存图片
        String storePath = ConstUrl.DEFAULT_PATH + File.separator + "倾声";
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // 把文件插入到系统图库
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
            // 通知图库更新
            Uri uri = Uri.fromFile(file);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (isSuccess) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

}
