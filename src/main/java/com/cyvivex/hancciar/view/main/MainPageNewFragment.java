/*
 * Shows one user's profile page, built from a MainPageBean that the host hands over through
 * setMainPageData before the view is created; without it the host activity is finished and no view
 * is set up. initView binds the header, two tabbed child fragments and a bottom action dialog,
 * then addBanner fills the AdPagesManager pager with an optional looping muted video page followed
 * by album images. Tapping an image opens a full-screen viewer through clickImage, with the index
 * shifted by one when the video page comes first. Guard purchase, blacklist toggling and chat
 * actions go through manager classes whose HttpUiCallBack results update dialogs, labels and
 * toasts. Gift events from EventBus trigger a WeChat info request whose result is written back
 * into the shared bean.
 */
package com.cyvivex.hancciar.view.main;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.google.android.material.appbar.AppBarLayout;
import com.live.messaging.ChatManager;
import com.live.messaging.EventBusGiftMessage;
import com.live.uikit.UiUtils;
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
import com.cyvivex.hancciar.model.main.MainPageBean;
import com.cyvivex.hancciar.utils.AppBarStateChangeListener;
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
import com.cyvivex.hancciar.view.settings.InfoEditActivity;
import com.cyvivex.hancciar.view.settings.SettingDynamicFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 个人主页
 */
public class MainPageNewFragment extends Fragment implements View.OnClickListener {

  private View mBack;
  private View mMore;
  private SimpleDraweeView mPhoto;
  private TextView mName;
  private TextView mAge;
  private TextView mSubInfo;
  /**
   * Album paths copied from the bean in addBanner; only that method reads them, to build the image
   * pages.
   */
  private List<String> mBanners = new ArrayList<>();
  /**
   * Created in initView before addBanner runs, because addBanner adds every banner page to it.
   */
  private AdPagesManager mManager;
  private ViewGroup mGroup;
  private ViewPager mViewPager;
  private OtherGuardDialog mOtherGuardDialog;
  private GuardDialog mGuardDialog;
  private ImageView mIv_guard;
  /**
   * Set by setMainPageData before onCreateView, and replaced by getPageData after a successful
   * guard purchase; most methods read it without a null check.
   */
  private MainPageBean mMainPageBean;
  private BottomSelectiveDialog mSelectDialog;
  /**
   * Read from the host intent extra "isFromChat" (default false); when true the more-menu gains
   * the pin and clear-history entries.
   */
  private boolean isFromChat;
  /**
   * Intent extra "isOnTop" (default false); it decides whether the menu offers pin or unpin.
   */
  private boolean isOnTop;
  /**
   * Label of the blacklist menu button. It exists only when the profile is not the logged-in
   * user's, which is also the only case where black() can be reached.
   */
  private TextView mIs_black;
  private AppBarLayout app_bar_layout;
  private ConstraintLayout title_view_0;
  private ConstraintLayout title_view_1;
  private TextView tv_0;
  private TextView tv_1;
  private View title_bottom_line_0;
  private View title_bottom_line_1;
  private ViewPager personal_pager;
  private int mChatIndex;
  /**
   * Non-null only when the bean's video_status was 1. Its null state is also used as the flag that
   * page 0 of the banner pager is a video.
   */
  private StandardGSYVideoPlayer playerView;
  private MainViewPagerAdapter mViewPagerAdapter;
  /**
   * Holds exactly two pages, info at index 0 and dynamics at index 1, matching the tab indexes
   * used by setTitleChange and onClick.
   */
  private List<Fragment> mChannelFragments = new ArrayList<>();
  private LinearLayout rl_main_title;

