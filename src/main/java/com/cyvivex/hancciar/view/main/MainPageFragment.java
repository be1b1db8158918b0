/*
 * Shows another user's profile page (or the viewer's own) from a MainPageBean that must be handed
 * in through setMainPageData before the view is created. If no bean was set, onCreateView finishes
 * the host activity. Otherwise it reads chat-related intent extras, registers for EventBus gift
 * messages, and runs initView. initView fills the header, tags, call status, guard, dynamic and
 * gift sections, the WeChat contact row, a banner of an optional muted video plus album images, a
 * two-tab child pager and a bottom menu. Clicks go through the single onClick, and the follow,
 * block, guard and WeChat requests update the shared bean and views from their callbacks.
 */
package com.cyvivex.hancciar.view.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.live.device.DeviceManager;
import com.live.messaging.ChatManager;
import com.live.messaging.EventBusGiftMessage;
import com.live.uikit.adboard.AdPagesManager;
import com.live.uikit.dialog.BottomSelectiveDialog;
import com.live.uikit.sketch.SketchImageView;
import com.live.uikit.toast.MaleToast;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.dynamics.manager.DynamicsManager;
import com.cyvivex.hancciar.controller.main.adapter.MainViewPagerAdapter;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.model.main.BlackBean;
import com.cyvivex.hancciar.model.main.ContactBean;
import com.cyvivex.hancciar.model.main.FollowResultBean;
import com.cyvivex.hancciar.model.main.GiftBean;
import com.cyvivex.hancciar.model.main.MainPageBean;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.utils.StrU;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.BaseApplication;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.base.utils.view.GuardDialog;
import com.cyvivex.hancciar.view.base.utils.view.OtherGuardDialog;
import com.cyvivex.hancciar.view.diooto.Diooto;
import com.cyvivex.hancciar.view.diooto.config.DiootoConfig;
import com.cyvivex.hancciar.view.dynamics.activity.QYPreviewVideoActivity;
import com.cyvivex.hancciar.view.main.dialog.ConfirmWXAccountDialog;
import com.cyvivex.hancciar.view.settings.InfoEditActivity;
import com.cyvivex.hancciar.view.settings.SettingCommonFragment;
import com.cyvivex.hancciar.view.settings.SettingDynamicFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements View.OnClickListener so that one handler serves the header buttons, the profile
 * sections and the tab titles that initView registers.
 */
public class MainPageFragment extends Fragment implements View.OnClickListener {

    /**
     * Profile data read by nearly every method, set by setMainPageData and replaced wholesale by
     * getPageData after a guard purchase; code after onCreateView's null check uses it without
     * checking again.
     */
    private MainPageBean mMainPageBean;
    private View mPagerView;
    private ViewPager mViewPager;
    private ViewGroup mGroup;//装载点的Layout
    /**
     * Created in initView around mViewPager and the dot container mGroup; addBanner feeds it pages
     * and must run after it exists.
     */
    private AdPagesManager mManager;

    private TextView copyBtn;
    private TextView lookBtn;

    private View mBack;    //返回
    private View mMore;    //更多
    private SimpleDraweeView mPhoto;    //头像
    private SimpleDraweeView mOtherPhoto;    //其他人头像
    private TextView mName;    //命名
    private TextView mAge;    //年龄
    private TextView mSubInfo;    //副信息
    private TextView mSubInfoTime;    //副信息时间
    private Button mFocusButton;    //关注按钮
    private TextView mFanNumber;    //粉丝数量
    private TextView mStatus;   //在线状态
    private TextView mSkillSuccessRate;   //接通率
    private TextView mSkillScore;    //评分
    private TextView mSkillCost;    //收费用量
    private View mDynamicLayout;    //动态
    /**
     * Four thumbnail slots; the fill loops in initView stop at index 3, so longer lists show only
     * their first four items.
     */
    private SimpleDraweeView[] mDynamicImages = new SimpleDraweeView[4];  //动态照片信息
    private View mGiftLayout;    //礼物
    /**
     * Gift thumbnails use the same four-slot rule as the dynamic images.
     */
    private SimpleDraweeView[] mGiftImages = new SimpleDraweeView[4];
    private View mGuardLayout;   //守护
    /**
     * Arrays hold five entries, but initView binds and loops over indices 0 to 3 only.
     */
    private RelativeLayout mRlGuard[] = new RelativeLayout[5];
    private SimpleDraweeView[] mSvGuardImages = new SimpleDraweeView[5];

    private LinearLayout mSkillLayout;   //技能
    private ImageView tagVipImageView;// VIP图标
    private ImageView tagSVipImageView;// SVIP图标
    private ImageView tagNewImageView;// 新用户
    private ImageView tagRealImageView;// 真实女性
    private ImageView tagPhoneImageView;// 手机认证
    private BottomSelectiveDialog mSelectDialog;
    private TextView mIs_black;
    private ImageView mIv_guard;
    private GuardDialog mGuardDialog;
    private OtherGuardDialog mOtherGuardDialog;

    /**
     * Taken from the host activity's intent in onCreateView; isFromChat and isOnTop decide which
     * chat entries the bottom menu gets.
     */
    private boolean isFromChat;
    private boolean isOnTop;
    private int mChatIndex;
    private TextView mPersonal_main_page_guard_people, mPersonal_main_page_guard_count;
    private ConstraintLayout title_view_0, title_view_1;
    private TextView tv_0, tv_1;
    private View title_bottom_line_0, title_bottom_line_1;

    private ViewPager personal_pager;
    private MainViewPagerAdapter mViewPagerAdapter;
    /**
     * Raw album paths copied from the bean; imageList holds the same paths after
     * StrU.getResourcePath, in page order after any video page, and is what the full-screen viewer
     * receives.
     */
    private List<String> mBanners = new ArrayList<>();
    private List<String> imageList = new ArrayList<>();
    private RelativeLayout wxContainer;

