/*
 * Shows a user's profile page and the action bar beneath it, from an integer user id passed in the
 * launching intent. onCreate builds the views, then starts two independent requests: one for the
 * profile and one for the gift list. The profile callback creates the content fragment and sets
 * the state that later clicks read: skill id, private-message mode, follow label and call-button
 * availability. Clicks route through onClick. Calls go through SelectTypeDialog, whose choice
 * comes back as selectVideo or selectVoice. Gifts go through the gift dialog, which exists only
 * once the gift list has loaded.
 */
package com.cyvivex.hancciar.view.main;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.live.messaging.EventBusGiftMessage;
import com.live.uikit.dialog.BottomGiftDialog;
import com.live.uikit.dialog.DialogGiftBean;
import com.live.uikit.dialog.GiftListBean;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.dynamics.manager.DynamicsManager;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.im.uikit.api.NimUIKit;
import com.cyvivex.hancciar.model.main.CallBean;
import com.cyvivex.hancciar.model.main.FollowResultBean;
import com.cyvivex.hancciar.model.main.MainPageBean;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.utils.StrU;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.news.im.ImUtils;
import com.cyvivex.hancciar.view.settings.CaibeiRechargeActivity;
import com.cyvivex.hancciar.view.settings.dialog.SelectTypeDialog;

import de.greenrobot.event.EventBus;

/**
 * Acts as the click listener for every action view on the page. It also acts as the listener for
 * the call-type dialog, which reports the user's choice back here.
 */
public class MainPageActivity extends BaseActivity implements View.OnClickListener, SelectTypeDialog.OnSelectListener {

    private View mFrameLayout;
    private ImageView bottomShadow;
    private TextView mMessagePrivate, mVideo;
    private View mMessage, mGift;
    private RelativeLayout mBottomLayout;
    private boolean mBPrivate;
    private BottomGiftDialog mGiftDialog;
    /**
     * Target user id, read once from the intent; it is 0 if the extra is missing. The message,
     * gift, call and follow paths all use it.
     */
    private int mUid;
    /**
     * Id of the first skill in the profile response, sent with every call request; it stays 0 when
     * the profile lists no skills.
     */
    private int mSkillId;
    /**
     * Null until the profile request succeeds; focus() checks it before using it.
     */
    private MainPageBean mMainPageBean;
    private TextView tv_personal_free;
    private LinearLayout womenLayout, menLayout, main_personal_page_follow;
    private TextView tv_follow;

