/*
 * Shows one user's profile page: personal details, tag labels, guard avatars, received gifts and a
 * contact row whose buttons depend on the page data. onCreateView builds the view and either
 * renders a MainPageBean already handed in through setMainPageData or requests one through
 * MainManager. Both paths end in initData, which fills every section and calls refreshWeChatStatus
 * for the contact row. The EventBus gift event calls getWeChatInfo, which may fetch fresh contact
 * data and redraw only that row. All of these methods read the shared mMainPageBean field.
 */
package com.cyvivex.hancciar.view.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundLinearLayout;
import com.live.device.DeviceManager;
import com.live.messaging.EventBusGiftMessage;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.model.main.ContactBean;
import com.cyvivex.hancciar.model.main.GiftBean;
import com.cyvivex.hancciar.model.main.GlobalConfigBean;
import com.cyvivex.hancciar.model.main.MainPageBean;
import com.cyvivex.hancciar.utils.FlowGroupView;
import com.cyvivex.hancciar.utils.StrU;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.diooto.tools.Utils;
import com.cyvivex.hancciar.view.main.dialog.ConfirmWXAccountDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Most methods read mMainPageBean without their own check for a missing bean. The fragment
 * registers itself as the click listener for the gift and guard layouts, and onClick tells them
 * apart by identity.
 */
public class MainPageInfoFragment extends Fragment implements View.OnClickListener {
    /**
     * Argument key under which the caller stores the profile owner's user id as an int.
     * onCreateView reads it.
     */
    public static final String ARG_PARAM1 = "ARG_PARAM1";
    private TextView mSubInfoTime; //info_update_time

    private TextView mSkillCost;   //skill.0.voice_price/skill.0.price

    private TextView mTvPersonalHeight; //身高  info.height
    private TextView mTvPersonalWeight; //体重  info.weight
    private TextView mTvPersonalBirthday; //生日 info.birthday
    private TextView mTvPersonalJob;   //行业   职业  info.job -
    private TextView mTvPersonalConstellation; //星座 info.constellation
    private TextView mTvPersonalLabelHint; //标签提示，没有标签时隐藏
    private FlowGroupView mFlowTab;  //标签，有标签才显示
    private TextView mTvPersonalWechatHint;  //微信提示
    private RoundLinearLayout mLinPersonalWechat;  //微信
    private TextView mLookBtn;  //查看
    private TextView mCopyBtn;  //复制
    private RelativeLayout mPersonalMainPageGiftLayout; //礼物  礼物有，礼物才显示
    /**
     * The three gift arrays share index 0 to 4 and are filled in initView. The render loop in
     * initData runs exactly five times, so their length must match the five slots in the layout.
     */
    private RelativeLayout[] mRlGiftImages = new RelativeLayout[5];
    private SimpleDraweeView[] mGiftImages = new SimpleDraweeView[5]; //礼物图片
    private TextView[] mGiftNum = new TextView[5]; //礼物个数

    private RelativeLayout mPersonalMainPageGuardPhotoLayout; //守护人
    private TextView mPersonalMainPageGuardPeople; //守护人数
    private TextView mPersonalMainPageGuardCount;  //守护符个数
    /**
     * Filled in initView for indices 0 to 4. The guard loop in initData also runs exactly five
     * times.
     */
    private SimpleDraweeView[] mSvGuardImages = new SimpleDraweeView[5]; //守护人头像  最多5张

    /**
     * Stays 0 when the fragment was created without arguments. That 0 is then passed to the page
     * request.
     */
    private int userId;
/**
 * Filled either by setMainPageData before the view exists or by the success callback of
 * getMainPageData. Whether it is set decides whether onCreateView sends a request.
 */
private MainPageBean mMainPageBean;

    /**
     * Exactly four entries, matching the 0 to 3 range of the random index in initLabel.
     */
    private int[] mLabelTextColor = new int[] {
            Color.parseColor("#FFB444"),
            Color.parseColor("#47B0FF"),
            Color.parseColor("#3E7515"),
            Color.parseColor("#9377F2")
    };

