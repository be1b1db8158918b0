/*
 * Shows the super-member page: the user's membership state, up to four purchasable plans, three
 * privacy switches and a privilege list, all filled from a single member-info request. getData
 * fills the views and stores the plan list and membership flag that the click handlers and switch
 * listeners later read. A buy tap goes through showPay (agreement check, pay-config request,
 * PayDialog), then confirmToPay, which picks Alipay, WeChat, a web page, PayUtil's cashier or a
 * WeChat mini program from the chosen method and the server's pay_platform_type. Each path that
 * ends in success calls getData again: through mHandler, the EventBus PayEvent, or the cashier
 * callback.
 */
package com.cyvivex.hancciar.view.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.facebook.drawee.view.SimpleDraweeView;
import com.live.uikit.toast.MaleToast;
import com.pay.paytypelibrary.base.OnPayResultListener;
import com.pay.paytypelibrary.base.OrderInfo;
import com.pay.paytypelibrary.base.PayUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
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

public class SuperMemberFragment extends Fragment implements View.OnClickListener {
    /**
     * Query argument passed to every getData call; it is never reassigned, so the page always asks
     * for the same member info type.
     */
    private int type = 1;
    /**
     * 支付宝支付的订单信息
     */
    private String mOrderInfo;

    /**
     * 调用sdk付款使用的请求码
     */
    public static int SDK_PAY_FLAG = 102;

    private SimpleDraweeView mMemberMyPhoto;//用户头像
    private TextView mTvName;//名字
    private ImageView mIvMemberSign;//用户是否是会员标识
    private TextView mTvResDay;//用户剩余天数
    private TextView mTvVideotimetotal;//随机通话时长总共
    private TextView mTvVideotime;//随机通话时长剩余

    /**
     * The six arrays are parallel: index i in each belongs to the same plan slot, matching
     * mList.get(i) as filled in getData and read in onClick.
     */
    private RelativeLayout[] mRlPrice = new RelativeLayout[4];//会员价格布局
    private SimpleDraweeView[] mIvPerpetual = new SimpleDraweeView[4];//月费永久标识
    private TextView[] mTvDes = new TextView[4];//几个月标识
    private TextView[] mTvUnitPrice = new TextView[4];//单价
    private TextView[] mTvTotalPrice = new TextView[4];//总价
    private TextView[] mTvBuy = new TextView[4];//购买

    /**
     * Plan list from the last successful getData; null until then, so onClick checks it before
     * using an index.
     */
    private List<MemberInfoList> mList;

    private RelativeLayout mRlYongSuper;//永久会员

    /**
     * Membership flag from the server, where 1 means opened; it stays 0 until data arrives, which
     * keeps the switch listeners from sending changes and makes the row click handler show the
     * "not a member" toast.
     */
    private int mOn;//是否已开通超级会员
    private Switch mStRankSwitch;//隐藏排行榜
    private Switch mStGreetSwitch;//隐身问候

    private int mRank_hide;//隐藏排行榜，0为不隐藏 1隐藏
    private int mNo_greet;//隐身问候 0为不隐身 1隐身

    private RelativeLayout mRlRankHide;
    private RelativeLayout mRlNoGreet;

    private RecyclerView mOptionView;
    private GeneralOptionsRecyclerAdapter mAdapter;
    /**
     * One list instance shared with mAdapter; getData refills it in place instead of replacing it.
     */
    private List<MemberPrivilegesInfo> mPrivileges = new ArrayList<>();

    private TextView mTips;

    /**
     * Holds only the most recent dialog so onDestroy can dismiss it if it is still showing.
     */
    private PayDialog mPayDialog;
    private Switch hideppSwitch;

    /**
     * Agreement checkbox; showPay refuses to start a payment while it is unchecked.
     */
    private CheckBox cb_svip_check;
    private TextView tv_svip_content;
    private LinearLayout ll_svip_check;

    private RelativeLayout hidePP;