    /**
     * Two tabs in fixed order: index 0 is SettingCommonFragment and index 1 is
     * SettingDynamicFragment, matching title_view_0/1 and the cases in setTitleChange.
     */
    private List<Fragment> mChannelFragments = new ArrayList<>();

    /**
     * Non-null only when addBanner built a video page; onResume, onPause, onDestroy and the
     * image-click index shift all test it for null.
     */
    StandardGSYVideoPlayer playerView;

    /**
     * Builds the banner: if video_status is 1 a video page is added to mManager first, then every
     * album path becomes an image page and an imageList entry, and manage() runs last once all
     * pages are in place.
     */
    private void addBanner() {
        mBanners.addAll(mMainPageBean.getAlbum());

        // The iterator is taken here but drained after the video block, so album images always
        // land after the video page.
        Iterator<String> itor = mBanners.iterator();

        // Sets the player library's global display mode before this player is configured.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        String videoUrl = mMainPageBean.getVideo_url();
        if (mMainPageBean.getVideo_status() == 1) {
            View view = getLayoutInflater().inflate(R.layout.view_video, null);
            // Tapping the overlay opens QYPreviewVideoActivity with a full address built by
            // prefixing the raw video path with a fixed base, while the inline player resolves the
            // same path through StrU.getResourcePath.
            view.findViewById(R.id.holderView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), QYPreviewVideoActivity.class);
                    intent.putExtra("videoUrl", "http://asset.example/" + videoUrl);
                    startActivity(intent);
                }
            });
            playerView = view.findViewById(R.id.video_player);
            playerView.setLooping(true);
            // The player loops, and once each source is prepared the shared GSYVideoManager is
            // muted, so the banner preview plays without sound.
            playerView.setVideoAllCallBack(new GSYSampleCallBack() {
                @Override
                public void onPrepared(String url, Object... objects) {
                    super.onPrepared(url, objects);
                    //静音
                    GSYVideoManager.instance().setNeedMute(true);
                }
            });
            // The start button is made transparent and invisible because playback starts from
            // code, here and again in onResume.
            playerView.getStartButton().setAlpha(0);
            playerView.getStartButton().setVisibility(View.INVISIBLE);
            WindowManager manager = getActivity().getWindow().getWindowManager();
            Point outPoint = new Point();
            // getRealSize returns the full display size including system bars; the player keeps
            // full width and uses the display height, e.g. 1080x2340 gives a 2340 px tall player
            // inside the square banner.
            manager.getDefaultDisplay().getRealSize(outPoint);
            int width = outPoint.x;
            int height = outPoint.y;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            int top = (height - width) / 2;
            playerView.setLayoutParams(params);
            // Second argument enables caching for this source; the title is left empty.
            playerView.setUp(StrU.getResourcePath(videoUrl, getActivity()), true, "");
            playerView.startPlayLogic();
            // Adding the video before the image loop makes it page 0, which the image-click
            // handler in initView accounts for.
            mManager.addVideoView(view);
        }

        while (itor.hasNext()) {
            String s = itor.next();
            mManager.addImageViewByUrl(StrU.getResourcePath(s, getActivity()));
            imageList.add(StrU.getResourcePath(s, getActivity()));
        }

        mManager.manage();
    }

    /**
     * Each resume both resumes the player and calls startPlayLogic again; with no video page
     * playerView is null and nothing happens.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (playerView != null) {
            playerView.onVideoResume();
            playerView.startPlayLogic();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerView != null) {
            playerView.onVideoPause();
        }
    }

    /**
     * The extras come from the host activity's intent, not from fragment arguments, so any
     * activity hosting this fragment supplies them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_main_page, container, false);
        isFromChat = getActivity().getIntent().getBooleanExtra("isFromChat", false);
        isOnTop = getActivity().getIntent().getBooleanExtra("isOnTop", false);
        mChatIndex = getActivity().getIntent().getIntExtra("index", 0);
        // setMainPageData must have been called before the view is created; without data the
        // activity is closed and a bare layout is returned, skipping EventBus registration and
        // initView.
        if (mMainPageBean == null) {
            getActivity().finish();
            return view;
        }
        // Registration lets onEventMainThread receive gift messages; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        initView(view);
        return view;
    }

    /**
     * Fluent setter that returns this so it can be chained on a new instance; it only stores the
     * reference, which onCreateView later checks.
     */
    public MainPageFragment setMainPageData(MainPageBean mainPageData) {
        mMainPageBean = mainPageData;
        return this;
    }

    /**
     * Skips the request when the viewer's giftCoin already exceeds the parsed wechat_price, e.g.
     * price "50" with giftCoin 60 returns early, while giftCoin 50 does not because the test is
     * strictly greater. A non-numeric price is swallowed and the request goes ahead. On success
     * the new WechatBean is stored in the contact and refreshWeChatStatus redraws the row;
     * failures and exceptions change nothing.
     */
    private void getWeChatInfo(int userId) {
        if (mMainPageBean == null)
            return;
        // 通过不能获取到微信信息的情况
        if (mMainPageBean.getContact() != null
                && mMainPageBean.getContact().getWechat() != null) {
            try {
                int payMoney = Integer
                        .parseInt(mMainPageBean.getContact().getWechat().getWechat_price());
                if (mMainPageBean.getContact().getWechat().getGiftCoin() > payMoney) {// 钻石数量之前就已经足够
                    return;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        SettingManager.getWeChat((BaseActivity) getActivity(), userId, new HttpUiCallBack<ContactBean.WechatBean>() {
            @Override
            public void onSuccess(BaseActivity activity, ContactBean.WechatBean wechatBean, String info) {
                // With no contact object there is nowhere to keep the result, so it is dropped.
                if (mMainPageBean.getContact() == null) {
                    return;
                }
                mMainPageBean.getContact().setWechat(wechatBean);
                refreshWeChatStatus(mMainPageBean);
            }

            @Override
            public void onFailure(BaseActivity activity, String info) {
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {
            }
        });
    }

    /**
     * Decides whether the WeChat row is hidden and rewires the look and copy buttons from the
     * given bean. It only ever sets wxContainer to GONE, never back to VISIBLE, so once a call
     * hides it a later refresh leaves it hidden.
     */
    void refreshWeChatStatus(final MainPageBean mainPageData) {
        String sysId = "";
        String servId = "";
        // Falls back to the initial values when no global config has been loaded.
        if (UserManager.getGlobalConfigInfo() != null) {
            sysId = UserManager.getGlobalConfigInfo().getConfig().getSysId();
            servId = UserManager.getGlobalConfigInfo().getConfig().getServId();
        }
        String otherId = String.valueOf(mainPageData.getInfo().getUserId());
        String myId = String.valueOf(UserManager.getUserInfo().getUser_id());
        // Hides the row for the system or service account ids, for id 11, for the viewer's own
        // profile, for gender 2, and when the contact's if_forbidden is 2.
        if (sysId.equals(otherId) || servId.equals(otherId) || otherId.equals("11") || otherId.equals(myId)
                || mainPageData.getInfo().getGender() == 2 ||
                (mainPageData.getContact() != null && mainPageData.getContact().getIf_forbidden() == 2)) {
            wxContainer.setVisibility(View.GONE);
        }
        // Also hidden for the oppo application market or a WeChat status of 2; when a contact
        // exists this reads getWechat() without a separate null test.
        if ("oppo".equals(DeviceManager.getInstance().getApplicationMarket())
                || (mainPageData.getContact() != null && mainPageData.getContact().getWechat().getStatus() == 2)) {
            wxContainer.setVisibility(View.GONE);
        }
        // Copies the WeChat content to the clipboard as plain text with a null label; without a
        // contact the click does nothing.
        copyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainPageData.getContact() == null) {
                    return;
                }
                ClipboardManager manager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                manager.setPrimaryClip(ClipData.newPlainText(null, mainPageData.getContact().getWechat().getContent()));
                MaleToast.showMessage(getActivity(), "复制成功");
            }
        });

        // For gender 1 with a contact, status 1 puts the account into the copy button as "content
        // 复制"; any other status, or any other gender or missing contact, sets the look button text
        // to "暂未填写".
        if (mainPageData.getInfo().getGender() == 1
                && mainPageData.getContact() != null) {
            if (mainPageData.getContact().getWechat().getStatus() != 1) {
                lookBtn.setText("暂未填写");
            } else {
                copyBtn.setText(String.format("%s  复制", mainPageData.getContact().getWechat().getContent()));
            }
        } else {
            lookBtn.setText("暂未填写");
        }
        // The listener captures the bean passed in, not the field, so it keeps reading that object
        // even after getPageData replaces mMainPageBean. It opens ConfirmWXAccountDialog and then,
        // if giftCoin now exceeds the price, swaps the look button for the copy button; parse or
        // other errors leave both buttons as they were.
        lookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainPageData.getContact() == null) {
                    return;
                }
                new ConfirmWXAccountDialog(getActivity(), mainPageData.getContact().getWechat()).show();
                try {
                    int payMoney = Integer
                            .parseInt(mainPageData.getContact().getWechat().getWechat_price());
                    if (mainPageData.getContact().getWechat().getGiftCoin() > payMoney) {// 钻石数量之前就已经足够
                        lookBtn.setVisibility(View.GONE);
                        copyBtn.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ignored) {
                }
            }
        });

        // Only in this case is clickability set, true just for status 1; in every other case the
        // button keeps its previous clickable state.
        if (mainPageData.getInfo().getGender() == 1
                && mainPageData.getContact() != null) {
            lookBtn.setClickable(mainPageData.getContact().getWechat().getStatus() == 1);
        }
    }

    /**
     * EventBus calls this on the main thread for any EventBusGiftMessage, so the WeChat row is
     * refetched after gifts, subject to the early return in getWeChatInfo.
     */
    public void onEventMainThread(EventBusGiftMessage eventBusGiftMessage) {
        getWeChatInfo(mMainPageBean.getInfo().getUserId());
    }

    /**
     * Binds views and fills them from mMainPageBean in a fixed order: banner container and pager
     * manager first, WeChat row once its three views are found, tabs, click listeners, profile
     * fields, then the banner and the bottom menu.
     */
    private void initView(View view) {
        RelativeLayout bg = view.findViewById(R.id.rl_bg);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Makes the banner square at the screen width, e.g. 1080 px wide gives a 1080x1080 area.
        LinearLayout.LayoutParams params = new
                LinearLayout.LayoutParams(dm.widthPixels, dm.widthPixels);
        bg.setLayoutParams(params);

        mViewPager = view.findViewById(R.id.ad_pager);
        mPagerView = view.findViewById(R.id.pager_view);
        mGroup = (ViewGroup) view.findViewById(R.id.view_group);
        mManager = new AdPagesManager(mViewPager, mGroup, getContext());
        // With a video page the images start at page index 1, so the index is shifted down by one
        // to match imageList, e.g. the second image is page 2 and opens at position 1; without
        // video the indices already match.
        mManager.setOnImageClickListener(new AdPagesManager.ImageClickListener() {
            @Override
            public void onClick(View view, int index) {
                if (imageList == null || imageList.size() == 0) return;
                if (playerView != null) {
                    // The cast holds because imageList is created as an ArrayList.
                    clickImage((ArrayList<String>) imageList, index - 1);
                } else {
                    clickImage((ArrayList<String>) imageList, index);
                }
            }
        });

        wxContainer = view.findViewById(R.id.wxContainer);

        lookBtn = view.findViewById(R.id.lookBtn);
        copyBtn = view.findViewById(R.id.copyBtn);
        // Runs only after wxContainer, lookBtn and copyBtn are bound, since it changes all three.
        refreshWeChatStatus(mMainPageBean);

        mBack = view.findViewById(R.id.personal_main_page_back);
        mMore = view.findViewById(R.id.personal_main_page_more);
        mPhoto = (SimpleDraweeView) view.findViewById(R.id.personal_main_page_photo);
        mOtherPhoto = (SimpleDraweeView) view.findViewById(R.id.personal_main_other_photo);
        mName = (TextView) view.findViewById(R.id.personal_main_page_name);
        mAge = (TextView) view.findViewById(R.id.personal_main_page_age);
        mSubInfo = (TextView) view.findViewById(R.id.personal_main_page_sub_info);
        mSubInfoTime = (TextView) view.findViewById(R.id.personal_main_page_sub_info_time);
        mFocusButton = (Button) view.findViewById(R.id.personal_main_page_focus_button);
        mFanNumber = (TextView) view.findViewById(R.id.personal_main_page_fans_number);
        mStatus = (TextView) view.findViewById(R.id.personal_main_page_status);
        mSkillSuccessRate = (TextView) view.findViewById(R.id.personal_main_page_skill_success);
        mSkillScore = (TextView) view.findViewById(R.id.personal_main_page_skill_rate);
        mSkillCost = (TextView) view.findViewById(R.id.personal_main_page_skill_cost);
        mDynamicLayout = view.findViewById(R.id.personal_main_page_dynamic_photo_layout);
        mGiftLayout = view.findViewById(R.id.personal_main_page_gift_layout);
        mSkillLayout = view.findViewById(R.id.ll_skill_layout);
        mGuardLayout = view.findViewById(R.id.personal_main_page_guard_photo_layout);
        mDynamicImages[0] = (SimpleDraweeView) view.findViewById(R.id.personal_main_page_dynamic_photo_1);
        mDynamicImages[1] = (SimpleDraweeView) view.findViewById(R.id.personal_main_page_dynamic_photo_2);
        mDynamicImages[2] = (SimpleDraweeView) view.findViewById(R.id.personal_main_page_dynamic_photo_3);
        mDynamicImages[3] = (SimpleDraweeView) view.findViewById(R.id.personal_main_page_dynamic_photo_4);
        mGiftImages[0] = (SimpleDraweeView) view.findViewById(R.id.personal_main_page_gift_1);
        mGiftImages[1] = (SimpleDraweeView) view.findViewById(R.id.personal_main_page_gift_2);
        mGiftImages[2] = (SimpleDraweeView) view.findViewById(R.id.personal_main_page_gift_3);
        mGiftImages[3] = (SimpleDraweeView) view.findViewById(R.id.personal_main_page_gift_4);
        mRlGuard[0] = (RelativeLayout) view.findViewById(R.id.rl_guard_photo_1);
        mRlGuard[1] = (RelativeLayout) view.findViewById(R.id.rl_guard_photo_2);
        mRlGuard[2] = (RelativeLayout) view.findViewById(R.id.rl_guard_photo_3);
        mRlGuard[3] = (RelativeLayout) view.findViewById(R.id.rl_guard_photo_4);
        mSvGuardImages[0] = (SimpleDraweeView) view.findViewById(R.id.personal_main_page_guard_photo_1);
        mSvGuardImages[1] = (SimpleDraweeView) view.findViewById(R.id.personal_main_page_guard_photo_2);
        mSvGuardImages[2] = (SimpleDraweeView) view.findViewById(R.id.personal_main_page_guard_photo_3);
        mSvGuardImages[3] = (SimpleDraweeView) view.findViewById(R.id.personal_main_page_guard_photo_4);
        tagVipImageView = (ImageView) view.findViewById(R.id.tagVipImageView);
        tagSVipImageView = (ImageView) view.findViewById(R.id.tagSVipImageView);
        tagNewImageView = (ImageView) view.findViewById(R.id.tagNewImageView);
        tagRealImageView = (ImageView) view.findViewById(R.id.tagRealImageView);
        tagPhoneImageView = (ImageView) view.findViewById(R.id.tagPhoneImageView);
        mIv_guard = (ImageView) view.findViewById(R.id.iv_guard);
        mPersonal_main_page_guard_people = (TextView) view.findViewById(R.id.personal_main_page_guard_people);
        mPersonal_main_page_guard_count = (TextView) view.findViewById(R.id.personal_main_page_guard_count);
        title_view_0 = view.findViewById(R.id.title_view_0);
        title_view_1 = view.findViewById(R.id.title_view_1);
        tv_0 = view.findViewById(R.id.tv_0);
        tv_1 = view.findViewById(R.id.tv_1);
        title_bottom_line_0 = view.findViewById(R.id.title_bottom_line_0);
        title_bottom_line_1 = view.findViewById(R.id.title_bottom_line_1);
        personal_pager = view.findViewById(R.id.personal_pager);
        // The common tab gets an empty bundle; the dynamics tab gets the shown user's id as a
        // string under "ARG_PARAM1".
        Bundle bundleUser = new Bundle();
        Bundle bundleDynamic = new Bundle();
        bundleDynamic.putString("ARG_PARAM1", mMainPageBean.getInfo().getUserId() + "");
        SettingCommonFragment commonFragment = new SettingCommonFragment();
        commonFragment.setArguments(bundleUser);
        SettingDynamicFragment dynamicFragment = new SettingDynamicFragment();
        dynamicFragment.setArguments(bundleDynamic);
        mChannelFragments.add(commonFragment);
        mChannelFragments.add(dynamicFragment);

        // The child fragment manager ties both tab fragments to this fragment's lifecycle rather
        // than the activity's.
        mViewPagerAdapter = new MainViewPagerAdapter(getChildFragmentManager(), mChannelFragments);
        personal_pager.setAdapter(mViewPagerAdapter);
        mViewPagerAdapter.notifyDataSetChanged();

        personal_pager.setCurrentItem(0);
        //监听
        personal_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                setTitleChange(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        setTitleChange(0);
        //缓存一屏
        personal_pager.setOffscreenPageLimit(1);

        // Every listener here is this fragment; onClick tells them apart by view identity.
        mBack.setOnClickListener(this);
        mFocusButton.setOnClickListener(this);
        mGiftLayout.setOnClickListener(this);
        mMore.setOnClickListener(this);
        mDynamicLayout.setOnClickListener(this);
        mIv_guard.setOnClickListener(this);
        mOtherPhoto.setOnClickListener(this);
        mGuardLayout.setOnClickListener(this);
        title_view_0.setOnClickListener(this);
        title_view_1.setOnClickListener(this);

        mPhoto.setImageURI(StrU.getResourcePath(mMainPageBean.getInfo().getAvatar(), getActivity()));
        mName.setText(mMainPageBean.getInfo().getNickname());
        // setCompoundDrawables draws a drawable at its own bounds, so each icon gets bounds from
        // its minimum size first or it would show with no size.
        if (mMainPageBean.getInfo().getGender() == 1) {    //主播为女
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.sex_girl);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mAge.setBackgroundResource(R.drawable.shape_dynamic_age_women);
            mAge.setCompoundDrawables(drawable, null, null, null);
        } else {    //主播为男
            mAge.setBackgroundResource(R.drawable.shape_dynamic_age);
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.sex_men);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mAge.setCompoundDrawables(drawable, null, null, null);
        }

        // vip 0 shows the VIP icon and vip 1 the SVIP icon; any other value shows neither.
        if (mMainPageBean.getInfo().getVip() == 0) {
            tagVipImageView.setVisibility(View.VISIBLE);// VIP图标
        } else if (1 == mMainPageBean.getInfo().getVip()) {
            tagSVipImageView.setVisibility(View.VISIBLE);// SVIP图标
        }

        // The real-person tag follows gender 1 alone, and the new-user and phone tags follow mark
        // 2 and mobile_mark 1.
        if (mMainPageBean.getInfo().getGender() == 1) {// 真实认证
            tagRealImageView.setVisibility(View.VISIBLE);
        }
        if (mMainPageBean.getInfo().getMark() == 2) {// 新用户
            tagNewImageView.setVisibility(View.VISIBLE);
        }
        if (mMainPageBean.getInfo().getMobile_mark() == 1) {// 手机认证
            tagPhoneImageView.setVisibility(View.VISIBLE);
        }

        // The leading empty string makes a CharSequence, because setText(int) would treat the age
        // as a string resource id.
        mAge.setText("" + mMainPageBean.getInfo().getAge());
        mSubInfo.setText("IP:" + mMainPageBean.getInfo().getCity() + "    " + "倾声ID:" + mMainPageBean.getInfo().getUsercode());
        // The fan count is shown only when it is above zero; zero or a negative count hides the
        // view.
        if (mMainPageBean.getInfo().getFans_count() > 0) {
            mFanNumber.setVisibility(View.VISIBLE);
            mFanNumber.setText(mMainPageBean.getInfo().getFans_count() + "粉丝");
        } else {
            mFanNumber.setVisibility(View.GONE);
        }

        // Status 0 means idle and any other value in a call; both open flags at 0 mean
        // do-not-disturb, which takes priority where it is checked.
        int status = mMainPageBean.getAnchor().getVideo_status();
        int open_video_status=mMainPageBean.getAnchor().getOpen_video_status();
        int open_voice_status=mMainPageBean.getAnchor().getOpen_voice_status();


        // Without skills, only gender 1 checks the open flags and other genders use the call
        // status alone, and the guard avatar is hidden. With skills, every gender gets the
        // do-not-disturb check, the skill layout is hidden in both branches, the texts come from
        // the first skill only, and the guard avatar is shown.
        if (mMainPageBean.getSkill() == null || mMainPageBean.getSkill().size() == 0) {    //不存在技能
            if (mMainPageBean.getInfo().getGender() == 1) {
                if (open_video_status==0&&open_voice_status==0){
                    //都已隐藏
                    mStatus.setText("勿扰");
                    mStatus.setBackgroundResource(R.drawable.shape_button_disable);
                } else {
                    if (status == 0) {
                        mStatus.setText("空闲中");
                        mStatus.setBackgroundResource(R.drawable.shape_main_page_status);
                    } else {
                        mStatus.setText("通话中");
                        mStatus.setBackgroundResource(R.drawable.shape_personal_main_start_video_button);
                    }
                }
            } else {
                if (status == 0) {
                    mStatus.setText("空闲中");
                    mStatus.setBackgroundResource(R.drawable.shape_main_page_status);
                } else {
                    mStatus.setText("通话中");
                    mStatus.setBackgroundResource(R.drawable.shape_personal_main_start_video_button);
                }
            }
            mOtherPhoto.setVisibility(View.GONE);
        } else {
            if (mMainPageBean.getInfo().getGender() == 1) {
                mSkillLayout.setVisibility(View.GONE);
            } else {
                mSkillLayout.setVisibility(View.GONE);
            }
            mSkillScore.setText("评分：" + mMainPageBean.getSkill().get(0).getScore() + "分");
            // A negative service count hides the line, while zero still shows "0次".
            if (mMainPageBean.getSkill().get(0).getService_count() < 0) {
                mSkillSuccessRate.setVisibility(View.GONE);
            } else {
                mSkillSuccessRate.setVisibility(View.VISIBLE);
                mSkillSuccessRate.setText("接通次数：" + mMainPageBean.getSkill().get(0).getService_count() + "次");
            }
            // Two lines: the video price and the voice price, each per minute in coins.
            mSkillCost.setText("视频通话：" + mMainPageBean.getSkill().get(0).getPrice() + "金币/分钟" + "\n"
                    + "语音通话：" + mMainPageBean.getSkill().get(0).getVoice_price() + "金币/分钟");

            if (open_video_status==0&&open_voice_status==0){
                //都已隐藏
                mStatus.setText("勿扰");
                mStatus.setBackgroundResource(R.drawable.shape_button_disable);
            } else {
                if (status == 0) {
                    mStatus.setText("空闲中");
                    mStatus.setBackgroundResource(R.drawable.shape_main_page_status);
                } else {
                    mStatus.setText("通话中");
                    mStatus.setBackgroundResource(R.drawable.shape_personal_main_start_video_button);
                }
            }
            mOtherPhoto.setVisibility(View.VISIBLE);
        }
        // The last-active time is shown as the server sends it.
        mSubInfoTime.setText("最近活跃时间:" +  "   " + mMainPageBean.getInfo().getUpdate_time());

        // Both guard dialogs exist only when guard data is present, which is why onClick tests
        // them for null before showing.
        if (mMainPageBean.getGuard() != null) {
            mOtherPhoto.setImageURI(StrU.getResourcePath(mMainPageBean.getGuard().getAvatar(), getActivity()));
            mOtherGuardDialog = new OtherGuardDialog(getActivity());
            mOtherGuardDialog.setData(mMainPageBean.getGuard(), mMainPageBean.getInfo().getAvatar(), mMainPageBean.getInfo().getNickname());
            // The other-guard dialog's action opens the guard purchase dialog; mGuardDialog is
            // assigned just below, before any click can reach this callback.
            mOtherGuardDialog.setOnClickOtherGuard(new OtherGuardDialog.OnClickOtherGuard() {
                @Override
                public void onClickOtherGuard() {
                    mGuardDialog.show();
                }
            });
            mGuardDialog = new GuardDialog(getActivity());
            mGuardDialog.setData(mMainPageBean.getGuard().getGuard_price(), mMainPageBean.getGuard().getDiff_num() + "");
            // Confirming a purchase posts the chosen count and guard id for the shown user through
            // guard().
            mGuardDialog.setOnClickGuard(new GuardDialog.OnClickGuard() {
                @Override
                public void onClickGuard(int guardCount, String guardId) {
                    guard(mMainPageBean.getInfo().getUserId(), guardCount, guardId);
                }
            });
            mPersonal_main_page_guard_people.setText("她的守护(" + mMainPageBean.getGuard().getGuard_person_total() + "人)");
            mPersonal_main_page_guard_count.setText("共" + mMainPageBean.getGuard().getGuard_symbol_total() + "个守护符");
            // A non-empty list hides mGuardLayout and fills up to four slots, marking the rest
            // INVISIBLE so they keep their space, e.g. two entries show slots 0 and 1 and keep 2
            // and 3 blank.
            if (mMainPageBean.getGuard().getList() != null && mMainPageBean.getGuard().getList().size() != 0) {
                mGuardLayout.setVisibility(View.GONE);
                for (int i = 0; i < 4; i++) {
                    if (i < mMainPageBean.getGuard().getList().size()) {
                        String url = mMainPageBean.getGuard().getList().get(i);
                        mRlGuard[i].setVisibility(View.VISIBLE);
                        mSvGuardImages[i].setImageURI(StrU.getResourcePath(url, getActivity()));
                    } else {
                        mRlGuard[i].setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        // A non-empty dynamic list hides mDynamicLayout and loads at most the first four images;
        // slots past the list size keep whatever they held.
        if (mMainPageBean.getDynamic() != null && mMainPageBean.getDynamic().size() != 0) {
            mDynamicLayout.setVisibility(View.GONE);
            for (int i = 0; i < mMainPageBean.getDynamic().size(); i++) {
                if (i < 4) {
                    String url = mMainPageBean.getDynamic().get(i);
                    mDynamicImages[i].setImageURI(StrU.getResourcePath(url, getActivity()));
                }
            }
        }

        // Gifts follow the same rule: a non-empty list hides mGiftLayout and loads at most four
        // gift images.
        if (mMainPageBean.getGifts() != null && mMainPageBean.getGifts().size() != 0) {
            mGiftLayout.setVisibility(View.GONE);
            for (int i = 0; i < mMainPageBean.getGifts().size(); i++) {
                if (i < 4) {
                    GiftBean giftBean = mMainPageBean.getGifts().get(i);
                    mGiftImages[i].setImageURI(StrU.getResourcePath(giftBean.getImg(), getActivity()));
                }
            }
        }

        // The id stored under "zb_user_id" marks the viewer's own profile, which gets the disabled
        // look; other profiles show enabled for is_follow 0 and "已关注" otherwise. The click
        // listener stays attached in every case.
        if (mMainPageBean.getInfo().getUserId() == SPUtils.getInt(getActivity(), "zb_user_id")) {
            mFocusButton.setBackgroundResource(R.drawable.shape_button_disable);
        } else {
            if (mMainPageBean.getInfo().getIs_follow() == 0) {
                mFocusButton.setBackgroundResource(R.drawable.shape_button_enable);
            } else {
                mFocusButton.setBackgroundResource(R.drawable.shape_button_disable);
                mFocusButton.setText("已关注");
            }
        }

        // Needs mManager from earlier in this method and the bean's album and video fields.
        addBanner();

        // The own profile gets only an edit-profile entry; other profiles get report and a block
        // toggle, plus pin or unpin and clear history when opened from chat.
        mSelectDialog = new BottomSelectiveDialog(getActivity(), R.style.SelectiveDialog);
        if (mMainPageBean.getInfo().getUserId() == SPUtils.getInt(getActivity(), "zb_user_id")) {
            mSelectDialog.addSelectButton("编辑资料", new BottomSelectiveDialog.OnButtonSelectListener() {
                @Override
                public void onClicked(View v, int which) {
                    Intent intent = new Intent(getActivity(), InfoEditActivity.class);
                    startActivity(intent);
                    mSelectDialog.dismiss();
                }
            });
        } else {
            mSelectDialog.addSelectButton("举报", new BottomSelectiveDialog.OnButtonSelectListener() {
                @Override
                public void onClicked(View v, int which) {
                    mSelectDialog.dismiss();
                    Intent intent = new Intent(getActivity(), ComplaintActivity.class);
                    intent.putExtra("uid", mMainPageBean.getInfo().getUserId() + "");
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            });
            // The returned label view is kept so black() can switch it between "拉黑" and "取消拉黑"
            // after the server answers.
            mIs_black = mSelectDialog.addSelectButton(mMainPageBean.getInfo().getIs_black() == 0 ? "拉黑" : "取消拉黑", new BottomSelectiveDialog.OnButtonSelectListener() {
                @Override
                public void onClicked(View v, int which) {
                    mSelectDialog.dismiss();
                    black();
                }
            });
            if (isFromChat) {
                if (isOnTop) {
                    mSelectDialog.addSelectButton("取消置顶", new BottomSelectiveDialog.OnButtonSelectListener() {
                        @Override
                        public void onClicked(View v, int which) {
                            mSelectDialog.dismiss();
                            // Unpinning removes tag 1L for this user id and then requests the
                            // recent contacts again.
                            ChatManager.getInstance().removeTag("" + mMainPageBean.getInfo().getUserId(), 1L);
                            ChatManager.getInstance().queryRecentContacts();
                            MaleToast.showMessage(getActivity(), "成功取消置顶");
                        }
                    });
                } else {
                    mSelectDialog.addSelectButton("置顶聊天", new BottomSelectiveDialog.OnButtonSelectListener() {
                        @Override
                        public void onClicked(View v, int which) {
                            mSelectDialog.dismiss();
                            // Pinning adds the same tag 1L that the unpin entry removes, then
                            // requests recent contacts again.
                            ChatManager.getInstance().addTag("" + mMainPageBean.getInfo().getUserId(), 1L);
                            ChatManager.getInstance().queryRecentContacts();
                            MaleToast.showMessage(getActivity(), "成功置顶聊天");
                        }
                    });
                }
                // Clearing history is offered from chat whether or not the conversation is pinned.
                mSelectDialog.addSelectButton("清空聊天记录", new BottomSelectiveDialog.OnButtonSelectListener() {
                    @Override
                    public void onClicked(View v, int which) {
                        ChatManager.getInstance().clearChattingHistory("" + mMainPageBean.getInfo().getUserId());
                        mSelectDialog.dismiss();
                        MaleToast.showMessage(getActivity(), "成功清空聊天记录");
                    }
                });
            }
        }


        // Viewers of type 2 never see the call prices, overriding the skill text set above.
        if (UserManager.getUserInfo().getType() == 2) {
            mSkillCost.setVisibility(View.GONE);
        }
    }

    /**
     * On success it toasts, closes the guard dialog and reloads the page data so the guard section
     * shows the new totals. On failure it shows the server message, closes the dialog and asks the
     * application to fetch recharge info; an exception only shows a retry toast.
     */
    private void guard(final int userId, int total, String googId) {
        MainManager.postGuard((BaseActivity) getActivity(), userId + "", total, googId, new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity activity, Object o, String info) {
                MaleToast.showMessage(getActivity(),"守护成功");
                if(mGuardDialog != null) {
                    mGuardDialog.dismiss();
                }
                getPageData(userId);
            }

            @Override
            public void onFailure(BaseActivity activity, String info) {
                MaleToast.showMessage(activity,info);
                mGuardDialog.dismiss();
                BaseApplication.getInstance().getRechargeInfo(activity);
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {
                MaleToast.showMessage(activity,"请重试");
            }
        });
    }

    /**
     * Replaces mMainPageBean with the fresh data but redraws only the guard avatar, dialogs,
     * totals and slots, and only when the skill list is non-empty and guard data exists; other
     * views keep the old values, and failures are ignored.
     */
    private void getPageData(int userId){
        MainManager.getMainPageData((BaseActivity) getActivity(), userId, new HttpUiCallBack<MainPageBean>() {
            @Override
            public void onSuccess(BaseActivity activity, MainPageBean mainPageBean, String info) {
                mMainPageBean=mainPageBean;
                if (mMainPageBean.getSkill() != null && mMainPageBean.getSkill().size() != 0) {
                    mOtherPhoto.setVisibility(View.VISIBLE);
                    if (mMainPageBean.getGuard() != null) {
                        mOtherPhoto.setImageURI(StrU.getResourcePath(mMainPageBean.getGuard().getAvatar(), getActivity()));
                        // Uses the guard dialogs built by initView, which exist whenever the
                        // earlier bean had guard data.
                        mGuardDialog.setData(mMainPageBean.getGuard().getGuard_price(), mMainPageBean.getGuard().getDiff_num() + "");
                        mOtherGuardDialog.setData(mMainPageBean.getGuard(), mMainPageBean.getInfo().getAvatar(), mMainPageBean.getInfo().getNickname());
                        mPersonal_main_page_guard_people.setText("她的守护(" + mMainPageBean.getGuard().getGuard_person_total() + "人)");
                        mPersonal_main_page_guard_count.setText("共" + mMainPageBean.getGuard().getGuard_symbol_total() + "个守护符");
                        if (mMainPageBean.getGuard().getList() != null && mMainPageBean.getGuard().getList().size() != 0) {
                            mGuardLayout.setVisibility(View.GONE);
                            for (int i = 0; i < 4; i++) {
                                if (i < mMainPageBean.getGuard().getList().size()) {
                                    String url = mMainPageBean.getGuard().getList().get(i);
                                    mRlGuard[i].setVisibility(View.VISIBLE);
                                    mSvGuardImages[i].setImageURI(StrU.getResourcePath(url, getActivity()));
                                } else {
                                    mRlGuard[i].setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(BaseActivity activity, String info) {

            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {

            }
        });
    }

    /**
     * Builds parallel arrays for the viewer: urls from the list and, at the same index, the
     * ViewPager's child at that position, which ViewGroup.getChildAt returns as null past the
     * child count. The viewer opens in photo mode, immersive, at the given position.
     */
    private void clickImage(final ArrayList<String> datas, final int position) {
        String[] urls = new String[datas.size()];
        View[] views = new View[datas.size()];
        for (int i = 0; i < datas.size(); i++) {
            urls[i] = datas.get(i);
            views[i] = mViewPager.getChildAt(i);
        }
        Diooto diooto = new Diooto(getContext())
                .urls(urls)
                .type(DiootoConfig.PHOTO)
                .immersive(true)
                .position(position, 0)
                .views(views)
                .loadPhotoBeforeShowBigImage(new Diooto.OnLoadPhotoBeforeShowBigImageListener() {
                    @Override
                    public void loadView(SketchImageView photoView, int position) {
                        // The long-press listener returns false, so it does not consume the long
                        // press.
                        photoView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                return false;
                            }
                        });
                    }
                });
        diooto.start();
    }

    //拉黑
    private void black() {
        MainManager.doBlack((BaseActivity) getActivity(), mMainPageBean.getInfo().getUserId() + "", new HttpUiCallBack<BlackBean>() {
            @Override
            public void onSuccess(BaseActivity activity, BlackBean blackBean, String info) {
                if (blackBean != null) {
                    String action = blackBean.getAction();
                    if (!TextUtils.isEmpty(action)) {
                        if (action.equals("add")) {
                            mIs_black.setText("取消拉黑");
                            MaleToast.showMessage(getActivity(), "成功加入黑名单");
                        } else if (action.equals("delete")) {
                            mIs_black.setText("拉黑");
                            MaleToast.showMessage(getActivity(), "成功移除黑名单");
                        }
                    }
                }
            }

            @Override
            public void onFailure(BaseActivity activity, String info) {
                MaleToast.showMessage(getActivity(), info);
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {
                MaleToast.showMessage(getActivity(), "拉黑失败");
            }
        });
    }

    /**
     * The same call follows or unfollows; action "add" shows the followed state, and any other
     * action returns the button to "+关注" and shows the server's info text.
     */
    private void focus() {
        DynamicsManager.follow((BaseActivity) getActivity(), mMainPageBean.getInfo().getUserId() + "", new HttpUiCallBack<FollowResultBean>() {
            @Override
            public void onSuccess(BaseActivity activity, FollowResultBean followResultBean, String info) {
                if (followResultBean != null) {
                    if (StrU.equals("add", followResultBean.getAction())) {
                        mFocusButton.setBackgroundResource(R.drawable.shape_button_disable);
                        mFocusButton.setText("已关注");
                        MaleToast.showMessage(getActivity(), "关注成功");
                    } else {
                        mFocusButton.setBackgroundResource(R.drawable.shape_button_enable);
                        mFocusButton.setText("+关注");
                        MaleToast.showMessage(getActivity(), info);
                    }
                }
            }

            @Override
            public void onFailure(BaseActivity activity, String info) {
                MaleToast.showMessage(getActivity(), info);
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {
                MaleToast.showMessage(getActivity(), "关注失败");
            }
        });
    }

    /**
     * Views are matched by identity against the fields bound in initView; the two tab titles move
     * the child pager, which then restyles the titles through its page listener.
     */
    @Override
    public void onClick(View v) {
        if (v == mBack) {
            getActivity().finish();
        } else if (v == mFocusButton) {
            focus();
        } else if (v == mGiftLayout) {
            Intent intent = new Intent(getActivity(), GiftReceivedActivity.class);
            intent.putExtra("userId", mMainPageBean.getInfo().getUserId());
            startActivity(intent);
        } else if (v == mMore) {
            mSelectDialog.show();
        } else if (v == mDynamicLayout) {
            Intent intent = new Intent(getActivity(), MainDynamicActivity.class);
            intent.putExtra("userId", mMainPageBean.getInfo().getUserId());
            intent.putExtra("nickName", mMainPageBean.getInfo().getNickname());
            getActivity().startActivity(intent);
        } else if (v == mIv_guard) {
            if (mGuardDialog != null) {
                mGuardDialog.show();
            }
        } else if (v == mOtherPhoto) {
            if (mOtherGuardDialog != null) {
                mOtherGuardDialog.show();
            }
        } else if (v == mGuardLayout) {
            //点击查看守护排行榜
            Intent intent = new Intent(getActivity(), GuardRankActivity.class);
            intent.putExtra("name", mMainPageBean.getInfo().getNickname());
            intent.putExtra("userId", mMainPageBean.getInfo().getUserId());
            startActivity(intent);
        } else if (v == title_view_0) {
            personal_pager.setCurrentItem(0);
        } else if (v == title_view_1) {
            personal_pager.setCurrentItem(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mIv_guard != null) {
            if (mIv_guard.getBackground() != null) {
                mIv_guard.setBackground(null);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mSelectDialog != null && mSelectDialog.isShowing()) {
            mSelectDialog.dismiss();
        }
        if (playerView != null) {
            playerView.release();
        }
    }

    /**
     * The selected title gets the one_text color, bold 20dp text and its underline, and the other
     * gets grey_text, normal 16dp and no underline; indices other than 0 and 1 change nothing.
     */
    public void setTitleChange(int index) {
        switch (index) {
            case 0:
                tv_0.setTextColor(ContextCompat.getColor(getActivity(), R.color.one_text));
                tv_0.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

                tv_1.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_text));
                tv_1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

                title_bottom_line_0.setVisibility(View.VISIBLE);
                title_bottom_line_1.setVisibility(View.GONE);
                break;
            case 1:
                tv_0.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_text));
                tv_0.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

                tv_1.setTextColor(ContextCompat.getColor(getActivity(), R.color.one_text));
                tv_1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

                title_bottom_line_0.setVisibility(View.GONE);
                title_bottom_line_1.setVisibility(View.VISIBLE);
                break;
        }
    }
}