  /**
   * Builds the banner pages in display order, video first and then the images, and records the
   * resolved image URLs in imageList for the viewer.
   */
  private void addBanner() {
    mBanners.addAll(mMainPageBean.getAlbum());
    Iterator<String> iterator = mBanners.iterator();
    GSYVideoType.setShowType(0);
    String videoUrl = mMainPageBean.getVideo_url();
    //判断是否有视频 有视频放在首位显示
    if (mMainPageBean.getVideo_status() == 1) {
      View view = getLayoutInflater().inflate(R.layout.view_video, null);
      View holderView = view.findViewById(R.id.holderView);
      holderView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent =
              new Intent(MainPageNewFragment.this.getActivity(), QYPreviewVideoActivity.class);
          // The preview screen gets the raw video_url appended to a fixed host prefix, while the
          // inline player below resolves the same value through StrU.getResourcePath.
          intent.putExtra("videoUrl", "http://media.example/" + videoUrl);
          MainPageNewFragment.this.startActivity(intent);
        }
      });
      playerView = (StandardGSYVideoPlayer) view.findViewById(R.id.video_player);
      playerView.setLooping(true);
      playerView.setVideoAllCallBack(new GSYSampleCallBack() {
        @Override
        public void onPrepared(String url, Object... objects) {
          super.onPrepared(url, objects);
          GSYVideoManager.instance().setNeedMute(true);//请注意这行代码，在视频开始prepare的时候设置
        }
      });
      // The start button is made both fully transparent and invisible so the autoplaying, looping
      // preview shows no play control.
      playerView.getStartButton().setAlpha(0f);
      //视频播放中播放按钮应该隐藏
      playerView.getStartButton().setVisibility(View.INVISIBLE);

      //获取当前屏幕的真实宽高
      WindowManager windowManager = getActivity().getWindow().getWindowManager();
      Point point = new Point();
      Display display = windowManager.getDefaultDisplay();
      // getRealSize reports the full display including system bars, so the player is given the
      // whole physical screen height.
      display.getRealSize(point);

      int width = point.x;
      int height = point.y;
      // Width follows the parent and height is the real screen height in pixels; the parent here
      // must be a FrameLayout for these params to apply.
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT, height);
      int topHeight = (height - width) / 2;
      playerView.setLayoutParams(layoutParams);

      playerView.setUp(StrU.getResourcePath(videoUrl, getActivity()), true, "");

      playerView.startPlayLogic();
      mManager.addVideoView(view);
    }
    // Each album path produces one image page and one imageList entry in the same order. With a
    // video present, imageList index equals pager position minus one.
    while (iterator.hasNext()) {
      String path = iterator.next();
      mManager.addImageViewByUrl(StrU.getResourcePath(path, getActivity()));
      imageList.add(StrU.getResourcePath(path, getActivity()));
    }
    // Called only after every page has been added.
    mManager.manage();
  }

  /**
   * Resumes the inline video when one exists and restarts its play logic, pairing with the pause
   * in onPause.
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
   * Resolved image URLs in banner order, without the video; clickImage passes them to the viewer.
   */
  private List<String> imageList = new ArrayList<>();

  /**
   * Reads the intent extras first, then requires that setMainPageData was already called.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_personal_main_page_new, container, false);
    isFromChat = getActivity().getIntent().getBooleanExtra("isFromChat", false);
    isOnTop = getActivity().getIntent().getBooleanExtra("isOnTop", false);
    mChatIndex = getActivity().getIntent().getIntExtra("index", 0);
    // With no bean there is nothing to show: the host activity is finished and the empty inflated
    // view is returned, so initView and EventBus registration are skipped.
    if (mMainPageBean == null) {
      getActivity().finish();
      return v;
    }
    // Registration lets onEventMainThread receive gift messages; onDestroy unregisters.
    EventBus.getDefault().register(this); //注册
    initView(v);
    return v;
  }

  /**
   * Must be called before the fragment's view is created; only the reference is stored.
   */
  public void setMainPageData(MainPageBean bean) {
    mMainPageBean = bean;
  }

  /**
   * Fetches the shown user's WeChat contact data unless the bean already shows a gift-coin total
   * above the WeChat price.
   */
  private void getWeChatInfo(final int userId) {
    if (mMainPageBean == null) return;
    try {
      if (mMainPageBean.getContact() != null
          && mMainPageBean.getContact().getWechat() != null) {
        // Example: a price of "100" with giftCoin 150 returns early and sends no request, while
        // giftCoin 100 still sends one because the test is strictly greater. A non-numeric price
        // throws NumberFormatException, which is swallowed, so the request is sent anyway.
        int i = Integer.parseInt(mMainPageBean.getContact().getWechat().getWechat_price());
        if (mMainPageBean.getContact().getWechat().getGiftCoin() > i) return;
      }
    } catch (NumberFormatException e) {
    }
    SettingManager.getWeChat((BaseActivity) getActivity(), userId,
        new HttpUiCallBack<ContactBean.WechatBean>() {
          @Override
          public void onSuccess(BaseActivity activity, ContactBean.WechatBean weChatBean,
              String message) {
            // Replaces the WeChat part of the shared bean's contact in place, then re-runs the
            // status refresh. Failures and exceptions are silently ignored.
            mMainPageBean.getContact().setWechat(weChatBean);
            refreshWeChatStatus(mMainPageBean);
          }

          @Override
          public void onFailure(BaseActivity activity, String message) {

          }

          @Override
          public void onException(BaseActivity activity, Throwable e) {

          }
        });
  }

  /**
   * 微信状态
   */
  void refreshWeChatStatus(MainPageBean mainPageBean) {
    if (UserManager.getGlobalConfigInfo() != null) {
      UserManager.getGlobalConfigInfo().getConfig().getSysId();
      UserManager.getGlobalConfigInfo().getConfig().getServId();
    }
    String.valueOf(mainPageBean.getInfo().getUserId());
    String.valueOf(UserManager.getUserInfo().getUser_id());
  }

  // called by EventBus on the main thread when a gift message arrives
  public void onEventMainThread(EventBusGiftMessage message) {
    // Uses the currently displayed profile's id, so after a getPageData refresh the request
    // follows the new bean.
    final int userId = mMainPageBean.getInfo().getUserId();
    getWeChatInfo(userId);
  }

  private void initView(View v) {
    //计算背景的高度
    RelativeLayout rl_bg = (RelativeLayout) v.findViewById(R.id.rl_bg);
    // Makes the header background a square as wide as the screen; for example, a 1080-pixel-wide
    // display gives a 1080×1080 area.
    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    int p = displayMetrics.widthPixels;
    rl_bg.setLayoutParams(new LinearLayout.LayoutParams(p, p));

    mViewPager = (ViewPager) v.findViewById(R.id.ad_pager);
    mGroup = (ViewGroup) v.findViewById(R.id.view_group);
    mManager = new AdPagesManager(mViewPager, mGroup, getContext());
    mManager.setOnImageClickListener(new AdPagesManager.ImageClickListener() {
      @Override
      public void onClick(View v, int pos) {
        // Guards against taps when no album images exist.
        if (imageList == null || imageList.size() == 0) {
          return;
        }
        // With a video on page 0, pager position 2 (the second image) maps to imageList index 1;
        // without a video the position is used as is.
        if (playerView != null) {
          clickImage((ArrayList<String>) imageList, pos - 1);
        } else {
          clickImage((ArrayList<String>) imageList, pos);
        }
      }
    });

    //微聊微信
    refreshWeChatStatus(mMainPageBean);

    mBack = v.findViewById(R.id.personal_main_page_back);
    mMore = v.findViewById(R.id.personal_main_page_more);
    mPhoto = (SimpleDraweeView) v.findViewById(R.id.personal_main_page_photo);
    mName = (TextView) v.findViewById(R.id.personal_main_page_name);
    mAge = (TextView) v.findViewById(R.id.personal_main_page_age);
    mSubInfo = (TextView) v.findViewById(R.id.personal_main_page_sub_info);
    app_bar_layout = (AppBarLayout) v.findViewById(R.id.app_bar_layout);

    mIv_guard = (ImageView) v.findViewById(R.id.iv_guard);

    title_view_0 = (ConstraintLayout) v.findViewById(R.id.title_view_0);
    title_view_1 = (ConstraintLayout) v.findViewById(R.id.title_view_1);
    tv_0 = (TextView) v.findViewById(R.id.tv_0);
    tv_1 = (TextView) v.findViewById(R.id.tv_1);
    title_bottom_line_0 = (View) v.findViewById(R.id.title_bottom_line_0);
    title_bottom_line_1 = (View) v.findViewById(R.id.title_bottom_line_1);

    personal_pager = v.findViewById(R.id.personal_pager);

    rl_main_title = (LinearLayout) v.findViewById(R.id.rl_main_title);

    //init main page fragment
    MainPageInfoFragment mainPageInfoFragment = new MainPageInfoFragment();
    SettingDynamicFragment settingDynamicFragment = new SettingDynamicFragment();
    Bundle arguments1 = new Bundle();
    Bundle arguments2 = new Bundle();
    arguments2.putString("ARG_PARAM1", mMainPageBean.getInfo().getUserId() + "");
    mainPageInfoFragment.setMainPageData(mMainPageBean);
    mainPageInfoFragment.setArguments(arguments1);
    settingDynamicFragment.setArguments(arguments2);
    mChannelFragments.add(mainPageInfoFragment);
    mChannelFragments.add(settingDynamicFragment);
    mViewPagerAdapter =
        new MainViewPagerAdapter(getChildFragmentManager(), mChannelFragments);
    // The adapter uses the child fragment manager so both tab fragments belong to this fragment's
    // lifecycle.
    personal_pager.setAdapter(mViewPagerAdapter);
    mViewPagerAdapter.notifyDataSetChanged();
    final int currentId = 0;
    personal_pager.setCurrentItem(currentId);

    // The listener is added after setCurrentItem(0), so the first tab style is applied by the
    // explicit setTitleChange call below rather than by onPageSelected.
    personal_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        setTitleChange(position);
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });

    setTitleChange(currentId);

    // With only two pages, a limit of 1 keeps both tab fragments alive while switching.
    personal_pager.setOffscreenPageLimit(1);

    //监听AppBarLayout滑动
    app_bar_layout.addOnOffsetChangedListener(new AppBarStateChangeListener() {

      @Override
      public void onStateChanged(AppBarLayout appBarLayout, State state) {
        // Only the top padding changes. It is 32 when the app bar is collapsed and 16 when
        // expanded or in between, with 16 on the sides and 4 at the bottom, each passed through
        // UiUtils.dip2px.
        if (state == State.EXPANDED) {
          rl_main_title.setPadding(UiUtils.dip2px(getActivity(), 16),
              UiUtils.dip2px(getActivity(), 16), UiUtils.dip2px(getActivity(), 16),
              UiUtils.dip2px(getActivity(), 4));
        } else if (state == State.COLLAPSED) {
          rl_main_title.setPadding(UiUtils.dip2px(getActivity(), 16),
              UiUtils.dip2px(getActivity(), 32), UiUtils.dip2px(getActivity(), 16),
              UiUtils.dip2px(getActivity(), 4));
        } else {
          rl_main_title.setPadding(UiUtils.dip2px(getActivity(), 16),
              UiUtils.dip2px(getActivity(), 16), UiUtils.dip2px(getActivity(), 16),
              UiUtils.dip2px(getActivity(), 4));
        }
      }
    });

    mBack.setOnClickListener(this);
    mMore.setOnClickListener(this);
    mIv_guard.setOnClickListener(this);
    title_view_0.setOnClickListener(this);
    title_view_1.setOnClickListener(this);
    mPhoto.setImageURI(StrU.getResourcePath(mMainPageBean.getInfo().getAvatar(), getActivity()));
    mName.setText(mMainPageBean.getInfo().getNickname());
    // Gender value 1 gets the sex_girl icon and the women background; every other value gets
    // sex_men with the default age background.
    if (mMainPageBean.getInfo().getGender() == 1) {
      Drawable drawableBoy = ContextCompat.getDrawable(getActivity(), R.mipmap.sex_girl);
      // setCompoundDrawables draws with the drawable's current bounds, so the bounds are set to
      // its minimum size first, or the icon would not show.
      drawableBoy.setBounds(0, 0, drawableBoy.getMinimumWidth(), drawableBoy.getMinimumHeight());
      mAge.setBackgroundResource(R.drawable.shape_dynamic_age_women);
      mAge.setCompoundDrawables(drawableBoy, null, null, null);
    } else {
      mAge.setBackgroundResource(R.drawable.shape_dynamic_age);
      Drawable drawableGirl = ContextCompat.getDrawable(getActivity(), R.mipmap.sex_men);
      drawableGirl.setBounds(0, 0, drawableGirl.getMinimumWidth(), drawableGirl.getMinimumHeight());
      mAge.setCompoundDrawables(drawableGirl, null, null, null);
    }

    mAge.setText(mMainPageBean.getInfo().getAge() + "");
    // With no IP province only the ID line is shown; otherwise the province comes first, separated
    // from the ID by four spaces.
    if (TextUtils.isEmpty(mMainPageBean.getInfo().getIp_province())) {
      mSubInfo.setText("倾声ID:" + mMainPageBean.getInfo().getUsercode());
    } else {
      mSubInfo.setText(
          "IP:" + mMainPageBean.getInfo().getIp_province() + "    倾声ID:" + mMainPageBean.getInfo()
              .getUsercode());
    }
    // Both guard dialogs exist only when the bean carries guard data; otherwise mGuardDialog stays
    // null and the guard icon click does nothing.
    if (mMainPageBean.getGuard() != null) {
      mOtherGuardDialog = new OtherGuardDialog(getActivity());
      mOtherGuardDialog.setData(mMainPageBean.getGuard(), mMainPageBean.getInfo().getAvatar(),
          mMainPageBean.getInfo().getNickname());
      // The other-guard dialog forwards its action to the purchase dialog created just below; the
      // callback runs only on a click, after that assignment.
      mOtherGuardDialog.setOnClickOtherGuard(new OtherGuardDialog.OnClickOtherGuard() {
        @Override
        public void onClickOtherGuard() {
          mGuardDialog.show();
        }
      });

      mGuardDialog = new GuardDialog(getActivity());
      mGuardDialog.setData(mMainPageBean.getGuard().getGuard_price(),
          mMainPageBean.getGuard().getDiff_num() + "");
      // The chosen day count and price go straight to guard() for the profile's user id.
      mGuardDialog.setOnClickGuard(new GuardDialog.OnClickGuard() {
        @Override
        public void onClickGuard(int day, String price) {
          guard(mMainPageBean.getInfo().getUserId(), day, price);
        }
      });
    }

    //设置轮播图
    addBanner();

    mSelectDialog = new BottomSelectiveDialog(getActivity(), R.style.SelectiveDialog);
    // Compares the profile id with the "zb_user_id" value in SPUtils storage. The user's own
    // profile gets only an edit entry; any other profile gets report, blacklist and, when opened
    // from chat, the chat actions.
    if (mMainPageBean.getInfo().getUserId() == SPUtils.getInt(getActivity(), "zb_user_id")) {
      mSelectDialog.addSelectButton("编辑资料", new BottomSelectiveDialog.OnButtonSelectListener() {
        @Override
        public void onClicked(View v, int pos) {
          Intent intent = new Intent(getActivity(), InfoEditActivity.class);
          startActivity(intent);
          mSelectDialog.dismiss();
        }
      });
    } else {
      mSelectDialog.addSelectButton("举报", new BottomSelectiveDialog.OnButtonSelectListener() {
        @Override
        public void onClicked(View v, int pos) {
          mSelectDialog.dismiss();
          Intent complaint = new Intent(getActivity(), ComplaintActivity.class);
          complaint.putExtra("uid", mMainPageBean.getInfo().getUserId() + "");
          complaint.putExtra("type", 1);
          startActivity(complaint);
        }
      });
      // The initial label comes from is_black, where 0 means not blacklisted; black() later
      // rewrites it from the server's action, and the returned view is kept for that.
      mIs_black = mSelectDialog.addSelectButton(
          mMainPageBean.getInfo().getIs_black() == 0 ? "拉黑" : "取消拉黑",
          new BottomSelectiveDialog.OnButtonSelectListener() {
            @Override
            public void onClicked(View v, int pos) {
              mSelectDialog.dismiss();
              black();
            }
          });
      // isOnTop picks unpin or pin. Both use tag value 1L on the chat contact, then re-query
      // recent contacts so the list reflects the change.
      if (isFromChat) {
        if (isOnTop) {
          mSelectDialog.addSelectButton("取消置顶", new BottomSelectiveDialog.OnButtonSelectListener() {
            @Override
            public void onClicked(View v, int pos) {
              mSelectDialog.dismiss();
              ChatManager.getInstance().removeTag(mMainPageBean.getInfo().getUserId() + "", 1L);
              ChatManager.getInstance().queryRecentContacts();
              MaleToast.showMessage(getActivity(), "成功取消置顶");
            }
          });
        } else {
          mSelectDialog.addSelectButton("置顶聊天", new BottomSelectiveDialog.OnButtonSelectListener() {
            @Override
            public void onClicked(View v, int pos) {
              mSelectDialog.dismiss();
              ChatManager.getInstance().addTag(mMainPageBean.getInfo().getUserId() + "", 1L);
              ChatManager.getInstance().queryRecentContacts();
              MaleToast.showMessage(getActivity(), "成功置顶聊天");
            }
          });

        }
        mSelectDialog.addSelectButton("清空聊天记录", new BottomSelectiveDialog.OnButtonSelectListener() {
          @Override
          public void onClicked(View v, int pos) {
            // The history is cleared before the dialog is dismissed and the confirmation toast is
            // shown.
            ChatManager.getInstance().clearChattingHistory(mMainPageBean.getInfo().getUserId() + "");
            mSelectDialog.dismiss();
            MaleToast.showMessage(getActivity(), "成功清空聊天记录");
          }
        });
      }
    }
  }

  /**
   * Posts a guard purchase. On success it closes the dialog and reloads the page data; on failure
   * it shows the server message, closes the dialog and asks the application to fetch recharge
   * info. An exception only shows a retry toast and leaves the dialog open.
   */
  private void guard(final int user_id, int day, String price) {
    MainManager.postGuard((BaseActivity) getActivity(),
        user_id + "",
        day,
        price,
        new HttpUiCallBack<Object>() {
          @Override
          public void onSuccess(BaseActivity activity, Object o, String message) {
            MaleToast.showMessage(getActivity(), "守护成功");
            if (null != mGuardDialog) mGuardDialog.dismiss();
            getPageData(user_id);
          }

          @Override
          public void onFailure(BaseActivity activity, String message) {
            MaleToast.showMessage(activity, message);
            mGuardDialog.dismiss();
            BaseApplication.getInstance().getRechargeInfo(activity);
          }

          @Override
          public void onException(BaseActivity activity, Throwable e) {
            MaleToast.showMessage(activity, "请重试");
          }
        });
  }

  /**
   * Reloads the profile and replaces the shared bean. The guard dialogs get fresh price, diff_num
   * and guard data only when the skill list is non-empty and guard data is present; failures keep
   * the old bean.
   */
  private void getPageData(int uid) {
    MainManager.getMainPageData((BaseActivity) getActivity(),
        uid,
        new HttpUiCallBack<MainPageBean>() {
          @Override
          public void onSuccess(BaseActivity activity, MainPageBean mainPageBean, String message) {
            mMainPageBean = mainPageBean;
            if (mMainPageBean.getSkill() != null
                && mMainPageBean.getSkill().size() != 0
                && mMainPageBean.getGuard() != null) {
              mGuardDialog.setData(mMainPageBean.getGuard().getGuard_price(),
                  mMainPageBean.getGuard().getDiff_num() + "");
              mOtherGuardDialog.setData(mMainPageBean.getGuard(),
                  mMainPageBean.getInfo().getAvatar(),
                  mMainPageBean.getInfo().getNickname());
              if (mMainPageBean.getGuard().getList() != null
                  && mMainPageBean.getGuard().getList().size() != 0) {
                for (int i = 0; i < 4; i++) {
                  if (i < mMainPageBean.getGuard().getList().size()) {
                    String path =
                        mMainPageBean.getGuard().getList().get(i);
                  }
                }
              }
            }
          }

          @Override
          public void onFailure(BaseActivity activity, String message) {
          }

          @Override
          public void onException(BaseActivity activity, Throwable e) {
          }
        });
  }

  /**
   * 点击图片
   */
  private void clickImage(ArrayList<String> urls, int position) {
    String[] imgs = new String[urls.size()];
    View[] views = new View[urls.size()];
    // Each URL is paired with the pager child at the same index, one further on when the video
    // page comes first, so the viewer can animate from that view.
    for (int i = 0; i < urls.size(); i++) {
      imgs[i] = urls.get(i);
      views[i] = mViewPager.getChildAt(playerView != null ? i + 1 : i);
    }

    // position selects the first image shown; immersive hides the status bar, as the inline note
    // says.
    new Diooto(getContext())
        .urls(imgs)
        .type(DiootoConfig.PHOTO)
        .immersive(true)                              //沉浸式效果（隐藏状态栏）。
        .position(position, 0)                           //传入初始位置首次显示的图片
        .views(views)                               //传入初始图片的View集合
        .loadPhotoBeforeShowBigImage(new Diooto.OnLoadPhotoBeforeShowBigImageListener() {
          @Override
          public void loadView(SketchImageView imageView, int i) {
            // The long-click handler returns false, so long presses are not consumed and pass on
            // to any other handling.
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
              @Override
              public boolean onLongClick(View v) {
                return false;
              }
            });
          }
        })
        .start();
  }

  /**
   * Toggles the blacklist state for the shown user. The server's action decides the new label:
   * "add" switches it to the remove text and "delete" back to the block text. A null result or an
   * empty or other action changes nothing.
   */
  private void black() {
    MainManager.doBlack((BaseActivity) getActivity(), mMainPageBean.getInfo().getUserId() + "",
        new HttpUiCallBack<BlackBean>() {
          @Override
          public void onSuccess(BaseActivity activity, BlackBean blackBean, String message) {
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
          public void onFailure(BaseActivity activity, String message) {
            MaleToast.showMessage(getActivity(), message);
          }

          @Override
          public void onException(BaseActivity activity, Throwable e) {
            MaleToast.showMessage(getActivity(), "拉黑失败");
          }
        });
  }

  /**
   * Sends a follow request for the shown user. Only an "add" action shows the fixed success toast;
   * any other action shows the server message, and a null result shows nothing.
   */
  private void focus() {
    DynamicsManager.follow((BaseActivity) getActivity(), mMainPageBean.getInfo().getUserId() + "",
        new HttpUiCallBack<FollowResultBean>() {
          @Override
          public void onSuccess(BaseActivity activity, FollowResultBean followResultBean,
              String message) {
            if (followResultBean != null) {
              if (StrU.equals("add", followResultBean.getAction())) {
                MaleToast.showMessage(getActivity(), "关注成功");
              } else {
                MaleToast.showMessage(getActivity(), message);
              }
            }
          }

          @Override
          public void onFailure(BaseActivity activity, String message) {
            MaleToast.showMessage(getActivity(), message);
          }

          @Override
          public void onException(BaseActivity activity, Throwable e) {
            MaleToast.showMessage(getActivity(), "关注失败");
          }
        });
  }

  /**
   * Dispatches by view identity to back, more-menu, guard dialog or tab selection; the tab views
   * set the pager item, whose listener then restyles the titles.
   */
  @Override
  public void onClick(View v) {
    if (v == mBack) {
      getActivity().finish();
    } else if (v == mMore) {
      mSelectDialog.show();
    } else if (v == mIv_guard) {
      // Null when the profile had no guard data at creation.
      if (mGuardDialog != null) {
        mGuardDialog.show();
      }
    } else if (v == title_view_0) {
      personal_pager.setCurrentItem(0);
    } else if (v == title_view_1) {
      personal_pager.setCurrentItem(1);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the guard icon background when it has one, and does nothing if the view was never
    // bound.
    if (mIv_guard == null || mIv_guard.getBackground() == null) {
      return;
    }
    mIv_guard.setBackground(null);
  }

  /**
   * Unregisters from EventBus, releases the video player if one was created, and dismisses a
   * still-showing menu so its window is not left attached to a finishing activity.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);//反注册
    if (playerView != null) {
      playerView.release();
    }
    if (mSelectDialog != null && mSelectDialog.isShowing()) {
      mSelectDialog.dismiss();
    }
  }

  /**
   * Styles the selected tab bold at 20dip with the one_text color and a visible underline, and the
   * other tab normal at 16dip grey with its underline gone. Positions other than 0 and 1 change
   * nothing.
   */
  public void setTitleChange(int position) {
    switch (position) {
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