    /**
     * Registers for PayEvent before the first request so a WeChat result posted later reaches
     * onEventMainThread; onDestroy undoes the registration.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_super_member, container, false);
        EventBus.getDefault().register(this);
        initView(view);
        getData(type);
        getWXPayType();
        return view;
    }

    /**
     * Reloads on every resume, so membership and remaining time are current again after returning
     * from a payment app or the agreement page.
     */
    @Override
    public void onResume() {
        super.onResume();
        getData(type);
    }

    /**
     * EventBus calls methods with this name on the main thread, so the toasts and the getData
     * refresh can touch views directly.
     */
    public void onEventMainThread(PayEvent payEvent) {
        switch (payEvent.getErrCode()) {
            // Only a successful payment reloads the member info; the other codes just show a
            // toast.
            case BaseResp.ErrCode.ERR_OK://成功
                MaleToast.showSuccessMsg(getActivity(), "充值成功");
                getData(type);
                break;
            case BaseResp.ErrCode.ERR_COMM://错误
                MaleToast.showSuccessMsg(getActivity(), "充值失败");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL://取消
                MaleToast.showSuccessMsg(getActivity(), "充值取消");
                break;
            // These codes fall through to default, so they give the same result as any code not
            // listed.
            case BaseResp.ErrCode.ERR_SENT_FAILED:
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_UNSUPPORT:
            default:
                MaleToast.showSuccessMsg(getActivity(), "充值失败");
                break;
        }
    }

