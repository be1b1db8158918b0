/*
 * Shows a membership purchase screen and its privacy switches. getData fetches member info, up to
 * four price tiers, a banner, privilege text and switch states, then fills the views. A tap on a
 * buy button goes through showPay, which needs the agreement checkbox to be ticked, then payConfig
 * and a PayDialog, and finally confirmToPay. confirmToPay picks a WeChat mini program, the Alipay
 * SDK, a web Alipay page, a cashier library or WeChat app pay, based on server flags and the
 * chosen method. A finished payment comes back through mHandler, an OnPayResultListener or an
 * EventBus PayEvent, and each path calls getData again; the EventBus registration made in
 * onCreateView is dropped in onDestroy.
 */
package com.cyvivex.hancciar.view.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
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
import com.cyvivex.hancciar.controller.settings.adapter.GeneralOptionsRecyclerAdapter;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.model.settings.MemberBean;
import com.cyvivex.hancciar.model.settings.MemberInfoList;
import com.cyvivex.hancciar.model.settings.MemberPrivilegesInfo;
import com.cyvivex.hancciar.model.settings.PayBean;
import com.cyvivex.hancciar.model.settings.PayConfigBean;
import com.cyvivex.hancciar.model.settings.WXPayTypeBean;
import com.cyvivex.hancciar.model.settings.WeChatPayInfoBean;
import com.cyvivex.hancciar.utils.PayUtils;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.BaseWebViewActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.base.utils.view.PayDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A single onClick handles every tap and tells the views apart by identity, so each view that gets
 * this listener needs its own branch there.
 */