    /**
     * Debounce window in milliseconds for the call button.
     */
    private final int MIN_DELAY_TIME = 5000;
    /**
     * Time of the last accepted click. It starts at 0, so the first click is always accepted.
     */
    private long lastClickTime;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_main_personal_page);
        hideTitleBar();
        initView();
        mUid = getIntent().getIntExtra("userId", 0);
        getMainPageData(mUid);
        getGiftData();
    }

    private void initView() {
        bottomShadow = findViewById(R.id.bottomShadow);
        mFrameLayout = findViewById(R.id.main_personal_frame_layout);
        mMessagePrivate = findViewById(R.id.main_personal_page_message_private);
        mVideo = findViewById(R.id.main_personal_page_video_button);
        mMessage = findViewById(R.id.main_personal_page_message);
        mGift = findViewById(R.id.main_personal_page_gift);
        mBottomLayout = findViewById(R.id.main_personal_page_bottom_board);
        womenLayout = findViewById(R.id.womenLayout);
        menLayout = findViewById(R.id.menLayout);
        tv_personal_free = findViewById(R.id.tv_personal_free);
        main_personal_page_follow = findViewById(R.id.main_personal_page_follow);
        tv_follow = findViewById(R.id.tv_follow);
        // The tip animation starts at once, before the profile response decides whether the tip is
        // visible at all.
        personalMainV2MainCallTipAnim(tv_personal_free);

        // These three buttons stay disabled until the profile loads. The msgBtn and giftBtn views
        // get no such lock.
        mVideo.setEnabled(false);
        mMessage.setEnabled(false);
        mGift.setEnabled(false);

        findViewById(R.id.msgBtn).setOnClickListener(this);
        findViewById(R.id.giftBtn).setOnClickListener(this);
        mVideo.setOnClickListener(this);
        mMessage.setOnClickListener(this);
        mGift.setOnClickListener(this);
        main_personal_page_follow.setOnClickListener(this);
    }

    /**
     * Returns true when a click lands within MIN_DELAY_TIME of the last accepted one. Rejected
     * clicks leave lastClickTime unchanged, so the window counts from the last accepted tap.
     * Example: taps at 0 ms, 3000 ms and 5000 ms give false, true, false, because 5000 - 0 is not
     * below 5000.
     */
    public boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - this.lastClickTime) < ((long) this.MIN_DELAY_TIME)) {
            return true;
        }
        this.lastClickTime = currentTime;
        return false;
    }

    /**
     * Fetches the profile and applies it to the UI in a fixed order. Visibility set early can be
     * overridden by later steps: the free-call tip is shown first, then may be hidden again on the
     * user's own page or when the target is busy.
     */
    private void getMainPageData(int uid) {
        MainManager.getMainPageData(this, uid, new HttpUiCallBack<MainPageBean>() {
            @Override
            public void onSuccess(BaseActivity context, MainPageBean mainPageBean, String message) {

                // A new fragment is created on every success, so setFragment normally takes its
                // add branch.
                MainPageNewFragment mainPageNewFragment = new MainPageNewFragment();
                mainPageNewFragment.setMainPageData(mainPageBean);
                if (mainPageBean.getSkill() != null && mainPageBean.getSkill().size() != 0) {
                    mSkillId = mainPageBean.getSkill().get(0).getId();
                }
                mMainPageBean = mainPageBean;


                setFragment(mainPageNewFragment);

                if (TextUtils.equals("1", mainPageBean.getCan_free_call())) {
                    tv_personal_free.setVisibility(View.VISIBLE);
                } else {
                    tv_personal_free.setVisibility(View.GONE);
                }
                // Viewing one's own profile, matched against the id stored under "zb_user_id",
                // hides the whole action bar.
                if (uid == SPUtils.getInt(MainPageActivity.this, "zb_user_id")) {
                    dismissControlBoard();
                }
                // Message and gift become usable on any successful load. The call button is
                // enabled only by the idle branch below.
                mMessage.setEnabled(true);
                mGift.setEnabled(true);

                int is_busy = mMainPageBean.getAnchor().getVideo_status();   //0 空闲  1忙碌中

                int open_video_status = mMainPageBean.getAnchor().getOpen_video_status();
                int open_voice_status = mMainPageBean.getAnchor().getOpen_voice_status();
                if (mainPageBean.getInfo().getGender() == 2) {
                    womenLayout.setVisibility(View.VISIBLE);
                    menLayout.setVisibility(View.GONE);
                    mVideo.setText("邀请通话");
                } else {
                    womenLayout.setVisibility(View.VISIBLE);
                    menLayout.setVisibility(View.GONE);
                    mVideo.setText("与Ta通话");
                }

                // When both video and voice are switched off (both statuses 0), the alternate
                // layout is shown and the call button stays disabled. Otherwise the busy flag
                // decides: 0 enables and shows the button, anything else hides it together with
                // the free-call tip.
                if (open_video_status == 0 && open_voice_status == 0) {
                    womenLayout.setVisibility(View.GONE);
                    menLayout.setVisibility(View.VISIBLE);
                } else {
                    if (is_busy == 0) {
                        mVideo.setEnabled(true);
                        mVideo.setVisibility(View.VISIBLE);
                    } else {
                        mVideo.setEnabled(false);
                        mVideo.setVisibility(View.GONE);
                        tv_personal_free.setVisibility(View.GONE);
                        womenLayout.setVisibility(View.GONE);
                        menLayout.setVisibility(View.VISIBLE);
                    }
                }


                // Private-letter value 2 switches the message buttons to sending a greeting
                // instead of opening a chat session.
                mBPrivate = mainPageBean.getPrivate_letter() == 2;
                if (mBPrivate) {
                    mMessagePrivate.setText("打招呼");
                }

                // On one's own page, the follow control always shows the not-followed look,
                // whatever is_follow says.
                if (mMainPageBean.getInfo().getUserId() == SPUtils.getInt(MainPageActivity.this, "zb_user_id")) {
                    tv_follow.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(MainPageActivity.this, R.mipmap.user_home_follow), null, null);
                    tv_follow.setText("关注");
                } else {
                    if (mMainPageBean.getInfo().getIs_follow() == 0) {
                        tv_follow.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(MainPageActivity.this, R.mipmap.user_home_follow), null, null);
                        tv_follow.setText("关注");
                    } else {
                        tv_follow.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(MainPageActivity.this, R.mipmap.user_home_follow_enable), null, null);
                        tv_follow.setText("已关注");
                    }
                }

            }

            @Override
            public void onFailure(BaseActivity context, String errorMessage) {
                MaleToast.showMessage(MainPageActivity.this, errorMessage);
            }

            @Override
            public void onException(BaseActivity context, Throwable throwable) {
                MaleToast.showMessage(MainPageActivity.this, "主页数据获取失败");
            }
        });
    }

    /**
     * Adds the fragment to the frame container if it is not attached yet, then shows it.
     * commitAllowingStateLoss lets the commit go through even after the activity has saved its
     * state. If the transaction throws IllegalStateException, the fallback only shows the fragment
     * with a plain commit.
     */
    private void setFragment(Fragment fragment) {
        try {
            if (!fragment.isAdded())
                getSupportFragmentManager().beginTransaction().add(R.id.main_personal_frame_layout, fragment)
                        .show(fragment).commitAllowingStateLoss();
            else
                getSupportFragmentManager().beginTransaction()
                        .show(fragment).commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void getGiftData() {
        MainManager.getGiftBeans(this, new HttpUiCallBack<GiftListBean>() {
            @Override
            public void onSuccess(BaseActivity context, final GiftListBean giftListBean, String message) {
                // The dialog exists only after the gift list loads. Failures show a message, and
                // until then a gift tap does nothing.
                mGiftDialog = new BottomGiftDialog(MainPageActivity.this, R.style.SelectiveDialog);
                mGiftDialog.setGiftListBean(giftListBean);
                mGiftDialog.setOnGiftItemClickedListener(new BottomGiftDialog.OnGiftItemClickedListener() {
                    @Override
                    public void onGiftClicked(DialogGiftBean giftBean) {
                        //点击赠送
                        if (giftBean != null) {
                            sendGift(mUid, giftBean.getId());
                        }
                    }

                    @Override
                    public void onWalletClicked() {
                        Intent intent = new Intent(MainPageActivity.this, CaibeiRechargeActivity.class);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onFailure(BaseActivity context, String errorMessage) {
                MaleToast.showMessage(MainPageActivity.this, errorMessage);
            }

            @Override
            public void onException(BaseActivity context, Throwable throwable) {
                MaleToast.showMessage(MainPageActivity.this, "礼物数据获取失败");
            }
        });
    }

    /**
     * Sends a gift to the given user. On success it updates the dialog's coin balance from the
     * response and closes the dialog. It also posts an EventBusGiftMessage so that other
     * subscribers can react to the new gift.
     */
    private void sendGift(int uid, int gift_id) {

        MainManager.sendGift(this, 1, uid, gift_id, 1, new HttpUiCallBack<GiftListBean>() {
            @Override
            public void onSuccess(BaseActivity context, GiftListBean giftListBean, String message) {
                if (mGiftDialog != null) {
                    // The null check covers a send that completes after the dialog reference was
                    // never set.
                    mGiftDialog.setCoin(giftListBean.getCoin() + "");
                    mGiftDialog.dismiss();
                }
                MaleToast.showMessage(MainPageActivity.this, "赠送成功");
                EventBus.getDefault().post(new EventBusGiftMessage());
            }

            @Override
            public void onFailure(BaseActivity context, String errorMessage) {
                MaleToast.showMessage(MainPageActivity.this, errorMessage);
            }

            @Override
            public void onException(BaseActivity context, Throwable throwable) {
                MaleToast.showMessage(MainPageActivity.this, "赠送失败");
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == mVideo) {
            // Only the call button is debounced. Message, gift and follow taps run on every click.
            if (isFastClick()) {
                return;
            }
            SelectTypeDialog selectTypeDialog = new SelectTypeDialog(this);
            selectTypeDialog.setSelectListener(this);
            selectTypeDialog.show();
        } else if (view == mMessage || view.getId() == R.id.msgBtn) {
            if (mBPrivate) {
                ImUtils.sendIMHello(MainPageActivity.this, mUid + "");
            } else {
                NimUIKit.startP2PSession(this, mUid + "");
            }
        } else if (view == mGift || view.getId() == R.id.giftBtn) {
            // Gift taps do nothing until the gift list has loaded.
            if (mGiftDialog != null) {
                mGiftDialog.show();
            }
        } else if (view == main_personal_page_follow) {
            focus();
        }
    }

    /**
     * Requests call setup for mUid and mSkillId. callType is 0 from selectVideo or 1 from
     * selectVoice. On success it opens the call screen as the caller and passes the socket url,
     * room, peer, price, guard and free-count fields from the response.
     */
    private void getCallInfo(final int callType) {//呼叫信息
        MainManager.getCallInfo(this, mUid, mSkillId, callType, new HttpUiCallBack<CallBean>() {
            @Override
            public void onSuccess(BaseActivity context, CallBean callBean, String message) {
                Intent intent = new Intent(MainPageActivity.this, AgoraWithFUVideoActivity.class);
                intent.putExtra("socket_url", callBean.getSocket_url());
                intent.putExtra("isCaller", true);
                intent.putExtra("callType", callType);
                intent.putExtra("porn_check_bean_v2", callBean.getPorn_checkV2());
                // The room id arrives as a string and is converted to an Integer before it is
                // stored in the intent.
                intent.putExtra("roomId", Integer.valueOf(callBean.getRoom_id()));
                intent.putExtra("avatar", callBean.getTo_avatar());
                intent.putExtra("nickName", callBean.getTo_nickname());
                intent.putExtra("price", callBean.getSkill().getPrice());
                intent.putExtra("toUid", callBean.getTo_uid());
                intent.putExtra("diff_num", callBean.getGuard().getDiff_num());
                intent.putExtra("guard_price", callBean.getGuard().getGuard_price());
                intent.putExtra("free_num", callBean.getFree_num());
                startActivity(intent);
            }

            @Override
            public void onFailure(BaseActivity context, String errorMessage) {
                MaleToast.showMessage(context, errorMessage);
            }

            @Override
            public void onException(BaseActivity context, Throwable throwable) {
                MaleToast.showMessage(context, "请重试");
            }
        });
    }

    /**
     * Hides the bottom board, the free-call tip and the shadow above the board.
     */
    private void dismissControlBoard() {
        mBottomLayout.setVisibility(View.GONE);
        tv_personal_free.setVisibility(View.GONE);
        bottomShadow.setVisibility(View.GONE);
    }

    @Override
    public void selectVideo() {
        getCallInfo(0);
    }

    @Override
    public void selectVoice() {
        getCallInfo(1);
    }

    /**
     * Sends a follow request for the loaded profile's user id. The response's action decides the
     * label: "add" shows the followed state, and any other action shows the not-followed state
     * with the server's message. A null result leaves the label unchanged.
     */
    private void focus() {
        // the follow button is clickable before the page data has loaded
        if (mMainPageBean == null) {
            return;
        }

        DynamicsManager.follow(this, mMainPageBean.getInfo().getUserId() + "", new HttpUiCallBack<FollowResultBean>() {
            @Override
            public void onSuccess(BaseActivity context, FollowResultBean followResultBean, String message) {

                if (followResultBean != null) {
                    if (StrU.equals("add", followResultBean.getAction())) {
                        tv_follow.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(MainPageActivity.this, R.mipmap.user_home_follow_enable), null, null);
                        tv_follow.setText("已关注");
                        MaleToast.showMessage(MainPageActivity.this, "关注成功");
                    } else {
                        tv_follow.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(MainPageActivity.this, R.mipmap.user_home_follow), null, null);
                        tv_follow.setText("关注");
                        MaleToast.showMessage(MainPageActivity.this, message);
                    }
                }
            }

            @Override
            public void onFailure(BaseActivity context, String errorMessage) {
                MaleToast.showMessage(MainPageActivity.this, errorMessage);
            }

            @Override
            public void onException(BaseActivity context, Throwable throwable) {
                MaleToast.showMessage(MainPageActivity.this, "关注失败");
            }
        });

    }

    /**
     * Runs a one-time scale "pop" on the tip: 0 to 1.1, settling to 1.0, then smaller bounces to
     * 1.06 and 1.02, each returning to 1.0. Each X/Y pair runs together, and each pair starts
     * after the previous one ends.
     */
    public static void personalMainV2MainCallTipAnim(TextView tvTip) {
        ObjectAnimator popX = ObjectAnimator.ofFloat(tvTip, "scaleX", 0.0f, 1.1f);
        ObjectAnimator popY = ObjectAnimator.ofFloat(tvTip, "scaleY", 0.0f, 1.1f);
        ObjectAnimator settleX = ObjectAnimator.ofFloat(tvTip, "scaleX", 1.1f, 1.0f);
        ObjectAnimator settleY = ObjectAnimator.ofFloat(tvTip, "scaleY", 1.1f, 1.0f);
        ObjectAnimator growX = ObjectAnimator.ofFloat(tvTip, "scaleX", 1.0f, 1.06f);
        ObjectAnimator growY = ObjectAnimator.ofFloat(tvTip, "scaleY", 1.0f, 1.06f);
        ObjectAnimator shrinkX = ObjectAnimator.ofFloat(tvTip, "scaleX", 1.06f, 1.0f);
        ObjectAnimator shrinkY = ObjectAnimator.ofFloat(tvTip, "scaleY", 1.06f, 1.0f);
        ObjectAnimator pulseX = ObjectAnimator.ofFloat(tvTip, "scaleX", 1.0f, 1.02f);
        ObjectAnimator pulseY = ObjectAnimator.ofFloat(tvTip, "scaleY", 1.0f, 1.02f);
        ObjectAnimator restX = ObjectAnimator.ofFloat(tvTip, "scaleX", 1.02f, 1.0f);
        ObjectAnimator restY = ObjectAnimator.ofFloat(tvTip, "scaleY", 1.02f, 1.0f);

        AnimatorSet set = new AnimatorSet();
        // setDuration on the set applies to every child animator, so each of the five stages lasts
        // 850 ms, about 4250 ms in total.
        set.setDuration(850L);
        set.play(popX).with(popY);
        // Chaining play(settleX) again with with(settleY) adds settleY to the same node, so the
        // pair after popY moves both axes together. The same pattern links each later pair.
        set.play(settleX).after(popY);
        set.play(settleX).with(settleY);
        set.play(growX).after(settleY);
        set.play(growX).with(growY);
        set.play(shrinkX).after(growX);
        set.play(shrinkX).with(shrinkY);
        set.play(pulseX).after(shrinkX);
        set.play(pulseX).with(pulseY);
        set.play(restX).after(pulseX);
        set.play(restX).with(restY);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        set.start();
    }

}