    /**
     * Looks up every view and connects listeners; the plan slots stay empty until getData fills
     * them.
     */
    private void initView(View view) {
        mMemberMyPhoto = (SimpleDraweeView) view.findViewById(R.id.member_my_photo);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mIvMemberSign = (ImageView) view.findViewById(R.id.iv_member_sign);
        mTvResDay = (TextView) view.findViewById(R.id.tv_res_day);
        mTvVideotimetotal = (TextView) view.findViewById(R.id.st_rank_videotimetotal);
        mTvVideotime = (TextView) view.findViewById(R.id.st_rank_videotime);

        mRlPrice[0] = (RelativeLayout) view.findViewById(R.id.rl_price1);
        mRlPrice[1] = (RelativeLayout) view.findViewById(R.id.rl_price2);
        mRlPrice[2] = (RelativeLayout) view.findViewById(R.id.rl_price3);
        mRlPrice[3] = (RelativeLayout) view.findViewById(R.id.rl_price4);

        mIvPerpetual[0] = (SimpleDraweeView) view.findViewById(R.id.iv_perpetual1);
        mIvPerpetual[1] = (SimpleDraweeView) view.findViewById(R.id.iv_perpetual2);
        mIvPerpetual[2] = (SimpleDraweeView) view.findViewById(R.id.iv_perpetual3);
        mIvPerpetual[3] = (SimpleDraweeView) view.findViewById(R.id.iv_perpetual4);

        mTvDes[0] = (TextView) view.findViewById(R.id.tv_des1);
        mTvDes[1] = (TextView) view.findViewById(R.id.tv_des2);
        mTvDes[2] = (TextView) view.findViewById(R.id.tv_des3);
        mTvDes[3] = (TextView) view.findViewById(R.id.tv_des4);

        mTvUnitPrice[0] = (TextView) view.findViewById(R.id.tv_unit_price1);
        mTvUnitPrice[1] = (TextView) view.findViewById(R.id.tv_unit_price2);
        mTvUnitPrice[2] = (TextView) view.findViewById(R.id.tv_unit_price3);
        mTvUnitPrice[3] = (TextView) view.findViewById(R.id.tv_unit_price4);

        mTvTotalPrice[0] = (TextView) view.findViewById(R.id.tv_total_price1);
        mTvTotalPrice[1] = (TextView) view.findViewById(R.id.tv_total_price2);
        mTvTotalPrice[2] = (TextView) view.findViewById(R.id.tv_total_price3);
        mTvTotalPrice[3] = (TextView) view.findViewById(R.id.tv_total_price4);

        mTvBuy[0] = (TextView) view.findViewById(R.id.tv_buy1);
        mTvBuy[1] = (TextView) view.findViewById(R.id.tv_buy2);
        mTvBuy[2] = (TextView) view.findViewById(R.id.tv_buy3);
        mTvBuy[3] = (TextView) view.findViewById(R.id.tv_buy4);

        mRlYongSuper = (RelativeLayout) view.findViewById(R.id.rl_yong_super);
        mRlRankHide = (RelativeLayout) view.findViewById(R.id.rl_rank_hide);
        mRlNoGreet = (RelativeLayout) view.findViewById(R.id.rl_no_greet);

        mStRankSwitch = (Switch) view.findViewById(R.id.st_rank_switch);
        mStGreetSwitch = (Switch) view.findViewById(R.id.st_greet_switch);

        ll_svip_check = (LinearLayout) view.findViewById(R.id.ll_svip_check);
        cb_svip_check = (CheckBox) view.findViewById(R.id.cb_svip_check);
        tv_svip_content = (TextView) view.findViewById(R.id.tv_svip_content);

        mOptionView = (RecyclerView) view.findViewById(R.id.general_recycler_view);

        mTips = (TextView) view.findViewById(R.id.general_tips);

        // Three-column staggered grid with vertical scrolling turned off, so the privilege grid
        // does not scroll on its own inside the page.
        mOptionView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Creates the adapter only once, giving it the shared mPrivileges list so later refills of
        // that list show up after notifyDataSetChanged.
        if (mAdapter == null) {
            mAdapter = new GeneralOptionsRecyclerAdapter(getActivity());
            mAdapter.setOptions(mPrivileges);
            mOptionView.setAdapter(mAdapter);
            mOptionView.setNestedScrollingEnabled(true);
        }

        hideppSwitch = (Switch) view.findViewById(R.id.hideppSwitch);
        hidePP = (RelativeLayout) view.findViewById(R.id.hidePP);

        // The switches and rows share this fragment's onClick, which tells them apart by comparing
        // the view reference.
        mStRankSwitch.setOnClickListener(this);
        mStGreetSwitch.setOnClickListener(this);
        hidePP.setOnClickListener(this);

        mTvBuy[0].setOnClickListener(this);
        mTvBuy[1].setOnClickListener(this);
        mTvBuy[2].setOnClickListener(this);
        mTvBuy[3].setOnClickListener(this);

        mRlRankHide.setOnClickListener(this);
        mRlNoGreet.setOnClickListener(this);

        // This must come after setOnClickListener: on Android, attaching a click listener makes a
        // view clickable again, which would undo these calls. The switches stay unclickable until
        // getData confirms membership.
        mStRankSwitch.setClickable(false);
        mStGreetSwitch.setClickable(false);
        hideppSwitch.setClickable(false);

        tv_svip_content.setOnClickListener(this);

        mStRankSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // setChecked calls from getData also fire this listener; checking isPressed keeps
                // those programmatic updates from sending memberAuthority requests back to the
                // server.
                if (compoundButton.isPressed()) {//Switch判断是手动点击还是程序设置
                    // Even when pressed, nothing is sent unless the user is a member, e.g. mOn 0
                    // drops the toggle silently.
                    if (1 == mOn) {
                        if (b) {
                            memberAuthority("rank", 1);
                        } else {
                            memberAuthority("rank", 0);
                        }
                    }
                }
            }
        });

        mStGreetSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (compoundButton.isPressed()) {
                    if (1 == mOn) {
                        if (b) {
                            memberAuthority("greet", 1);
                        } else {
                            memberAuthority("greet", 0);
                        }
                    }
                }
            }
        });
        // Same pattern as the two switches above, sending the key "rechange" with 1 for checked
        // and 0 for unchecked.
        hideppSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (compoundButton.isPressed()) {//Switch判断是手动点击还是程序设置
                    if (1 == mOn) {
                        if (b) {
                            memberAuthority("rechange", 1);
                        } else {
                            memberAuthority("rechange", 0);
                        }
                    }
                }
            }
        });
    }


    /**
     * Requests member info for mode m and fills the whole page in onSuccess; failures and
     * exceptions are ignored, so the views keep their last values.
     */
    private void getData(int m) {
        SettingManager.getMemberInfo((BaseActivity) getActivity(), m, new HttpUiCallBack<MemberBean>() {
            @Override
            public void onFailure(BaseActivity baseActivity, String content) {

            }

            @Override
            public void onSuccess(BaseActivity baseActivity, MemberBean memberBean, String msg) {
                mMemberMyPhoto.setImageURI("http://cdn.example/" + memberBean.getInfo().getAvatar());
                mTvName.setText(memberBean.getInfo().getNickname());
                // Stored here because the switch listeners and onClick read mOn long after this
                // callback returns.
                mOn = memberBean.getInfo().getOn();
                if (1 == memberBean.getInfo().getOn()) {
                    mIvMemberSign.setVisibility(View.VISIBLE);
                    //开通超级会员后才可使用隐身权益
                    mStRankSwitch.setClickable(true);
                    mStGreetSwitch.setClickable(true);
                    hideppSwitch.setClickable(true);
                    ll_svip_check.setVisibility(View.GONE);
                    // getLongs 1 marks a permanent membership, which shows a fixed label instead
                    // of an expiry date.
                    if (1 == memberBean.getInfo().getLongs()) {
                        mTvResDay.setText("永久超级会员");
                    } else {
                        mTvResDay.setText(memberBean.getInfo().getExpire_date());
                    }
                } else {
                    mIvMemberSign.setVisibility(View.GONE);
                    ll_svip_check.setVisibility(View.VISIBLE);
                    mStRankSwitch.setClickable(false);
                    mStGreetSwitch.setClickable(false);
                    hideppSwitch.setClickable(false);
                    mTvResDay.setText("未开通  特权升级");
                }

                // The call-time block is optional in the response; when it is absent the two text
                // views keep their previous contents.
                if (null != memberBean.getFree()) {
                    mTvVideotimetotal.setText(memberBean.getFree().getTotal_num());
                    mTvVideotime.setText(memberBean.getFree().getFree_num());
                }
                mList = memberBean.getInfo().getList();
                // With a null or empty plan list, the slot visibility and texts are left exactly
                // as they were.
                if (null != mList && mList.size() != 0) {
                    //永久超级会员
                    if (1 == memberBean.getInfo().getLongs()) {
                        mRlYongSuper.setVisibility(View.VISIBLE);
                        mRlPrice[0].setVisibility(View.GONE);
                        mRlPrice[1].setVisibility(View.GONE);
                        mRlPrice[2].setVisibility(View.GONE);
                        mRlPrice[3].setVisibility(View.GONE);
                        ll_svip_check.setVisibility(View.GONE);
                    } else {
                        ll_svip_check.setVisibility(View.VISIBLE);
                        // The size picks how many slots show, in order: e.g. a list of 2 shows
                        // slots 0 and 1 and hides 2 and 3; sizes outside 1 to 4 match no branch
                        // and change no visibility.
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
                        // Fills slot i from plan i, e.g. per 0.5 and price 30 become "0.5元/天" and
                        // "¥30".
                        for (int i = 0; i < mList.size(); i++) {
                            mIvPerpetual[i].setImageURI("http://cdn.example/" + mList.get(i).getImg());
                            mTvDes[i].setText(mList.get(i).getName());
                            mTvUnitPrice[i].setText(mList.get(i).getPer() + "元/天");
                            mTvTotalPrice[i].setText("¥" + mList.get(i).getPrice());
                        }
                    }
                }

                // Values other than 0 and 1 match neither branch below, so the switch keeps its
                // current state.
                mRank_hide = memberBean.getOperation().getRank_hide();
                mNo_greet = memberBean.getOperation().getNo_greet();

                if (0 == mRank_hide) {
                    mStRankSwitch.setChecked(false);
                } else if (1 == mRank_hide) {
                    mStRankSwitch.setChecked(true);
                }

                if (0 == mNo_greet) {
                    mStGreetSwitch.setChecked(false);
                } else if (1 == mNo_greet) {
                    mStGreetSwitch.setChecked(true);
                }
                // Unlike the two flags above, any value other than 1 unchecks this switch.
                hideppSwitch.setChecked(memberBean.getOperation().getRechange_hide() == 1);
                // Builds a numbered list with one item per line, e.g. privileges ["A", "B"] give
                // "1、A\n2、B\n"; an empty list gives an empty tip.
                String str = "";
                for (int i = 0; i < memberBean.getPrivilege().size(); i++) {
                    str = str + (i + 1) + "、" + memberBean.getPrivilege().get(i);
                    str = str + "\n";
                }
                mTips.setText(str);

                // Clears and refills the shared instance so the adapter, which holds this same
                // list, sees the new items.
                mPrivileges.clear();
                mPrivileges.addAll(memberBean.getPrivileges());
                mAdapter.setOptions(mPrivileges);

                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onException(BaseActivity baseActivity, Throwable e) {

            }
        });
    }

    /**
     * Unregisters from EventBus and closes a dialog left open, so neither outlives the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != mPayDialog && mPayDialog.isShowing()) {
            mPayDialog.dismiss();
        }
    }

    /**
     * Set by getWXPayType and read by confirmToPay; until that response arrives isWXHF stays false
     * and a WeChat choice takes the general payment path.
     */
    private int mini_program_type;
    boolean isWXHF;
    private String ghOriId;

    /**
     * Fetches which WeChat payment route the server uses; failures keep the defaults.
     */
    void getWXPayType() {
        SettingManager.getWechatPaySite((BaseActivity) getActivity(), new HttpUiCallBack<WXPayTypeBean>() {
            @Override
            public void onFailure(BaseActivity baseActivity, String content) {

            }

            @Override
            public void onSuccess(BaseActivity baseActivity, WXPayTypeBean bean, String msg) {
                // A wechat_type of 3 selects the mini-program route for WeChat payments in
                // confirmToPay.
                isWXHF = bean.getWechat_type() == 3;
                ghOriId = bean.getGh_ori_id();
                mini_program_type = bean.getMini_program_type();
            }

            @Override
            public void onException(BaseActivity baseActivity, Throwable e) {

            }
        });
    }


    /**
     * Each buy button pays for the plan at the same index, and the size check skips taps on a slot
     * with no loaded plan.
     */
    @Override
    public void onClick(View view) {
        if (view == mTvBuy[0]) {
            if (null != mList && mList.size() > 0) {
                showPay(mList.get(0).getId());
            }
        } else if (view == mTvBuy[1]) {
            if (null != mList && mList.size() > 1) {
                showPay(mList.get(1).getId());
            }
        } else if (view == mTvBuy[2]) {
            if (null != mList && mList.size() > 2) {
                showPay(mList.get(2).getId());
            }
        } else if (view == mTvBuy[3]) {
            if (null != mList && mList.size() > 3) {
                showPay(mList.get(3).getId());
            }
        } else if (view == mRlRankHide || view == mRlNoGreet || view == hidePP) {
            if (0 == mOn) {
                MaleToast.showMessage(getActivity(), "您还不是超级会员,请先开通超级会员");
            }
        } else if (view == tv_svip_content) {
            Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
            intent.putExtra("ClickUrl", ConstUrl.VIP_AGREEMENT_URL);
            startActivity(intent);
        }
    }


    /**
     * Asks for the pay configuration on every buy tap and builds a new dialog from it; the plan id
     * is captured by the listeners and passed to confirmToPay once a method is chosen.
     */
    private void showPay(int id) {
        if (cb_svip_check.isChecked()) {
            SettingManager.payConfig((BaseActivity) getActivity(), new HttpUiCallBack<PayConfigBean>() {
                @Override
                public void onFailure(BaseActivity baseActivity, String content) {
                    MaleToast.showMessage(baseActivity, content);
                }

                @Override
                public void onSuccess(BaseActivity baseActivity, PayConfigBean payConfigBean, String msg) {
                    // Replaces any earlier dialog reference, so onDestroy only dismisses the
                    // latest one.
                    mPayDialog = new PayDialog(getActivity(), R.style.SelectiveDialog, payConfigBean);
                    mPayDialog.setOnClickPayListener(new PayDialog.OnClickPayListener() {
                        @Override
                        public void onClickWeixinPayListener() {
                            // The method is recorded before confirmToPay runs, because
                            // confirmToPay and its async callback both read this field.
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
                public void onException(BaseActivity baseActivity, Throwable e) {
                    MaleToast.showMessage(baseActivity, "获取支付信息失败");
                }
            });
        } else {
            MaleToast.showMessage(getActivity(), "请先同意会员服务协议");
        }
    }

    /**
     * Shared between the dialog listeners, confirmToPay and the payToRecharge callback; the async
     * callback reads whatever value is current when the response arrives.
     */
    private String mSelectedPayMethod = "alipay";

    /**
     * 按所选支付方式发起支付
     */
    private void confirmToPay(int id) {
        //小程序支付
        if (isWXHF) {
            // With the mini-program route, a WeChat payment goes straight to PayUtils.wxminiPay
            // and skips the payToRecharge request below; Alipay still falls through.
            if (mSelectedPayMethod.equals("wechat")) {
                PayUtils.wxminiPay(getActivity(), id, 1, ghOriId, mini_program_type);
                return;
            }
        }
        //通用支付
        SettingManager.payToRecharge((BaseActivity) getActivity(), mSelectedPayMethod, "" + id, 1, new HttpUiCallBack<PayBean>() {
            @Override
            public void onFailure(BaseActivity baseActivity, String content) {

            }

            @Override
            public void onSuccess(BaseActivity baseActivity, PayBean payBean, String msg) {
                // The server response is handled by method and then by pay_platform_type; for
                // Alipay, a null payinfo ends the flow with no message.
                if ("alipay".equals(mSelectedPayMethod)) {
                    if (null != payBean.getPayinfo()) {
                        mOrderInfo = payBean.getPayinfo();
                        // Type 1 uses the Alipay SDK, whose payV2 call blocks, so it runs on a
                        // separate thread through mPayRunnable, which reads mOrderInfo set just
                        // above.
                        if (payBean.getPay_platform_type() == 1) {
                            Thread payThread = new Thread(mPayRunnable);
                            payThread.start();
                        } else if (payBean.getPay_platform_type() == 2) {
                            mOrderInfo = payBean.getPayinfo();
                            // Type 2 hands the same order string to PayUtils.ailWeb; this path
                            // gets no result callback here, so the page refreshes only on the next
                            // onResume.
                            PayUtils.ailWeb(mOrderInfo, getActivity());
                        } else {
                            // Any other type uses PayUtil's cashier, and on success the page is
                            // reloaded right away.
                            PayUtil.CashierPaySingle(getActivity(), mOrderInfo, new OnPayResultListener() {
                                @Override
                                public void onSuccess(OrderInfo orderInfo) {
                                    MaleToast.showSuccessMsg(getActivity(), "充值成功");
                                    getData(type);
                                }

                                @Override
                                public void onError(String msg) {
                                    MaleToast.showMessage(getActivity(), msg + "");
                                }
                            });
                        }
                    }
                } else if ("wechat".equals(mSelectedPayMethod)) {
                    // For WeChat, type 1 sends a native pay request; its result comes back as a
                    // PayEvent to onEventMainThread, not through this callback. Types other than 1
                    // and 2 do nothing.
                    if (payBean.getPay_platform_type() == 1) {
                        // The same app id is used to create the API, fill appId and register, so
                        // all three must stay in step.
                        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
                        WeChatPayInfoBean wechatpayinfo = payBean.getWechatpayinfo();

                        PayReq request = new PayReq();
                        request.appId = "YOUR_WECHAT_APP_ID";
                        request.partnerId = wechatpayinfo.getMch_id();
                        request.prepayId = wechatpayinfo.getPrepay_id();
                        request.nonceStr = wechatpayinfo.getNonce_str();
                        request.timeStamp = wechatpayinfo.getTimestamp() + "";
                        // Fixed package value sent with every native pay request; the other fields
                        // all come from the server's prepay data.
                        request.packageValue = "Sign=WXPay";
                        request.sign = wechatpayinfo.getPaySign();

                        // Registering and sending only happen when the WeChat app is installed;
                        // otherwise the user gets a toast and no request is made.
                        if (api.isWXAppInstalled()) {
                            api.registerApp("YOUR_WECHAT_APP_ID");
                            api.sendReq(request);
                        } else {
                            MaleToast.showMessage(getActivity(), "未安装微信，不能支付");
                        }
                    } else if (payBean.getPay_platform_type() == 2) {
                        // Type 2 first runs the cashier with the sandpay info, then opens a WeChat
                        // mini program from the returned order through startWxpay.
                        PayUtil.CashierPaySingle(getActivity(), payBean.getSandpayinfo(), new OnPayResultListener() {
                            @Override
                            public void onSuccess(OrderInfo orderInfo) {
                                startWxpay(getActivity(), orderInfo);
                            }

                            @Override
                            public void onError(String msg) {
                                MaleToast.showMessage(getActivity(), msg);
                            }
                        });
                    }
                }
            }

            @Override
            public void onException(BaseActivity baseActivity, Throwable e) {
            }
        });
    }

    /**
     * Launches a WeChat mini program for a cashier order, using the app id, program id, path and
     * token all taken from orderInfo.
     */
    public static void startWxpay(Context context, OrderInfo orderInfo) {
        String appId = orderInfo.getWxAppId();
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, appId);
        msgApi.registerApp(appId);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

        req.userName = orderInfo.getGhOriId(); // 填小程序原始id
        // The token is appended directly to the path, e.g. path "pages/pay?" and token "abc" give
        // "pages/pay?token_id=abc"; the path itself must supply the separator.
        req.path = orderInfo.getPathUrl() + "token_id=" + orderInfo.getTokenId();//拉起小程序页面的可带参路径
        // The type arrives as a string; a value that is not numeric makes Integer.parseInt throw
        // NumberFormatException before any request is sent.
        req.miniprogramType = Integer.parseInt(orderInfo.getMiniProgramType());// 可选打开 开发版，体验版和正式版

        msgApi.sendReq(req);
    }

    /**
     * Runs on the thread started in confirmToPay; it never touches views, and hands success to
     * mHandler so the refresh happens on the handler's thread.
     */
    private Runnable mPayRunnable = new Runnable() {
        @Override
        public void run() {
            PayTask alipay = new PayTask(getActivity());
            // Uses the order string stored in mOrderInfo just before the thread started; the
            // second argument asks the SDK to show its loading UI.
            Map<String, String> result = alipay.payV2(mOrderInfo, true);

            String resultStatus = result.get("resultStatus");
            // A missing status ends the run with no message and no refresh.
            if (TextUtils.isEmpty(resultStatus)) {
                return;
            }
            // Only this status is posted; every other status is dropped without telling the user.
            if ("9000".equals(resultStatus)) {//支付成功
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }
    };

    /**
     * 修改会员信息
     */
    private void memberAuthority(final String type, int s) {
        // Sends one privacy setting by key with 1 for on and 0 for off; success does nothing more,
        // and the switch keeps its toggled state whatever the outcome, with only a toast on
        // failure or exception.
        SettingManager.memberAuthority((BaseActivity) getActivity(), type, s, new HttpUiCallBack<Object>() {
            @Override
            public void onFailure(BaseActivity baseActivity, String content) {
                MaleToast.showMessage(baseActivity, content);
            }

            @Override
            public void onSuccess(BaseActivity baseActivity, Object o, String msg) {
            }

            @Override
            public void onException(BaseActivity baseActivity, Throwable e) {
                MaleToast.showMessage(baseActivity, "请重试");
            }
        });
    }


    /**
     * Created when the fragment is constructed, so it is bound to that thread's looper; messages
     * sent from the payment thread run here instead.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only the SDK_PAY_FLAG message triggers a refresh; other message codes are ignored.
            if (msg.what == SDK_PAY_FLAG) {
                //支付宝支付成功后，调用接口刷新会员信息
                getData(type);
            }
        }
    };

}