    public MainPageInfoFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_personal_main_page_info, container,false);
        // onCreateView can run again when the view is recreated while this instance is still
        // registered. Registering a subscriber that is already registered makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if(getArguments() != null){
            userId = getArguments().getInt(ARG_PARAM1);
        }
        initView(view);
        // A bean set beforehand, or one kept from an earlier view of this same instance, is
        // rendered at once without a network call.
        if (mMainPageBean == null){
            getMainPageData(userId);
        }else {
            initData();
        }

        return view;
    }

    /**
     * Casts the host activity to BaseActivity, which the call requires. On success it stores the
     * bean and renders it. On failure it shows the server's message, and on exception it shows a
     * fixed error text.
     */
    public void getMainPageData(int user_id){
        MainManager.getMainPageData((BaseActivity) getActivity(), user_id, new HttpUiCallBack<MainPageBean>() {
            @Override
            public void onSuccess(BaseActivity activity, MainPageBean result, String msg) {
                // Must be stored before initData, because initData and every later handler read
                // the field rather than the callback argument.
                mMainPageBean = result;
                initData();
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {
                MaleToast.showMessage(getContext(), msg);
            }

            @Override
            public void onException(BaseActivity activity, Throwable exception) {
                MaleToast.showMessage(getContext(), "主页数据获取失败");

            }
        });
    }
    /**
     * Only stores the bean and never renders. It takes effect only if called before onCreateView,
     * which then skips the fetch.
     */
    public void setMainPageData(MainPageBean mainPageBean){
        mMainPageBean = mainPageBean;
    }

    /**
     * The argument is used only as the id for the request. The skip check reads the price and
     * coins from the stored bean.
     */
    private void getWeChatInfo(int user_id){
        if (mMainPageBean == null )return;
        if (mMainPageBean.getContact() != null && mMainPageBean.getContact().getWechat() != null){
            try {
                int wechatPrice = Integer.parseInt(mMainPageBean.getContact().getWechat().getWechat_price());
                // If the gift coins already reach the parsed wechat price, no request is made.
                // When the price is not a number, the check is skipped and the wechat info is
                // always fetched.
                if (mMainPageBean.getContact().getWechat().getGiftCoin() >= wechatPrice) {
                    return;
                }
            }catch (NumberFormatException ignore){

            }
        }

        // On success the fetched bean replaces the contact's wechat object, and only the contact
        // row is redrawn. Failure and exception leave the current state as it is.
        SettingManager.getWeChat((BaseActivity) getActivity(), user_id, new HttpUiCallBack<ContactBean.WechatBean>() {
            @Override
            public void onSuccess(BaseActivity activity, ContactBean.WechatBean result, String msg) {
                // Without a contact object there is nowhere to store the result, so it is dropped.
                if (mMainPageBean.getContact() == null) return;
                mMainPageBean.getContact().setWechat(result);
                refreshWeChatStatus(mMainPageBean);
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {

            }

            @Override
            public void onException(BaseActivity activity, Throwable exception) {

            }
        });
    }

    /**
     * 刷新微信展示状态
     */
    void refreshWeChatStatus(MainPageBean mMainPageBean){
        // Empty defaults make the config-id comparisons below fail when no global config is
        // loaded.
        String sysId = "";
        String servId = "";
        GlobalConfigBean globalConfigBean = UserManager.getGlobalConfigInfo();
        if (globalConfigBean != null){
            sysId = UserManager.getGlobalConfigInfo().getConfig().getSysId();
            servId = UserManager.getGlobalConfigInfo().getConfig().getServId();
        }
        // Both ids are turned into strings so they can be compared with the string config ids.
        String pageUserId = String.valueOf(mMainPageBean.getInfo().getUserId());
        String myUserId = String.valueOf(UserManager.getUserInfo().getUser_id());
        // Hides the row when the page owner is the configured sys or serv id, the literal id 11,
        // or the viewer themselves, or when the owner's gender is 2 or the contact's if_forbidden
        // is 2. Nothing in this method sets the row back to VISIBLE, so once hidden it stays
        // hidden for this view.
        if (sysId.equals(pageUserId) ||  servId.equals(pageUserId)
                || "11".equals(pageUserId) || pageUserId.equals(myUserId)
                || mMainPageBean.getInfo().getGender()  == 2
                || (mMainPageBean.getContact() != null && mMainPageBean.getContact().getIf_forbidden()==2)){
                mLinPersonalWechat.setVisibility(View.GONE);
                mTvPersonalWechatHint.setVisibility(View.GONE);
        }
        // The market check runs after the user checks, so on this market the row is hidden
        // whatever the page data says. Otherwise it is hidden when the wechat status is 2 and a
        // contact is present.
        if ("oppo".equals(DeviceManager.getInstance().getApplicationMarket())){
            mLinPersonalWechat.setVisibility(View.GONE);
            mTvPersonalWechatHint.setVisibility(View.GONE);
        } else if (mMainPageBean.getContact() != null && mMainPageBean.getContact().getWechat().getStatus() == 2){
            mLinPersonalWechat.setVisibility(View.GONE);
            mTvPersonalWechatHint.setVisibility(View.GONE);
        }
        // The listener is bound again on each refresh and reads the field at click time, so it
        // copies the latest wechat content. The clip label is null and the content is copied as
        // plain text.
        mCopyBtn.setOnClickListener(new  View.OnClickListener(){
            @Override
            public  void onClick(View v){
                if (mMainPageBean.getContact() == null)return;
                String content = mMainPageBean.getContact().getWechat().getContent();
                ClipboardManager cmb = (ClipboardManager)getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(null, content));
                MaleToast.showMessage(getActivity(),"复制成功");
            }
        });
        // For gender 1 with a contact, status 1 puts the content followed by the copy label on the
        // copy button. Any other case puts the not-filled placeholder on the look button. For
        // example, gender 1 with status 0 gives the placeholder on the look button.
        if(mMainPageBean.getInfo().getGender() == 1 && mMainPageBean.getContact() != null){
            if (mMainPageBean.getContact().getWechat().getStatus() == 1){
                mCopyBtn.setText(String.format("%s  复制", mMainPageBean.getContact().getWechat().getContent()));
            }else {
                mLookBtn.setText("暂未填写");
            }

        }else {
            mLookBtn.setText("暂未填写");
        }
        // Reads the field at click time, so a bean refreshed through getWeChatInfo is used by the
        // dialog.
        mLookBtn.setOnClickListener(new  View.OnClickListener(){
            @Override
            public  void onClick(View v){
                if (mMainPageBean.getContact() == null)return;
                // The dialog is shown first. The buttons are then swapped only if the gift coins
                // now reach the price. A non-numeric price leaves the buttons as they are.
                new ConfirmWXAccountDialog(getActivity(), mMainPageBean.getContact().getWechat()).show();
                try {
                    int wechatPrice = Integer.parseInt(mMainPageBean.getContact().getWechat().getWechat_price());
                    if (mMainPageBean.getContact().getWechat().getGiftCoin() >= wechatPrice) {
                        mLookBtn.setVisibility(View.GONE);
                        mCopyBtn.setVisibility(View.VISIBLE);
                    }
                }catch (Exception ignore){}
            }
        });

        // Only for gender 1 with a contact does clickability follow status 1. In every other case
        // the look button keeps whatever clickability it already had.
        if (mMainPageBean.getInfo().getGender() == 1){
            if(mMainPageBean.getContact() != null){
                mLookBtn.setClickable(mMainPageBean.getContact().getWechat().getStatus() == 1);
            }

        }

    }


    /**
     * 给主播赠送礼物, 刷新微信状态
     */
    public void onEventMainThread(EventBusGiftMessage message){
        if (mMainPageBean == null) return;
        // Uses the owner id from the loaded bean, not the userId argument, so it works even when
        // the bean came from setMainPageData.
        getWeChatInfo(mMainPageBean.getInfo().getUserId());
    }

    /**
     * Every lookup here must finish before initData or refreshWeChatStatus run, because both write
     * to these views without null checks.
     */
    private void initView(View view){
        mSubInfoTime = view.findViewById(R.id.personal_main_page_sub_info_time);
        mSkillCost = view.findViewById(R.id.personal_main_page_skill_cost);
        mTvPersonalHeight = view.findViewById(R.id.tv_personal_height);
        mTvPersonalWeight = view.findViewById(R.id.tv_personal_weight);
        mTvPersonalBirthday = view.findViewById(R.id.tv_personal_birthday);
        mTvPersonalJob = view.findViewById(R.id.tv_personal_job);
        mTvPersonalConstellation = view.findViewById(R.id.tv_personal_constellation);
        mTvPersonalLabelHint = view.findViewById(R.id.tv_personal_label_hint);
        mFlowTab = view.findViewById(R.id.flow_tab);
        mTvPersonalWechatHint = view.findViewById(R.id.tv_personal_wechat_hint);
        mLinPersonalWechat = view.findViewById(R.id.lin_personal_wechat);
        mLookBtn = view.findViewById(R.id.lookBtn);
        mCopyBtn = view.findViewById(R.id.copyBtn);
        mPersonalMainPageGiftLayout = view.findViewById(R.id.personal_main_page_gift_layout);
        mGiftNum[0] = view.findViewById(R.id.personal_main_page_gift_num_1);
        mGiftNum[1] = view.findViewById(R.id.personal_main_page_gift_num_2);
        mGiftNum[2] = view.findViewById(R.id.personal_main_page_gift_num_3);
        mGiftNum[3] = view.findViewById(R.id.personal_main_page_gift_num_4);
        mGiftNum[4] = view.findViewById(R.id.personal_main_page_gift_num_5);

        mRlGiftImages[0] = view.findViewById(R.id.rl_gift_photo_1);
        mRlGiftImages[1] = view.findViewById(R.id.rl_gift_photo_2);
        mRlGiftImages[2] = view.findViewById(R.id.rl_gift_photo_3);
        mRlGiftImages[3] = view.findViewById(R.id.rl_gift_photo_4);
        mRlGiftImages[4] = view.findViewById(R.id.rl_gift_photo_5);

        mGiftImages[0] = view.findViewById(R.id.personal_main_page_gift_1);
        mGiftImages[1] = view.findViewById(R.id.personal_main_page_gift_2);
        mGiftImages[2] = view.findViewById(R.id.personal_main_page_gift_3);
        mGiftImages[3] = view.findViewById(R.id.personal_main_page_gift_4);
        mGiftImages[4] = view.findViewById(R.id.personal_main_page_gift_5);

        mPersonalMainPageGuardPhotoLayout = view.findViewById(R.id.personal_main_page_guard_photo_layout);
        mPersonalMainPageGuardPeople = view.findViewById(R.id.personal_main_page_guard_people);
        mPersonalMainPageGuardCount = view.findViewById(R.id.personal_main_page_guard_count);

        mSvGuardImages[0] = view.findViewById(R.id.personal_main_page_guard_photo_1);
        mSvGuardImages[1] = view.findViewById(R.id.personal_main_page_guard_photo_2);
        mSvGuardImages[2] = view.findViewById(R.id.personal_main_page_guard_photo_3);
        mSvGuardImages[3] = view.findViewById(R.id.personal_main_page_guard_photo_4);
        mSvGuardImages[4] = view.findViewById(R.id.personal_main_page_guard_photo_5);

        mPersonalMainPageGiftLayout.setOnClickListener(this);
        mPersonalMainPageGuardPhotoLayout.setOnClickListener(this);
    }

    /**
     * 设置数据
     */
    private void initData(){
        // The wechat state is refreshed after the null check on getInfo(), because it reads
        // getInfo() itself.
        if (mMainPageBean.getInfo() != null){
            // Contact row first, then the remaining profile fields.
            refreshWeChatStatus(mMainPageBean);
            mSubInfoTime.setText("最近活跃时间:   "+ mMainPageBean.getInfo().getUpdate_time());
            // Gender 2 hides the skill cost. The text below is still set even while it is hidden.
            if (mMainPageBean.getInfo().getGender() == 2){
                mSkillCost.setVisibility(View.GONE);
            }

            // Only the first skill entry is shown, with its video price and then its voice price
            // per minute.
            if (mMainPageBean.getSkill() != null && mMainPageBean.getSkill().size() != 0){
                mSkillCost.setText("视频通话："+mMainPageBean.getSkill().get(0).getPrice()+"币/分钟  语音通话："+
                        mMainPageBean.getSkill().get(0).getVoice_price()+"币/分钟");
            }

            // Fallbacks are 180 and 70 for gender 2, and 160 and 50 for any other gender. A server
            // value that is empty or exactly "0" falls back. For example, gender 1 with height "0"
            // and weight "" shows 160cm and 50kg.
            String height = "180";
            String weight = "70";
            if (mMainPageBean.getInfo().getGender() != 2){
                height = "160";
                weight = "50";
            }
            if (!TextUtils.isEmpty(mMainPageBean.getInfo().getHeight()) && !TextUtils.equals("0", mMainPageBean.getInfo().getHeight())){
                height = mMainPageBean.getInfo().getHeight();
            }
            if (!TextUtils.isEmpty(mMainPageBean.getInfo().getWeight())&&!TextUtils.equals("0", mMainPageBean.getInfo().getWeight())){
                weight = mMainPageBean.getInfo().getWeight();
            }

            mTvPersonalHeight.setText(height+"cm");
            mTvPersonalWeight.setText(weight+"kg");
            // Every dash in the birthday becomes a dot. An empty birthday shows the no-data text.
            mTvPersonalBirthday.setText(!TextUtils.isEmpty(mMainPageBean.getInfo().getBirthday())?
                    mMainPageBean.getInfo().getBirthday().replaceAll("-",".") : "暂无");
            // The job is shown as the part after its last dash. For example, "IT-Engineer" splits
            // into two parts and shows "Engineer". The default has the same text on both sides of
            // the dash.
            String job = "自由职业-自由职业";
            if (!TextUtils.isEmpty(mMainPageBean.getInfo().getJob())){
                job = mMainPageBean.getInfo().getJob();
            }
            List<String> jobList = Arrays.asList(job.split("-"));

            // The check matters because a job of just "-" splits into an empty list. The job text
            // is then left unchanged.
            if (jobList.size() > 0){
                mTvPersonalJob.setText(jobList.get(jobList.size() - 1));
            }

            mTvPersonalConstellation.setText(!TextUtils.isEmpty(mMainPageBean.getInfo().getConstellation())
                    ?mMainPageBean.getInfo().getConstellation(): "水瓶座");

            if (!TextUtils.isEmpty(mMainPageBean.getInfo().getTag())){
                mTvPersonalLabelHint.setVisibility(View.VISIBLE);
                mFlowTab.setVisibility(View.VISIBLE);
                // Tags are comma-separated and copied into a mutable list. Empty entries are
                // skipped in initLabel, so "a,,b" gives two labels.
                List<String> list = Arrays.asList(mMainPageBean.getInfo().getTag().split(","));
                ArrayList arrayList = new ArrayList(list);
                initLabel(arrayList);
            }else {
                mTvPersonalLabelHint.setVisibility(View.GONE);
                mFlowTab.setVisibility(View.GONE);
            }
        }

        if (mMainPageBean.getGuard() != null){
            // Ids are compared as strings. The page owner being the viewer gives the "my" heading,
            // otherwise gender 1 selects one possessive heading and any other gender the other.
            if (TextUtils.equals(mMainPageBean.getInfo().getUserId()+"",
                    UserManager.getUserInfo().getUser_id()+"")){
                mPersonalMainPageGuardPeople.setText("我的守护("+mMainPageBean.getGuard().getGuard_person_total()+"人)");
            }else {
                if (mMainPageBean.getInfo().getGender() == 1){
                    mPersonalMainPageGuardPeople.setText("她的守护("+mMainPageBean.getGuard().getGuard_person_total()+"人)");
                }else {
                    mPersonalMainPageGuardPeople.setText("他的守护("+mMainPageBean.getGuard().getGuard_person_total()+"人)");
                }
            }
            mPersonalMainPageGuardCount.setText("共"+mMainPageBean.getGuard().getGuard_symbol_total()+"个守护符");
            // With an empty or missing list the photo layout's visibility is not changed here.
            if (mMainPageBean.getGuard().getList() != null
                    && mMainPageBean.getGuard().getList().size() != 0){

                mPersonalMainPageGuardPhotoLayout.setVisibility(View.VISIBLE);
                // Shows at most five avatars, in list order. Unused slots become INVISIBLE so they
                // keep their space. For example, three guards fill slots 0 to 2 and hide 3 and 4,
                // and a seventh guard is never shown.
                for (int i = 0; i < 5; i++) {
                    if (i < mMainPageBean.getGuard().getList().size()){
                        String imgUrl = mMainPageBean.getGuard().getList().get(i);
                        mSvGuardImages[i].setVisibility(View.VISIBLE);
                        mSvGuardImages[i].setImageURI(StrU.getResourcePath(imgUrl,getActivity()));
                    }else {
                        mSvGuardImages[i].setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        if (mMainPageBean.getGifts() != null && mMainPageBean.getGifts().size() != 0){
            mPersonalMainPageGiftLayout.setVisibility(View.VISIBLE);
            // Same five-slot rule as the guard avatars. Each filled slot shows the gift's image
            // and total, and a missing or empty gift list leaves the section's visibility
            // unchanged.
            for (int i = 0; i < 5; i++) {
                if (i < mMainPageBean.getGifts().size()){
                    GiftBean giftBean = mMainPageBean.getGifts().get(i);
                    mGiftImages[i].setImageURI(StrU.getResourcePath(giftBean.getImg(),getActivity()));
                    mGiftNum[i].setText(giftBean.getTotal());
                    mRlGiftImages[i].setVisibility(View.VISIBLE);
                }else {
                    mRlGiftImages[i].setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 显示标签
     */
    private void initLabel(ArrayList<String> labels) {
        if (mFlowTab != null) {
            // Clears labels from an earlier render so that redrawing the page does not add
            // duplicates.
            mFlowTab.removeAllViews();
        }
        // Padding and height are given in dp and turned into pixels for the current screen
        // density. The text size is set later in sp.
        int textViewLeftAndRightPadding = Utils.dip2px(getActivity(), 4.0f);
        int textViewTopAndBottomPadding = Utils.dip2px(getActivity(), 1.0f);
        int textViewHeight = Utils.dip2px(getActivity(), 20.0f);
        int textLabelTextSize = 12;

        // One params object is shared by every label: wrap-content width, 20dp height, and right
        // and vertical margins in dp.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                textViewHeight);
        params.setMargins(Utils.dip2px(getActivity(), 0.0f),
                Utils.dip2px(getActivity(), 4.0f),
                Utils.dip2px(getActivity(), 8.0f),
                Utils.dip2px(getContext(), 4.0f));
        for (int j = 0; j < labels.size(); j++) {
            if (TextUtils.isEmpty(labels.get(j))) continue;
            TextView textView = new TextView(getContext());
            // Math.random() is in [0,1), so the product is below 4 and the cast gives 0 to 3.
            int index = (int)(Math.random() * 4.0);
            textView.setPadding(textViewLeftAndRightPadding, textViewTopAndBottomPadding, textViewLeftAndRightPadding, textViewTopAndBottomPadding);
            textView.setText(labels.get(j));
            textView.setTextColor(mLabelTextColor[index]);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textLabelTextSize);
            textView.setSingleLine();
            textView.setBackgroundResource(R.drawable.bg_f6f6_6dp);
            textView.setLayoutParams(params);
            mFlowTab.addView(textView, params);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mPersonalMainPageGiftLayout){
            //查看所有礼物
            Intent intent = new Intent(getActivity(), GiftReceivedActivity.class);
            // GiftReceivedActivity gets the owner id under the key "userId". GuardRankActivity
            // below gets both "name" and "userId".
            intent.putExtra("userId",mMainPageBean.getInfo().getUserId());
            startActivity(intent);
        }else if (v == mPersonalMainPageGuardPhotoLayout){
            //查看所有守护人
            Intent intent = new Intent(getActivity(), GuardRankActivity.class);
            intent.putExtra("name", mMainPageBean.getInfo().getNickname());
            intent.putExtra("userId",mMainPageBean.getInfo().getUserId());
            startActivity(intent);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens in onDestroy rather than when the view goes away, matching the
        // registration guard in onCreateView. An instance that outlives its view keeps receiving
        // gift events.
        EventBus.getDefault().unregister(this);
    }
}