public class GeneralMemberFragment extends Fragment implements View.OnClickListener {
    private RecyclerView mOptionView;
    private GeneralOptionsRecyclerAdapter mAdapter;
    /**
     * Never reassigned in the shown code, so every getData call sends the same member type to
     * getMemberInfo.
     */
    private int type = 0;
    private SimpleDraweeView mMemberMyPhoto;
    private TextView mTvName;
    private TextView[] mTvDes;
    private TextView[] mTvUnitPrice;
    private TextView[] mTvTotalPrice;
    private ImageView mIvMemberSign;
    private TextView mTvResDay;
    private RelativeLayout[] mRlPrice;
    private SimpleDraweeView[] mIvPerpetual;
    private TextView[] mTvBuy;
    private ImageView mSvBanner;
    private Switch mStRankSwitch;
    private Switch mStGreetSwitch;
    private RelativeLayout mRlRankHide;
    private RelativeLayout mRlNoGreet;
    /**
     * The same list instance is handed to the adapter and then refilled in place on each load.
     */
    private List<MemberPrivilegesInfo> mPrivileges = new ArrayList<>();
    private PayDialog mPayDialog;
    /**
     * Holds either "alipay" or "wechat"; the dialog callbacks set it before confirmToPay reads it,
     * and it is sent to payToRecharge as the method name.
     */
    private String mSelectedPayMethod = "alipay";
    /**
     * 1 marks a current member; the switch listeners only post changes when it is 1, and row taps
     * only show the join prompt when it is 0.
     */
    private int mOn;
    /**
     * Written in the payToRecharge callback before the Alipay thread starts; mPayRunnable reads it
     * on that worker thread.
     */
    private String mOrderInfo;
    /**
     * The message code that passes a successful Alipay result from mPayRunnable to mHandler.
     */
    public static int SDK_PAY_FLAG = 101;
    /**
     * Price tiers from the server; tier i fills card slot i and is bought through mTvBuy[i].
     */
    private List<MemberInfoList> mList = new ArrayList<>();
    /**
     * When mLongs is 1 the membership is permanent: only the first card is shown, as an upgrade,
     * and its button opens the super-member screen instead of paying.
     */
    private int mLongs, mRank_hide; // 1开通0不开通
    private int mNo_greet;
    private TextView mTips;
    private LinearLayout ll_vip_check;
    private CheckBox cb_vip_check;
    private TextView tv_vip_content;
    private RelativeLayout hidePP;
    private Switch hideppSwitch;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are bound by initView before getData runs, because getData's callback writes
        // straight into them. EventBus is registered here so that a PayEvent can trigger a
        // refresh.
        View mView = inflater.inflate(R.layout.fragment_general_member, container, false);
        EventBus.getDefault().register(this);
        initView(mView);
        getData(type);
        getWXPayType();
        return mView;
    }

    private void initView(View view) {
        // Each array has four slots, one per price card; index i in every array belongs to the
        // same card.
        mRlPrice = new RelativeLayout[4];
        mIvPerpetual = new SimpleDraweeView[4];
        mTvDes = new TextView[4];
        mTvUnitPrice = new TextView[4];
        mTvTotalPrice = new TextView[4];
        mTvBuy = new TextView[4];
        mMemberMyPhoto = view.findViewById(R.id.member_my_photo);
        mTvName = view.findViewById(R.id.tv_name);
        mIvMemberSign = view.findViewById(R.id.iv_member_sign);
        mTvResDay = view.findViewById(R.id.tv_res_day);
        mRlPrice[0] = view.findViewById(R.id.rl_price1);
        mRlPrice[1] = view.findViewById(R.id.rl_price2);
        mRlPrice[2] = view.findViewById(R.id.rl_price3);
        mRlPrice[3] = view.findViewById(R.id.rl_price4);
        mIvPerpetual[0] = view.findViewById(R.id.iv_perpetual1);
        mIvPerpetual[1] = view.findViewById(R.id.iv_perpetual2);
        mIvPerpetual[2] = view.findViewById(R.id.iv_perpetual3);
        mIvPerpetual[3] = view.findViewById(R.id.iv_perpetual4);
        mTvDes[0] = view.findViewById(R.id.tv_des1);
        mTvDes[1] = view.findViewById(R.id.tv_des2);
        mTvDes[2] = view.findViewById(R.id.tv_des3);
        mTvDes[3] = view.findViewById(R.id.tv_des4);
        mTvUnitPrice[0] = view.findViewById(R.id.tv_unit_price1);
        mTvUnitPrice[1] = view.findViewById(R.id.tv_unit_price2);
        mTvUnitPrice[2] = view.findViewById(R.id.tv_unit_price3);
        mTvUnitPrice[3] = view.findViewById(R.id.tv_unit_price4);
        mTvTotalPrice[0] = view.findViewById(R.id.tv_total_price1);
        mTvTotalPrice[1] = view.findViewById(R.id.tv_total_price2);
        mTvTotalPrice[2] = view.findViewById(R.id.tv_total_price3);
        mTvTotalPrice[3] = view.findViewById(R.id.tv_total_price4);
        mTvBuy[0] = view.findViewById(R.id.tv_buy1);
        mTvBuy[1] = view.findViewById(R.id.tv_buy2);
        mTvBuy[2] = view.findViewById(R.id.tv_buy3);
        mTvBuy[3] = view.findViewById(R.id.tv_buy4);
        mSvBanner = view.findViewById(R.id.sv_banner);
        mRlRankHide = view.findViewById(R.id.rl_rank_hide);
        mRlNoGreet = view.findViewById(R.id.rl_no_greet);
        mStRankSwitch = view.findViewById(R.id.st_rank_switch);
        mStGreetSwitch = view.findViewById(R.id.st_greet_switch);
        hideppSwitch = view.findViewById(R.id.hideppSwitch);
        hidePP = view.findViewById(R.id.hidePP);
        mTips = view.findViewById(R.id.general_tips);
        ll_vip_check = view.findViewById(R.id.ll_vip_check);
        cb_vip_check = view.findViewById(R.id.cb_vip_check);
        tv_vip_content = view.findViewById(R.id.tv_vip_content);

        mOptionView = view.findViewById(R.id.general_recycler_view);
        // A three-column grid whose vertical scrolling is turned off, so it lays out at full
        // height inside the page and never scrolls on its own.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, RecyclerView.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mOptionView.setLayoutManager(manager);
        // The adapter is built only the first time this runs, and it keeps the fragment's
        // mPrivileges list.
        if (mAdapter == null) {
            mAdapter = new GeneralOptionsRecyclerAdapter(getActivity());
            mAdapter.setOptions(mPrivileges);
            mOptionView.setAdapter(mAdapter);
            mOptionView.setNestedScrollingEnabled(true);
        }

        mTvBuy[0].setOnClickListener(this);
        mTvBuy[1].setOnClickListener(this);
        mTvBuy[2].setOnClickListener(this);
        mTvBuy[3].setOnClickListener(this);
        mSvBanner.setOnClickListener(this);
        mRlRankHide.setOnClickListener(this);
        hidePP.setOnClickListener(this);
        mRlNoGreet.setOnClickListener(this);
        // The switches start unclickable; getData enables them for members. While a switch is
        // unclickable, a tap on its row reaches onClick instead.
        mStRankSwitch.setClickable(false);
        mStGreetSwitch.setClickable(false);
        hideppSwitch.setClickable(false);
        cb_vip_check.setOnClickListener(this);
        tv_vip_content.setOnClickListener(this);
        mStRankSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked calls made by getData also fire this listener, but isPressed is false
                // for them, so only a real user press is sent to the server. The new value is
                // posted under the key "rank" as 1 or 0.
                if (buttonView.isPressed()) {
                    if (1 == mOn) {
                        if (isChecked) {
                            //true
                            memberAuthority("rank", 1);
                        } else {
                            //false
                            memberAuthority("rank", 0);
                        }
                    }
                }
            }
        });
        mStGreetSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same filtering as the rank switch, posting under the key "greet".
                if (buttonView.isPressed()) {
                    if (1 == mOn) {
                        if (isChecked) {
                            //true
                            memberAuthority("greet", 1);
                        } else {
                            //false
                            memberAuthority("greet", 0);

                        }
                    }
                }
            }
        });
        hideppSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same filtering again, posting under the key "rechange"; getData sets this switch
                // from getRechange_hide.
                if (buttonView.isPressed()) {
                    if (1 == mOn) {
                        if (isChecked) {
                            //true
                            memberAuthority("rechange", 1);
                        } else {
                            //false
                            memberAuthority("rechange", 0);

                        }
                    }
                }
            }
        });
    }

    /**
     * Exceptions and failures are ignored here, so the screen keeps whatever it last showed. It is
     * called on create, on every resume and after each path that reports a completed payment.
     */
    private void getData(final int type) {
        SettingManager.getMemberInfo((BaseActivity) getActivity(), type, new HttpUiCallBack<MemberBean>() {
            @Override
            public void onException(BaseActivity activity, Throwable exception) {

            }

            @Override
            public void onSuccess(BaseActivity activity, MemberBean responseObj, String msg) {
                // The server returns relative image paths, which are joined to a fixed asset host
                // prefix; the banner and tier images below use the same prefix.
                mMemberMyPhoto.setImageURI("http://asset.app.example/" + responseObj.getInfo().getAvatar());
                mTvName.setText(responseObj.getInfo().getNickname());
                mOn = responseObj.getInfo().getOn();
                // A member gets enabled switches and a member badge, and the agreement-checkbox
                // row is hidden. A non-member sees the upgrade prompt text and the checkbox row.
                if (1 == responseObj.getInfo().getOn()) {
                    mIvMemberSign.setVisibility(View.VISIBLE);
                    mStRankSwitch.setClickable(true);
                    mStGreetSwitch.setClickable(true);
                    hideppSwitch.setClickable(true);
                    ll_vip_check.setVisibility(View.GONE);
                    // A permanent member sees a fixed label instead of an expiry date.
                    if (1 == responseObj.getInfo().getLongs()) {
                        mTvResDay.setText("永久普通会员");
                    } else {
                        mTvResDay.setText(responseObj.getInfo().getExpire_date());
                    }
                } else {
                    mIvMemberSign.setVisibility(View.GONE);
                    mStRankSwitch.setClickable(false);
                    mStGreetSwitch.setClickable(false);
                    hideppSwitch.setClickable(false);
                    mTvResDay.setText("未开通  特权升级");
                    ll_vip_check.setVisibility(View.VISIBLE);
                }
                mList = responseObj.getInfo().getList();
                mLongs = responseObj.getInfo().getLongs();
                // A null or empty tier list leaves the price cards exactly as they were.
                if (mList != null && mList.size() != 0) {
                    // For a permanent member only card 0 is shown, filled from tier 0 and labelled
                    // as an upgrade. For example, with three tiers, tiers 1 and 2 are not
                    // displayed.
                    if (1 == responseObj.getInfo().getLongs()) {
                        mRlPrice[0].setVisibility(View.VISIBLE);
                        mRlPrice[1].setVisibility(View.GONE);
                        mRlPrice[2].setVisibility(View.GONE);
                        mRlPrice[3].setVisibility(View.GONE);
                        ll_vip_check.setVisibility(View.GONE);
                        mIvPerpetual[0].setImageURI("http://asset.app.example/" + mList.get(0).getImg());
                        mTvDes[0].setText(mList.get(0).getName());
                        mTvUnitPrice[0].setText(String.valueOf(mList.get(0).getPer() + "元/天"));
                        mTvTotalPrice[0].setText("¥" + mList.get(0).getPrice());
                        mTvBuy[0].setText("升级");
                    } else {
                        ll_vip_check.setVisibility(View.VISIBLE);
                        // The first mList.size() cards are shown and the rest hidden. For example,
                        // size 3 shows cards 0 to 2 and hides card 3; other sizes leave visibility
                        // unchanged.
                        if (1 == mList.size()) {
                            mRlPrice[0].setVisibility(View.VISIBLE);
                            mRlPrice[1].setVisibility(View.GONE);
                            mRlPrice[2].setVisibility(View.GONE);
                            mRlPrice[3].setVisibility(View.GONE);
                        } else if (2 == mList.size()) {
                            mRlPrice[0].setVisibility(View.VISIBLE);
                            mRlPrice[1].setVisibility(View.VISIBLE);
                            mRlPrice[2].setVisibility(View.GONE);
                            mRlPrice[3].setVisibility(View.GONE);
                        } else if (3 == mList.size()) {
                            mRlPrice[0].setVisibility(View.VISIBLE);
                            mRlPrice[1].setVisibility(View.VISIBLE);
                            mRlPrice[2].setVisibility(View.VISIBLE);
                            mRlPrice[3].setVisibility(View.GONE);
                        } else if (4 == mList.size()) {
                            mRlPrice[0].setVisibility(View.VISIBLE);
                            mRlPrice[1].setVisibility(View.VISIBLE);
                            mRlPrice[2].setVisibility(View.VISIBLE);
                            mRlPrice[3].setVisibility(View.VISIBLE);
                        }
                        // Fills each shown card. The unit price text is the per-day value with a
                        // per-day suffix; for example, a per value of 0.5 gives "0.5元/天".
                        for (int i = 0; i < mList.size(); i++) {
                            mIvPerpetual[i].setImageURI("http://asset.app.example/" + mList.get(i).getImg());
                            mTvDes[i].setText(mList.get(i).getName());
                            mTvUnitPrice[i].setText(String.valueOf(mList.get(i).getPer() + "元/天"));
                            mTvTotalPrice[i].setText("¥" + mList.get(i).getPrice());
                        }
                    }
                }
                Glide.with(getActivity()).load("http://asset.app.example/" + responseObj.getBanner().getPic()).into(mSvBanner);
                mRank_hide = responseObj.getOperation().getRank_hide();
                mNo_greet = responseObj.getOperation().getNo_greet();
                // Setting the switches from code does not post anything back, because the
                // listeners ignore calls that are not presses.
                if (mRank_hide == 0) {
                    mStRankSwitch.setChecked(false);
                } else if (1 == mRank_hide) {
                    mStRankSwitch.setChecked(true);

                }
                if (mNo_greet == 0) {
                    mStGreetSwitch.setChecked(false);
                } else if (1 == mNo_greet) {
                    mStGreetSwitch.setChecked(true);

                }
                hideppSwitch.setChecked(responseObj.getOperation().getRechange_hide() == 1);
                // Builds a numbered list with one entry per line. For example, privileges
                // ["A","B"] give "1、A\n2、B\n".
                String str = "";
                for (int i = 0; i < responseObj.getPrivilege().size(); i++) {
                    str += ((i + 1) + "、" + responseObj.getPrivilege().get(i) + "\n");
                }
                mTips.setText(str);
                // The list is refilled in place and the adapter is notified, so the grid shows the
                // new privileges.
                mPrivileges.clear();
                mPrivileges.addAll(responseObj.getPrivileges());
                mAdapter.setOptions(mPrivileges);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each buy branch checks the list length before indexing it, so a tap on a card that has
        // no tier does nothing.
        if (v == mTvBuy[0]) {
            if (mList != null && mList.size() > 0) {
                // Assumes the host is a MemberActivity; the cast would fail under any other
                // activity.
                if (1 == mLongs) {
                    ((MemberActivity) getActivity()).toSuperMemberFragment();
                } else {
                    showPay(mList.get(0).getId());
                }
            }

        } else if (v == mTvBuy[1]) {
            if (mList != null && mList.size() > 1) {
                showPay(mList.get(1).getId());
            }
        } else if (v == mTvBuy[2]) {
            if (mList != null && mList.size() > 2) {
                showPay(mList.get(2).getId());
            }
        } else if (v == mTvBuy[3]) {
            if (mList != null && mList.size() > 3) {
                showPay(mList.get(3).getId());
            }
        } else if (v == mSvBanner) {
            ((MemberActivity) getActivity()).toSuperMemberFragment();
        } else if (v == mRlRankHide || v == mRlNoGreet||v == hidePP) {
            // Members toggle the switches directly, because the switches are clickable for them; a
            // row tap only does something for non-members, who get the join prompt.
            if (0 == mOn) {
                MaleToast.showMessage(getActivity(), "您还不是会员,请先开通会员");
            }
        } else if (v == tv_vip_content) {
            // 跳转至web
            Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
            // The web page reads its address from the "ClickUrl" extra.
            intent.putExtra("ClickUrl", ConstUrl.VIP_AGREEMENT_URL);
            startActivity(intent);
        }
    }

    private void showPay(final int id) {
        // Payment is blocked until the agreement checkbox is ticked; in that case no request is
        // made.
        if (!cb_vip_check.isChecked()) {
            MaleToast.showMessage(getActivity(), "请先同意会员服务协议");
            return;
        }
        // The pay configuration from the server is passed to PayDialog, which uses it to build its
        // payment options.
        SettingManager.payConfig((BaseActivity) getActivity(), new HttpUiCallBack<PayConfigBean>() {
            @Override
            public void onException(BaseActivity activity, Throwable exception) {
                MaleToast.showMessage(activity, "获取支付信息失败");
            }

            @Override
            public void onSuccess(BaseActivity activity, PayConfigBean responseObj, String msg) {
                mPayDialog = new PayDialog(getActivity(), R.style.SelectiveDialog, responseObj);
                mPayDialog.setOnClickPayListener(new PayDialog.OnClickPayListener() {
                    @Override
                    public void onClickWeixinPayListener() {
                        // The method must be stored before confirmToPay runs, because confirmToPay
                        // reads the field rather than taking it as an argument.
                        mSelectedPayMethod = "wechat";
                        confirmToPay(id);
                        mPayDialog.dismiss();
                    }

                    @Override
                    public void onClickAliPayListener() {
                        mSelectedPayMethod = "alipay";
                        confirmToPay(id);
                        mPayDialog.dismiss();
                    }
                });
                mPayDialog.show();
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {
                MaleToast.showMessage(activity, msg);
            }
        });
    }

    /**
     * Filled in the background by getWXPayType. Until that reply arrives, isWXHF is false, so
     * WeChat payments go through payToRecharge.
     */
    boolean isWXHF;
    private String ghOriId;
    private int mini_program_type;

    void getWXPayType() {
        SettingManager.getWechatPaySite((BaseActivity) getActivity(), new HttpUiCallBack<WXPayTypeBean>() {

            @Override
            public void onException(BaseActivity activity, Throwable exception) {

            }

            @Override
            public void onSuccess(BaseActivity activity, WXPayTypeBean responseObj, String msg) {
                // wechat_type 3 sends WeChat payments to a mini program using the stored ghOriId
                // and mini_program_type.
                isWXHF = responseObj.getWechat_type() == 3;
                ghOriId = responseObj.getGh_ori_id();
                mini_program_type = responseObj.getMini_program_type();
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {

            }
        });
    }

    /**
     * Runs on its own thread because payV2 blocks until the Alipay flow ends. Only the matching
     * resultStatus posts a message; any other status ends silently, with no refresh.
     */
    private Runnable mPayRunnable = new Runnable() {

        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(getActivity());
            // 调用支付接口 获取支付结果
            Map<String, String> result = alipay.payV2(mOrderInfo, true);

            // TextUtils.isEmpty also covers a missing key, where get returns null.
            String resultStatus = result.get("resultStatus");
            if (!TextUtils.isEmpty(resultStatus)) {
                if (resultStatus.equals("9000")) {
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            }
        }
    };

    private void confirmToPay(final int id) {
        // The mini-program route hands the tier id straight to PayUtils and skips creating a
        // server order here.
        if (isWXHF && mSelectedPayMethod.equals("wechat")) {
            PayUtils.wxminiPay(getActivity(), id, 1, ghOriId, mini_program_type);
            return;
        }
        // The tier id is sent as a string, along with the constant 1; the reply's
        // pay_platform_type then chooses the payment channel.
        SettingManager.payToRecharge((BaseActivity) getActivity(), mSelectedPayMethod, id + "", 1, new HttpUiCallBack<PayBean>() {
            @Override
            public void onFailure(BaseActivity activity, String msg) {
                MaleToast.showMessage(activity, msg);

            }

            @Override
            public void onException(BaseActivity activity, Throwable exception) {
                MaleToast.showMessage(activity, "充值失败");

            }

            @Override
            public void onSuccess(BaseActivity activity, PayBean responseObj, String msg) {

                // Alipay path: platform type 1 runs the SDK on mPayRunnable's thread, type 2 opens
                // the web payment, and any other type goes through the cashier library. A null
                // payinfo does nothing.
                if ("alipay".equals(mSelectedPayMethod)) {
                    if (null != responseObj.getPayinfo()) {

                        mOrderInfo = responseObj.getPayinfo();
                        if (responseObj.getPay_platform_type() == 1) {
                            // 官方支付宝
                            Thread payThread = new Thread(mPayRunnable);
                            payThread.start();
                        } else if (responseObj.getPay_platform_type() == 2) {
                            mOrderInfo = responseObj.getPayinfo();
                            PayUtils.ailWeb(mOrderInfo, getActivity());
                        } else {
                            PayUtil.CashierPaySingle(getActivity(), mOrderInfo, new OnPayResultListener() {
                                @Override
                                public void onSuccess(OrderInfo orderInfo) {
                                    // A successful cashier payment reloads the member data at
                                    // once.
                                    MaleToast.showSuccessMsg(getActivity(), "购买成功");
                                    getData(type);
                                }

                                @Override
                                public void onError(String errMsg) {
                                    MaleToast.showMessage(getActivity(), "" + errMsg);
                                }
                            });
                        }
                    }
                } else if ("wechat".equals(mSelectedPayMethod)) {
                    // For official WeChat pay, the PayReq is built from server-signed fields; the
                    // timestamp is sent as a string and packageValue is the fixed literal. No
                    // result callback is attached here; onEventMainThread refreshes when a
                    // PayEvent arrives.
                    if (responseObj.getPay_platform_type() == 1) {
                        // 微信官方
                        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
                        WeChatPayInfoBean data = responseObj.getWechatpayinfo();
                        PayReq req = new PayReq();
                        req.appId = "YOUR_WECHAT_APP_ID";
                        req.partnerId = data.getMch_id();
                        req.prepayId = data.getPrepay_id();
                        req.nonceStr = data.getNonce_str();
                        req.timeStamp = data.getTimestamp() + "";
                        req.packageValue = "Sign=WXPay";
                        req.sign = data.getPaySign();
                        // The request is sent only if the WeChat app is installed, and the app is
                        // registered just before sending.
                        if (api.isWXAppInstalled()) {
                            api.registerApp("YOUR_WECHAT_APP_ID");
                            api.sendReq(req);
                        } else {
                            MaleToast.showMessage(getActivity(), "未安装微信，不能支付");
                        }
                    } else if (responseObj.getPay_platform_type() == 2) {
                        // For platform type 2, the cashier library takes sandpayinfo and, on
                        // success, hands its OrderInfo to startWxpay to open a mini program. Other
                        // platform types do nothing.
                        PayUtil.CashierPaySingle(getActivity(), responseObj.getSandpayinfo(), new OnPayResultListener() {
                            @Override
                            public void onSuccess(OrderInfo orderInfo) {
                                startWxpay(getActivity(), orderInfo);

                            }

                            @Override
                            public void onError(String errMsg) {
                                MaleToast.showMessage(getActivity(), errMsg);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 启动微信支付
     */
    public static void startWxpay(Context context, OrderInfo orderInfo) {
        // The mini-program path is pathUrl followed directly by "token_id=" and the token. For
        // example, "pages/pay?" and "abc" give "pages/pay?token_id=abc", so pathUrl must already
        // end with its separator. parseInt throws if the type string is not numeric.
        String appId = orderInfo.getWxAppId();
        String username = orderInfo.getGhOriId();
        String path = orderInfo.getPathUrl() + "token_id=" + orderInfo.getTokenId();
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, appId);
        wxapi.registerApp(appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = username;
        req.path = path;
        req.miniprogramType = Integer.parseInt(orderInfo.getMiniProgramType());
        wxapi.sendReq(req);
    }

    /**
     * Created with the no-argument Handler constructor when the fragment is built, so messages run
     * on that thread's looper; a message carrying SDK_PAY_FLAG reloads the member data there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                getData(type);
            }
        }
    };

    /**
     * Success changes nothing on screen; the switch keeps its toggled position, and the next
     * getData shows the server's state. Exceptions and failures only show a toast.
     */
    private void memberAuthority(String key, int value) {
        SettingManager.memberAuthority((BaseActivity) getActivity(), key, value, new HttpUiCallBack<Object>() {
            @Override
            public void onException(BaseActivity activity, Throwable exception) {
                MaleToast.showMessage(activity, "请重试");
            }

            @Override
            public void onSuccess(BaseActivity activity, Object responseObj, String msg) {
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {
                MaleToast.showMessage(activity, msg);
            }
        });
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread. Code 0 reloads the data,
     * -2 reports a cancel, and any other code reports a failure, all through showSuccessMsg.
     */
    public void onEventMainThread(PayEvent event) {
        int code = event.getErrCode();
        if (code == 0) {
            MaleToast.showSuccessMsg(getActivity(), "充值成功");
            getData(type);
        } else if (code == -2) {
            MaleToast.showSuccessMsg(getActivity(), "充值取消");
        } else {
            MaleToast.showSuccessMsg(getActivity(), "充值失败");

        }
    }

    @Override
    public void onResume() {
        // Reloads on every resume, so returning from a web or external payment screen shows the
        // latest membership state.
        super.onResume();
        getData(type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreateView, and closes the pay dialog if it is still
        // on screen so it does not outlive the fragment.
        EventBus.getDefault().unregister(this);
        if (null != mPayDialog && mPayDialog.isShowing())
            mPayDialog.dismiss();
    }
}
