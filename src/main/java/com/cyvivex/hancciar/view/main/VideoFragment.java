/*
 * Runs one side of a one-to-one paid video call. The hosting activity's intent decides between the
 * caller and callee screens, and call info is fetched over HTTP once camera and microphone
 * permission are granted. That info opens a websocket, whose messages move the screen from ringing
 * to the live call and then to either a closed activity or the end screen. RTC engine callbacks
 * only post messages to mVideoStatusHandler, which rearranges the two surfaces inside the two
 * video containers. mRoomId feeds every room message sent, and isLeave stops both the heartbeat
 * loop and a second leave in onDestroy once remoteLeave has ended the call.
 */
package com.cyvivex.hancciar.view.main;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.live.base.base.permission.AbsPermissionResultCallBack;
import com.live.base.base.permission.PermissionHelper;
import com.live.http.httprequest.OkHttp.CaiWebSocket;
import com.live.messaging.ChatManager;
import com.live.uikit.dialog.BaseMessageDialog;
import com.live.uikit.dialog.BottomGiftDialog;
import com.live.uikit.dialog.DialogGiftBean;
import com.live.uikit.dialog.GiftListBean;
import com.live.uikit.refresh.LoadMoreListView;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.adapter.VideoAdapter;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.controller.video.manager.VideoManager;
import com.cyvivex.hancciar.model.main.CallBean;
import com.cyvivex.hancciar.model.main.VideoFeeBean;
import com.cyvivex.hancciar.model.main.VideoRequestBean;
import com.cyvivex.hancciar.model.main.VideoRequestDataBean;
import com.cyvivex.hancciar.model.main.websocket.GiftBean;
import com.cyvivex.hancciar.model.main.websocket.HangUpBean;
import com.cyvivex.hancciar.model.main.websocket.NoticeBean;
import com.cyvivex.hancciar.model.main.websocket.RoomIdBean;
import com.cyvivex.hancciar.model.main.websocket.TextBean;
import com.cyvivex.hancciar.model.main.websocket.TipBean;
import com.cyvivex.hancciar.model.main.websocket.WebSocketChatBean;
import com.cyvivex.hancciar.model.main.websocket.WebSocketRequestBean;
import com.cyvivex.hancciar.model.main.websocket.WebSocketResultBean;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.BaseApplication;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.settings.CaibeiRechargeActivity;

import io.agora.rtc.IRtcEngineEventHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OnClickListener so that this one onClick handles every button, rating star and video
 * container that initView registers.
 */
public class VideoFragment extends Fragment implements View.OnClickListener {
    private TextView mStartName;
    private SimpleDraweeView mStartPhoto;
    private Button mCallerCancelButton;
    private Button mCalleeAnswerButton;
    private Button mCalleeCancelButton;
    private TextView mStartHint;
    private TextView mStartCost;
    private TextView mEndName;
    private TextView mEndDuration;
    private TextView mEndCost;
    private SimpleDraweeView mEndPhoto;
    private Button mEndFinishButton;
    private SimpleDraweeView mVideoPhoto;
    private TextView mVideoCost;
    private TextView mVideoDuration;
    private ImageView mVideoMuteSwitcher;
    private ImageView mVideoCameraSwitcher;
    private SimpleDraweeView mBackground;
    private ImageView mVideoSwitcher;
    private View mStartView;
    private View mEndView;
    private FrameLayout mLocalVideoView;
    private FrameLayout mRemoteVidoView;
    private View mVideoGift;
    private View mVideoChat;
    private View mVideoEnd;
    private LoadMoreListView mVideoChatList;
    private VideoAdapter mVideoChatAdapter;
    /**
     * Value passed to VideoManager.enableVideo on the next tap of the video switcher; it starts
     * true and is flipped after each tap that reaches the layout change.
     */
    private boolean enableVideo = true;
    private boolean isMute;//是否禁音
    /**
     * Chooses which camera icon to show on the next switch tap; it starts false and flips on every
     * tap.
     */
    private boolean isCameraSwitch;
    private boolean isStarted;//是否已经开始通话，true为是，false为否
    /**
     * Set as soon as any "hangup" socket message arrives, before its type is read, and exposed
     * through isHangup().
     */
    private boolean isHangup;
    /**
     * Becomes true when the channel is left and the socket closed, in remoteLeave or onDestroy;
     * the heartbeat runnable checks it to stop rescheduling.
     */
    private boolean isLeave;
    /**
     * Rebuilt from scratch on every successful gift-list fetch.
     */
    private BottomGiftDialog mGiftDialog;

    /**
     * The same list instance is handed to the adapter in initView, so adding or removing here and
     * calling notifyDataSetChanged updates the on-screen chat; the notice branch keeps it at five
     * entries or fewer.
     */
    private List<WebSocketChatBean> mChatBeanList = new ArrayList<>();

    /**
     * Only "startvideo" ever assigns this, and only to true, so it stays true after the call ends.
     */
    public boolean isStarted() {
        return this.isStarted;
    }

    public boolean isHangup() {
        return isHangup;
    }

    /**
     * The local surface is created in calling() and the remote one in mVideoStatusHandler; both
     * stay null until then, which is why the swap paths return early when either is missing.
     */
    private SurfaceView mLocalSurfaceView;
    private SurfaceView mRemoteSuraceView;

    /**
     * Puts the local surface back in the local container and the remote surface back in the remote
     * container, with the local surface drawn on top. Both callers run it only while isLocalMain
     * is true, so the flip at the end always restores false.
     */
    private void changeLocalView() {
        mLocalSurfaceView.setZOrderOnTop(true);
        mLocalSurfaceView.setZOrderMediaOverlay(true);
        mRemoteSuraceView.setZOrderMediaOverlay(false);
        mRemoteSuraceView.setZOrderOnTop(false);
        // Both containers are emptied before re-adding because a View can have only one parent,
        // and adding a surface that still sits in the other container throws.
        mLocalVideoView.removeAllViews();
        mRemoteVidoView.removeAllViews();
        mRemoteVidoView.addView(mRemoteSuraceView);
        mLocalVideoView.addView(mLocalSurfaceView);
        isLocalMain = !isLocalMain;
    }

    /**
     * True while the two surfaces sit in each other's containers: remote in the local container
     * and local in the remote container.
     */
    private boolean isLocalMain;
    /**
     * Remote uid from the first decoded frame; case 2 reuses it to build a fresh remote surface
     * when the peer turns video back on.
     */
    private int mUid;
    /**
     * Handles what 0 (first remote frame decoded, carrying "uid") and what 2 (remote video muted
     * or unmuted, carrying "muted"). The no-argument Handler binds to the looper of the thread
     * that built the fragment, so surface work runs there and not on the RTC callback thread.
     */
    private Handler mVideoStatusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    Bundle bundle = msg.getData();
                    mUid = bundle.getInt("uid");
                    mRemoteSuraceView = VideoManager.getInstance().setupRemoteVideo(mUid);
                    // The first remote surface always goes into the remote container, matching the
                    // default isLocalMain false layout.
                    mRemoteVidoView.addView(mRemoteSuraceView);
                }
                break;
                case 2: {
                    // Case 2 re-parents both surfaces, so a mute event that arrives before either
                    // exists is dropped.
                    if (mRemoteSuraceView == null || mLocalSurfaceView == null) {
                        return;
                    }
                    // Returns to the default arrangement first so both branches below start from a
                    // known layout.
                    if (isLocalMain) {
                        changeLocalView();
                    }
                    Bundle bundle = msg.getData();
                    // When the peer stops its video, the local container is hidden and the local
                    // preview fills the remote container. The remote surface is parked in the
                    // hidden container so that it stays attached.
                    if (bundle.getBoolean("muted")) {
                        mRemoteVidoView.removeAllViews();
                        mLocalVideoView.removeAllViews();
                        mLocalVideoView.setVisibility(View.GONE);
                        mLocalVideoView.addView(mRemoteSuraceView);
                        mRemoteVidoView.addView(mLocalSurfaceView);
                    } else {
                        mRemoteVidoView.removeAllViews();
                        mLocalVideoView.removeAllViews();
                        mLocalVideoView.setVisibility(View.VISIBLE);
                        mLocalVideoView.addView(mLocalSurfaceView);
                        // Unmuting creates a new remote surface for the stored mUid instead of
                        // reusing the old one, after the containers were cleared above.
                        mRemoteSuraceView = VideoManager.getInstance().setupRemoteVideo(mUid);
                        mRemoteVidoView.addView(mRemoteSuraceView);
                    }
                }
            }
        }
    };
    private boolean isCaller;
    private int mToUid;
    /**
     * Every message, whatever its what, sends one "heartbeat" with the current room id. The
     * runnable posted in onOpen feeds it every 30 seconds.
     */
    private Handler mHeartBeatHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            WebSocketRequestBean<RoomIdBean> webSocketRequestBean = new WebSocketRequestBean<>();
            webSocketRequestBean.setMethod("heartbeat");
            webSocketRequestBean.setData(new RoomIdBean());
            webSocketRequestBean.getData().setRoom_id(Integer.parseInt(mRoomId));
            MainManager.sendWebSocketMessage(webSocketRequestBean);
        }
    };
    /**
     * Taken from elapsedRealtime, which keeps counting through deep sleep and is unaffected by
     * wall-clock changes, so the shown duration cannot jump when the clock is reset.
     */
    private long mBaseTime;
    /**
     * Both are created by startCallingTimer and nulled by stopCallingTimer.
     */
    private Timer mCallingTimer;
    private TimerTask mCallingTimerTask;
    private TextView mStartCountDownTimeText;
    /**
     * The TimerTask runs on the Timer's own background thread, so the formatted text is handed to
     * this handler to update the TextView.
     */
    private Handler mTimerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mVideoDuration.setText((String) msg.obj);
        }
    };
    private BaseMessageDialog mMessageDialog;
    /**
     * Rings for at most 60 seconds, ticking every 1000 ms; integer division shows whole seconds,
     * so 59980 ms left shows "59".
     */
    private CountDownTimer mStartCountDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mStartCountDownTimeText.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            mStartCountDownTimeText.setVisibility(View.GONE);
            mMessageDialog = new BaseMessageDialog.Builder(getActivity())
                    .setMessage("对方未接听，是否挂断？")
                    .setCancelable(true)
                    .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Dismiss comes before showRefuseMessage because that method replaces
                            // mMessageDialog; reversed, this would dismiss the new prompt instead
                            // of the old one.
                            mMessageDialog.dismiss();
                            showRefuseMessage();
                        }
                    })
                    .setNegativeButtonListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mMessageDialog.dismiss();
                        }
                    })
                    .build();
            mMessageDialog.show();
        }
    };
    private long mDuration;
    private int mSkillId;
    private String mRoomId;
    /**
     * Rating star images; index 0 is the first star, and doStar(n) fills indices 0 to n-1.
     */
    private ImageView[] mStartViews = new ImageView[5];
    private View mEvaluateView;
    /**
     * Looping ring tone created in initView and started by showCallerView or showCalleeView, so
     * initView must run before either.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Last rating chosen and sent by evaluate; it stays 0 until a star is tapped.
     */
    private int mStars = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        // Missing extras give 0 for toUid and skillId, false for isCaller and null for roomId. The
        // caller path relies on toUid and skillId, while the callee path relies on roomId and
        // later replaces the other two with server values.
        mToUid = getActivity().getIntent().getIntExtra("toUid", 0);
        mSkillId = getActivity().getIntent().getIntExtra("skillId", 0);
        isCaller = getActivity().getIntent().getBooleanExtra("isCaller", false);
        mRoomId = getActivity().getIntent().getStringExtra("roomId");
        // Must run before showCallerView and showCalleeView, which use the buttons and the
        // MediaPlayer created here.
        initView(view);
        if (isCaller) {
            showCallerView();
        } else {
            showCalleeView();
        }
        // The call-info request is made only from onPermissionGranted, once both CAMERA and
        // RECORD_AUDIO are granted.
        PermissionHelper.request(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new AbsPermissionResultCallBack() {
            @Override
            public void onPermissionGranted() {
                if (isCaller) {
                    getCallInfo();
                } else {
                    // A callee cannot look up the call without a room id, so the activity is
                    // closed with an error toast.
                    if (mRoomId == null) {
                        getActivity().finish();
                        MaleToast.showMessage(getActivity(), "视频打开错误，请重试");
                        return;
                    }
                    // parseInt throws NumberFormatException if the room id extra is not a plain
                    // integer.
                    getCallInfoFromRoom(Integer.parseInt(mRoomId));
                }
            }
        });
        return view;
    }

    private void initView(View view) {
        mStartPhoto = (SimpleDraweeView) view.findViewById(R.id.video_start_photo);
        mStartName = (TextView) view.findViewById(R.id.video_start_name);
        mStartHint = (TextView) view.findViewById(R.id.video_start_hint);
        mStartCountDownTimeText = (TextView) view.findViewById(R.id.video_start_count_down);
        mBackground = (SimpleDraweeView) view.findViewById(R.id.video_background);
        mStartCost = (TextView) view.findViewById(R.id.video_start_cost);
        mCallerCancelButton = (Button) view.findViewById(R.id.video_caller_cancel);
        mCalleeAnswerButton = (Button) view.findViewById(R.id.video_callee_answer);
        mCalleeCancelButton = (Button) view.findViewById(R.id.video_callee_cancel);
        mEndPhoto = (SimpleDraweeView) view.findViewById(R.id.video_end_photo);
        mEndName = (TextView) view.findViewById(R.id.video_end_name);
        mEndDuration = (TextView) view.findViewById(R.id.video_end_duration);
        mEndCost = (TextView) view.findViewById(R.id.video_end_cost);
        mEndFinishButton = (Button) view.findViewById(R.id.video_end_button);
        mVideoPhoto = (SimpleDraweeView) view.findViewById(R.id.video_remote_photo);
        mVideoCost = (TextView) view.findViewById(R.id.video_remote_cost);
        mVideoDuration = (TextView) view.findViewById(R.id.video_remote_duration);
        mVideoEnd = view.findViewById(R.id.video_end);
        mLocalVideoView = (FrameLayout) view.findViewById(R.id.video_recent_view);
        mRemoteVidoView = (FrameLayout) view.findViewById(R.id.video_remote_view);
        mVideoChatList = (LoadMoreListView) view.findViewById(R.id.video_social_list);
        mVideoSwitcher = (ImageView) view.findViewById(R.id.video_open_camera);
        mVideoMuteSwitcher = (ImageView) view.findViewById(R.id.video_mute);
        mVideoCameraSwitcher = (ImageView) view.findViewById(R.id.video_shoot);
        mVideoGift = view.findViewById(R.id.video_gift);
        mVideoChat = view.findViewById(R.id.video_chat);
        mStartView = view.findViewById(R.id.video_start_layout);
        mEndView = view.findViewById(R.id.video_end_layout);
        mEvaluateView = view.findViewById(R.id.video_evaluate_layout);
        mStartViews[0] = (ImageView) view.findViewById(R.id.video_evaluate_star_1);
        mStartViews[1] = (ImageView) view.findViewById(R.id.video_evaluate_star_2);
        mStartViews[2] = (ImageView) view.findViewById(R.id.video_evaluate_star_3);
        mStartViews[3] = (ImageView) view.findViewById(R.id.video_evaluate_star_4);
        mStartViews[4] = (ImageView) view.findViewById(R.id.video_evaluate_star_5);
        mStartViews[0].setOnClickListener(this);
        mStartViews[1].setOnClickListener(this);
        mStartViews[2].setOnClickListener(this);
        mStartViews[3].setOnClickListener(this);
        mStartViews[4].setOnClickListener(this);
        // Initial screen: the ringing layout and avatar background are shown and the end layout is
        // hidden, for both roles.
        mStartView.setVisibility(View.VISIBLE);
        mEndView.setVisibility(View.GONE);
        mBackground.setVisibility(View.VISIBLE);
        if (!isCaller) {
            // INVISIBLE rather than GONE keeps the switcher's space, so the other controls stay
            // where they are for the callee.
            mVideoSwitcher.setVisibility(View.INVISIBLE);
        }

        mCallerCancelButton.setOnClickListener(this);
        mCalleeAnswerButton.setOnClickListener(this);
        mCalleeCancelButton.setOnClickListener(this);
        mEndFinishButton.setOnClickListener(this);
        mVideoEnd.setOnClickListener(this);
        mVideoChat.setOnClickListener(this);
        mVideoGift.setOnClickListener(this);
        mVideoSwitcher.setOnClickListener(this);
        mVideoMuteSwitcher.setOnClickListener(this);
        mVideoCameraSwitcher.setOnClickListener(this);
        mRemoteVidoView.setOnClickListener(this);
        mLocalVideoView.setOnClickListener(this);

        // The adapter gets the fragment's own list, and the notice branch of handleCallInfo
        // mutates that list.
        mVideoChatAdapter = new VideoAdapter(getActivity());
        mVideoChatAdapter.setChatBeanList(mChatBeanList);
        mVideoChatList.setAdapter(mVideoChatAdapter);
        // The list is used only as a live chat feed, so both its empty view and its load-more
        // footer are removed.
        mVideoChatList.dimissEmptyView();
        mMediaPlayer = MediaPlayer.create(getActivity(), R.raw.call_bg);
        // Loops until one of these stops it: the "startvideo" branch, remoteLeave, a failed
        // getCallInfo, or onDestroy.
        mMediaPlayer.setLooping(true);
        // The 60-second countdown starts here for both roles, whatever the permission result.
        mStartCountDownTimer.start();
        mVideoChatList.removeFooterView(mVideoChatList.getLoadMoreView());
        // The RTC callbacks only package their arguments into messages for mVideoStatusHandler;
        // all view changes happen in that handler.
        VideoManager.getInstance().init(getActivity(), new IRtcEngineEventHandler() {
            @Override
            public void onUserOffline(int uid, int reason) {

            }

            @Override
            public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
                // obtainMessage already targets mVideoStatusHandler, so sendToTarget delivers it
                // there without naming the handler again.
                Message message = mVideoStatusHandler.obtainMessage();
                message.what = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("uid", uid);
                message.setData(bundle);
                message.sendToTarget();
            }

            @Override
            public void onUserMuteVideo(int uid, boolean muted) {
                Message message = mVideoStatusHandler.obtainMessage();
                message.what = 2;
                Bundle bundle = new Bundle();
                bundle.putBoolean("muted", muted);
                message.setData(bundle);
                message.sendToTarget();
            }
        });
        // On a touch down the soft input is dismissed; returning false lets the list keep its own
        // scroll and item handling.
        mVideoChatList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View currentFocus = getActivity().getCurrentFocus();
                    if (currentFocus != null) {
                        if (!(currentFocus instanceof EditText) || !(currentFocus instanceof AppCompatEditText)) {
                            ((VideoActivity) getActivity()).dismissInput();
                        }
                    }
                }
                return false;
            }
        });
        // Returning false lets the remote container's own touch handling go on, so its click
        // listener still fires after the input is dismissed.
        mRemoteVidoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View currentFocus = getActivity().getCurrentFocus();
                    if (currentFocus != null) {
                        if (!(currentFocus instanceof EditText) || !(currentFocus instanceof AppCompatEditText)) {
                            ((VideoActivity) getActivity()).dismissInput();
                        }
                    }
                }
                return false;
            }
        });

        // For user type 2 both price labels are hidden, on the ringing screen and during the call.
        if (2 == UserManager.getUserInfo().getType()) {
            mVideoCost.setVisibility(View.GONE);
            mStartCost.setVisibility(View.GONE);
        }

    }

    private void startCallingTimer() {
        // Marks the start of the call; every tick measures from this point.
        mBaseTime = SystemClock.elapsedRealtime();
        mCallingTimer = new Timer();
        mCallingTimerTask = new TimerTask() {
            @Override
            public void run() {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // Whole seconds since the start. For 3725 s: hh = 3725/3600 = 1, mm = 125/60 = 2,
                // ss = 3725%60 = 5, giving "01:02:05".
                int time = (int) ((elapsedRealtime - mBaseTime) / 1000);
                String hh = new DecimalFormat("00").format(time / 3600);
                String mm = new DecimalFormat("00").format(time % 3600 / 60);
                String ss = new DecimalFormat("00").format(time % 60);
                String timeFormat = new String(hh + ":" + mm + ":" + ss);
                Message m = new Message();
                m.obj = timeFormat;
                // A fresh Message with only obj set; mTimerHandler ignores what and just shows the
                // text.
                mTimerHandler.sendMessage(m);
                mDuration = (time - mBaseTime) / 1000;
            }
        };
        // An initial delay of 0 makes the label show "00:00:00" at once, and a fixed rate then
        // keeps ticks aligned to the 1000 ms period.
        mCallingTimer.scheduleAtFixedRate(mCallingTimerTask, 0, 1000);
    }

    /**
     * Does nothing when no timer is running, so it can run from remoteLeave and again from
     * onDestroy. Timer.cancel drops any scheduled runs.
     */
    private void stopCallingTimer() {
        if (mCallingTimer != null) {
            mCallingTimer.cancel();
            mCallingTimer = null;
        }
        if (mCallingTimerTask != null) {
            mCallingTimerTask.cancel();
            mCallingTimerTask = null;
        }
    }

    /**
     * Builds the local preview surface and adds it to the local container, on the UI thread
     * whatever thread delivered the socket message.
     */
    private void calling() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLocalSurfaceView = VideoManager.getInstance().setupLocalVideo();
                mLocalVideoView.addView(mLocalSurfaceView);
            }
        });
    }

    private void getCallInfo() {
        // On success the server's CallBean drives the rest of setup through handleCallInfo. On
        // failure or exception the activity closes and the ring tone is stopped.
        MainManager.getCallInfo((BaseActivity) getActivity(), mToUid, mSkillId, 0, new HttpUiCallBack<CallBean>() {
            @Override
            public void onSuccess(BaseActivity activity, CallBean result, String message) {
                handleCallInfo(result);
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {
                MaleToast.showMessage(getActivity(), message);
                getActivity().finish();
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
            }

            @Override
            public void onException(BaseActivity activity, Throwable t) {
                MaleToast.showMessage(getActivity(), "请重试");
                getActivity().finish();
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
            }
        });
    }

    private void getCallInfoFromRoom(int roomId) {
        MainManager.getCallInfoFromRoom((BaseActivity) getActivity(), roomId, new HttpUiCallBack<CallBean>() {
            @Override
            public void onSuccess(BaseActivity activity, CallBean result, String message) {
                // The callee only had a room id, so the peer's uid and the skill id are taken from
                // the server before handleCallInfo runs.
                mToUid = result.getFrom_uid();
                mSkillId = result.getSkill().getId();
                handleCallInfo(result);

            }

            @Override
            public void onFailure(BaseActivity activity, String message) {
                MaleToast.showMessage(getActivity(), message);
                // The activity closes here without stopping the ring tone; onDestroy stops and
                // releases it.
                getActivity().finish();
            }

            @Override
            public void onException(BaseActivity activity, Throwable t) {
                MaleToast.showMessage(getActivity(), "请重试");
                getActivity().finish();
            }
        });
    }

    /**
     * The caller sees what the call cost, and the callee sees what it earned. On success the fee
     * is shown with the end screen; on failure or exception the error is shown and the call is
     * still torn down.
     */
    private void getVideoFee(String roomId) {
        MainManager.getVideoFee((BaseActivity) getActivity(), roomId, new HttpUiCallBack<VideoFeeBean>() {
            @Override
            public void onSuccess(BaseActivity activity, VideoFeeBean result, String message) {

                if (isCaller) {
                    mEndCost.setText("咨询花费：" + result.getPay_money() + "金币");
                } else {
                    mEndCost.setText("咨询收入：" + result.getIncome_money() + "金币");
                }
                mEndDuration.setText("咨询时间：" + secondToTime(result.getCall_time()));
                // Only the caller is offered a rating, and only when call_time exceeds 180;
                // call_time is treated as seconds, so 181 shows the rating view and 180 does not.
                if (isCaller && result.getCall_time() > 180) {
                    mEvaluateView.setVisibility(View.VISIBLE);
                }
                // remoteLeave switches to the end screen and ends the call. The countdown is
                // cancelled so its onFinish prompt cannot appear over the end screen.
                remoteLeave();
                if (mStartCountDownTimer != null) {
                    mStartCountDownTimer.cancel();
                }
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {
                MaleToast.showMessage(getActivity(), message);
                remoteLeave();
            }

            @Override
            public void onException(BaseActivity activity, Throwable t) {
                MaleToast.showMessage(getActivity(), "请重试");
                remoteLeave();
            }
        });
    }

    /**
     * The day unit appears only for one day or more; hours, minutes and seconds are always
     * included, even at zero. For 3725 the result is 1 hour, 2 minutes, 5 seconds; for 90061 it is
     * 1 day, 1 hour, 1 minute, 1 second.
     */
    private String secondToTime(long seconds) {
        long timeUnit = 24 * 3600;
        long day = seconds / timeUnit;
        long hour = seconds % timeUnit / 3600;
        long minute = seconds % timeUnit % 3600 / 60;
        long second = seconds % timeUnit % 3600 % 60;
        String message = "";
        if (day > 0) {
            message += day + "天";
            message += hour + "小时";
            message += minute + "分";
            message += second + "秒";
        } else {
            message += hour + "小时";
            message += minute + "分";
            message += second + "秒";
        }
        return message;
    }

    private void handleCallInfo(final CallBean result) {
        String avatar;
        String nickname;
        // Shows the other party: the caller sees the callee's avatar and nickname, and the callee
        // sees the caller's.
        if (isCaller) {
            avatar = result.getTo_avatar();
            nickname = result.getTo_nickname();
        } else {
            avatar = result.getFrom_avatar();
            nickname = result.getFrom_nickname();
        }
        mStartPhoto.setImageURI("http://asset.cdn.example/" + avatar);
        mStartName.setText(nickname);
        // The per-minute price from the call's skill fills all three price labels. getVideoFee
        // later overwrites mEndCost on success.
        mStartCost.setText(result.getSkill().getPrice() + "金币/分");
        mVideoPhoto.setImageURI("http://asset.cdn.example/" + avatar);
        mVideoCost.setText("价格：" + result.getSkill().getPrice() + "金币/分");
        mVideoDuration.setText("时长：00:00:00");
        mEndPhoto.setImageURI("http://asset.cdn.example/" + avatar);
        mEndName.setText(nickname);
        mEndCost.setText("通话费用：" + result.getSkill().getPrice() + "金币/分");
        mBackground.setImageURI("http://asset.cdn.example/" + avatar);
        // The server's room id replaces the intent value. Until this point a caller has no room
        // id, so refuseMessage sends nothing if it runs earlier.
        mRoomId = result.getRoom_id();
        MainManager.createWebSocket(new CaiWebSocket.WebSocketListener() {
            @Override
            public void onMessage(final String text) {
                final Gson gson = new Gson();
                // "@@" is removed from every frame before parsing.
                final String finalText = text.replaceAll("@@", "");
                // The frame is parsed once untyped only to read method. Each branch that needs the
                // payload parses again with a TypeToken, because Gson cannot recover a generic
                // data type from the raw class.
                WebSocketResultBean baseResultBean = gson.fromJson(finalText, WebSocketResultBean.class);
                // "request" and "response" both attach the local preview through calling().
                if ("request".equals(baseResultBean.getMethod())) {
                    calling();
                } else if ("response".equals(baseResultBean.getMethod())) {
                    calling();
                } else if ("updatetip".equals(baseResultBean.getMethod())) {
                    WebSocketResultBean<TipBean> tipBeanWebSocketResultBean = gson.fromJson(finalText, new TypeToken<WebSocketResultBean<TipBean>>() {
                    }.getType());
                    mStartHint.setText(tipBeanWebSocketResultBean.getData().getTip());
                } else if ("startvideo".equals(baseResultBean.getMethod())) {
                    // Marks the call as started and joins the RTC channel named by the room id, as
                    // the user id stored under "zb_user_id".
                    isStarted = true;
                    VideoManager.getInstance().joinChannel(result.getRoom_id(), SPUtils.getInt(getActivity(), "zb_user_id"));
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Audio is enabled and the ringing UI removed on the UI thread. The
                            // ring tone is stopped only if it is still playing.
                            VideoManager.getInstance().enableAudio();
                            VideoManager.getInstance().speak();
                            mStartView.setVisibility(View.GONE);
                            mEndView.setVisibility(View.GONE);
                            mBackground.setVisibility(View.GONE);
                            if (mMediaPlayer.isPlaying()) {
                                mMediaPlayer.stop();
                            }
                        }
                    });

                    // Runs outside runOnUiThread because it only schedules the background Timer,
                    // whose updates come back through mTimerHandler.
                    startCallingTimer();
                    // The call was answered, so the unanswered-call prompt must not fire.
                    if (mStartCountDownTimer != null) {
                        mStartCountDownTimer.cancel();
                    }
                } else if ("hangup".equals(baseResultBean.getMethod())) {
                    // Types 1, 2, 3 and 7 close the activity at once. Types 4, 5 and 6 fetch the
                    // fee and stay on the end screen. Any other type ends the call and closes.
                    isHangup = true;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WebSocketResultBean<HangUpBean> hangUpBeanWebSocketResultBean = gson.fromJson(finalText, new TypeToken<WebSocketResultBean<HangUpBean>>() {
                            }.getType());
                            switch (hangUpBeanWebSocketResultBean.getData().getType()) {
                                case 1:
                                    MaleToast.showMessage(getActivity(), "你取消了本次通话");
                                    getActivity().finish();
                                    break;
                                case 2:
                                    MaleToast.showMessage(getActivity(), "对方拒绝了本次通话");
                                    getActivity().finish();
                                    break;
                                case 3:
                                    MaleToast.showMessage(getActivity(), "呼叫超时");
                                    getActivity().finish();
                                    break;
                                case 4:
                                    MaleToast.showMessage(getActivity(), "已离线");
                                    getVideoFee(mRoomId);
                                    break;
                                case 5:
                                    MaleToast.showMessage(getActivity(), "已离线");
                                    getVideoFee(mRoomId);
                                    break;
                                case 6:
                                    MaleToast.showMessage(getActivity(), "费用不足");
                                    getVideoFee(mRoomId);
                                    break;
                                case 7:
                                    MaleToast.showMessage(getActivity(), "通话结束");
                                    getActivity().finish();
                                    break;
                                default:
                                    remoteLeave();
                                    getActivity().finish();
                                    break;
                            }
                        }
                    });
                } else if ("notice".equals(baseResultBean.getMethod())) {
                    // Notices become chat rows. Once a sixth row is added, index 0 is removed, so
                    // only the newest five stay visible.
                    WebSocketResultBean<NoticeBean> noticeBeanWebSocketResultBean = gson.fromJson(finalText, new TypeToken<WebSocketResultBean<NoticeBean>>() {
                    }.getType());
                    WebSocketChatBean chatBean = new WebSocketChatBean();
                    chatBean.setData(noticeBeanWebSocketResultBean.getData());
                    mChatBeanList.add(chatBean);
                    if (mChatBeanList.size() > 5) {
                        mChatBeanList.remove(0);
                    }
                    mVideoChatAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String t) {

            }

            @Override
            public void onClosing() {

            }

            @Override
            public void onClosed() {

            }

            // Only the caller sends the video request through ChatManager to mToUid; it carries
            // the room id and the current epoch time in seconds as a string.
            @Override
            public void onOpen() {
                if (isCaller) {
                    VideoRequestBean chatBean = new VideoRequestBean();
                    chatBean.setId(11);
                    chatBean.setData(new VideoRequestDataBean());
                    chatBean.getData().setCallTime(System.currentTimeMillis() / 1000 + "");
                    chatBean.getData().setRoomid(result.getRoom_id());
                    final String json = new Gson().toJson(chatBean);
                    ChatManager.getInstance().sendVideoRequest(json, mToUid + "");
                }
                // The first run is posted with no delay, so one heartbeat goes out as soon as the
                // socket opens; each run then posts itself again 30000 ms later until isLeave is
                // true.
                mHeartBeatHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isLeave) {
                            mHeartBeatHandler.sendEmptyMessage(0);
                            mHeartBeatHandler.postDelayed(this, 30000);
                        }
                    }
                });
            }
        }, result.getSocket_url(), getActivity());


    }

    @Override
    public void onClick(View v) {
        if (v == mCallerCancelButton) {
            // The caller's cancel skips any prompt and goes straight to refuseMessage.
            refuseMessage();
        } else if (v == mEndFinishButton) {
            // Clears the application's video flag before closing, since this button ends the flow.
            BaseApplication.getInstance().setVideo(false);
            getActivity().finish();
            ((VideoActivity) getActivity()).dismissInput();
        } else if (v == mVideoEnd) {
            showLeaveMessage();
            ((VideoActivity) getActivity()).dismissInput();
        } else if (v == mVideoChat) {
            ((VideoActivity) getActivity()).showInput();
        } else if (v == mVideoGift) {
            getGiftData();
            ((VideoActivity) getActivity()).dismissInput();
        } else if (v == mVideoCameraSwitcher) {
            ((VideoActivity) getActivity()).dismissInput();
            // The camera is switched first, then the icon is picked from the state before the
            // switch, and then the state flips.
            VideoManager.getInstance().switchCamera();
            if (isCameraSwitch) {
                mVideoCameraSwitcher.setImageResource(R.drawable.ic_camera_switch_direction);
            } else {
                mVideoCameraSwitcher.setImageResource(R.drawable.ic_video_photo);
            }
            isCameraSwitch = !isCameraSwitch;
        } else if (v == mVideoMuteSwitcher) {
            ((VideoActivity) getActivity()).dismissInput();
            // When muted, audio is enabled again and the speaker icon restored; otherwise audio is
            // disabled. The flag then flips.
            if (isMute) {
                mVideoMuteSwitcher.setImageResource(R.drawable.ic_video_sound1);
                VideoManager.getInstance().enableAudio();
            } else {
                mVideoMuteSwitcher.setImageResource(R.drawable.ic_video_sound0);
                VideoManager.getInstance().disableAudio();
            }
            isMute = !isMute;
        } else if (v == mVideoSwitcher) {
            ((VideoActivity) getActivity()).dismissInput();
            // The engine call happens before the surface check, so the camera is toggled even if
            // neither surface exists yet.
            VideoManager.getInstance().enableVideo(enableVideo);
            if (mRemoteSuraceView == null || mLocalSurfaceView == null) {
                return;
            }
            if (isLocalMain) {
                changeLocalView();
            }
            // enableVideo false means the camera is being turned back on: the local container is
            // shown again and both surfaces are re-added with the local one on top.
            if (!enableVideo) {
                mLocalSurfaceView.setZOrderOnTop(true);
                mLocalSurfaceView.setZOrderMediaOverlay(true);
                mRemoteSuraceView.setZOrderMediaOverlay(false);
                mRemoteSuraceView.setZOrderOnTop(false);

                mLocalVideoView.setVisibility(View.VISIBLE);
                mLocalVideoView.removeAllViews();
                mRemoteVidoView.removeAllViews();
                mLocalVideoView.addView(mLocalSurfaceView);
                mRemoteVidoView.addView(mRemoteSuraceView);
                mVideoSwitcher.setImageResource(R.drawable.ic_video_video);
            } else {
                // Turning the camera off hides the local container and removes the local surface
                // from it; the remote surface stays where it is.
                mLocalVideoView.setVisibility(View.GONE);
                mLocalVideoView.removeAllViews();
                mVideoSwitcher.setImageResource(R.drawable.ic_camera_switch_off);
            }
            enableVideo = !enableVideo;
        } else if (v == mCalleeAnswerButton) {
            sendAgreeMessage();
        } else if (v == mCalleeCancelButton) {
            refuseMessage();
        } else if (v == mLocalVideoView) {
            if (mRemoteSuraceView == null || mLocalSurfaceView == null) {
                return;
            }
            if (isLocalMain) {
                mLocalSurfaceView.setZOrderOnTop(true);
                mLocalSurfaceView.setZOrderMediaOverlay(true);
                mRemoteSuraceView.setZOrderMediaOverlay(false);
                mRemoteSuraceView.setZOrderOnTop(false);
                mLocalVideoView.removeAllViews();
                mRemoteVidoView.removeAllViews();
                mRemoteVidoView.addView(mRemoteSuraceView);
                mLocalVideoView.addView(mLocalSurfaceView);
            } else {
                mRemoteSuraceView.setZOrderOnTop(true);
                mRemoteSuraceView.setZOrderMediaOverlay(true);
                mLocalSurfaceView.setZOrderMediaOverlay(false);
                mLocalSurfaceView.setZOrderOnTop(false);
                mLocalVideoView.removeAllViews();
                mRemoteVidoView.removeAllViews();
                mRemoteVidoView.addView(mLocalSurfaceView);
                mLocalVideoView.addView(mRemoteSuraceView);
            }
            isLocalMain = !isLocalMain;
        } else if (mStartViews[0] == v) {
            // Each star maps to its 1-based rating.
            doStar(1);
        } else if (mStartViews[1] == v) {
            doStar(2);
        } else if (mStartViews[2] == v) {
            doStar(3);
        } else if (mStartViews[3] == v) {
            doStar(4);
        } else if (mStartViews[4] == v) {
            doStar(5);
        }
    }

    /**
     * Fills stars 1 to n with ic_video_star2 and the rest with ic_video_star1, then sends the
     * rating at once. Every tap, including a changed rating, sends another request.
     */
    private void doStar(int stars) {
        mStars = stars;
        switch (stars) {
            case 1:
                mStartViews[0].setImageResource(R.drawable.ic_video_star2);
                mStartViews[1].setImageResource(R.drawable.ic_video_star1);
                mStartViews[2].setImageResource(R.drawable.ic_video_star1);
                mStartViews[3].setImageResource(R.drawable.ic_video_star1);
                mStartViews[4].setImageResource(R.drawable.ic_video_star1);
                break;
            case 2:
                mStartViews[0].setImageResource(R.drawable.ic_video_star2);
                mStartViews[1].setImageResource(R.drawable.ic_video_star2);
                mStartViews[2].setImageResource(R.drawable.ic_video_star1);
                mStartViews[3].setImageResource(R.drawable.ic_video_star1);
                mStartViews[4].setImageResource(R.drawable.ic_video_star1);
                break;
            case 3:
                mStartViews[0].setImageResource(R.drawable.ic_video_star2);
                mStartViews[1].setImageResource(R.drawable.ic_video_star2);
                mStartViews[2].setImageResource(R.drawable.ic_video_star2);
                mStartViews[3].setImageResource(R.drawable.ic_video_star1);
                mStartViews[4].setImageResource(R.drawable.ic_video_star1);
                break;
            case 4:
                mStartViews[0].setImageResource(R.drawable.ic_video_star2);
                mStartViews[1].setImageResource(R.drawable.ic_video_star2);
                mStartViews[2].setImageResource(R.drawable.ic_video_star2);
                mStartViews[3].setImageResource(R.drawable.ic_video_star2);
                mStartViews[4].setImageResource(R.drawable.ic_video_star1);
                break;
            case 5:
                mStartViews[0].setImageResource(R.drawable.ic_video_star2);
                mStartViews[1].setImageResource(R.drawable.ic_video_star2);
                mStartViews[2].setImageResource(R.drawable.ic_video_star2);
                mStartViews[3].setImageResource(R.drawable.ic_video_star2);
                mStartViews[4].setImageResource(R.drawable.ic_video_star2);
                break;
        }
        evaluate();
    }

    private void evaluate() {
        // Sends the room id and mStars; every result, failure and exception is ignored, so the UI
        // never reflects whether the rating was saved.
        MainManager.evaluateVideo((BaseActivity) getActivity(), mRoomId, mStars, new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity activity, Object result, String message) {

            }

            @Override
            public void onFailure(BaseActivity activity, String message) {

            }

            @Override
            public void onException(BaseActivity activity, Throwable t) {

            }
        });
    }

    /**
     * Dismisses any open prompt and stops the countdown so that its onFinish cannot show a dialog
     * after the fragment is gone. It also releases the ring tone and, unless remoteLeave ran, ends
     * the call: duration timer, heartbeat, RTC channel and socket.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMessageDialog != null) {
            if (mMessageDialog.isShowing()) {
                mMessageDialog.dismiss();
            }
        }
        if (mStartCountDownTimer != null) {
            mStartCountDownTimer.cancel();
            mStartCountDownTimer = null;
        }
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            // Stopped first if playing, then released and nulled so the player is freed exactly
            // once.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        stopCallingTimer();
        // A null token removes every pending heartbeat message and the self-rescheduling runnable
        // in one call.
        mHeartBeatHandler.removeCallbacksAndMessages(null);
        if (!isLeave) {
            isLeave = true;
            VideoManager.getInstance().leaveChannel();
            MainManager.closeWebSocket();
        }
    }

    /**
     * Confirming sends "hangup" over the socket and only closes the prompt; the screen changes
     * when the server's "hangup" message arrives.
     */
    public void showLeaveMessage() {
        mMessageDialog = new BaseMessageDialog.Builder(getActivity())
                .setMessage("是否挂断？")
                .setCancelable(true)
                .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendLeaveMessage();
                        mMessageDialog.dismiss();
                    }
                })
                .setNegative("取消")
                .setNegativeButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mMessageDialog.dismiss();
                    }
                })
                .build();
        mMessageDialog.show();
    }

    /**
     * Confirming runs refuseMessage, which sends cancel or refuse and then fetches the fee.
     */
    public void showRefuseMessage() {
        mMessageDialog = new BaseMessageDialog.Builder(getActivity())
                .setMessage("拒绝通话？")
                .setCancelable(true)
                .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        refuseMessage();
                        mMessageDialog.dismiss();
                    }
                })
                .setNegative("取消")
                .setNegativeButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mMessageDialog.dismiss();
                    }
                })
                .build();
        mMessageDialog.show();
    }

    /**
     * The caller sees only its cancel button. The ring tone starts, which needs the MediaPlayer
     * from initView.
     */
    public void showCallerView() {
        mCalleeCancelButton.setVisibility(View.GONE);
        mCalleeAnswerButton.setVisibility(View.GONE);
        mCallerCancelButton.setVisibility(View.VISIBLE);
        mMediaPlayer.start();
    }

    /**
     * The callee sees answer and cancel buttons, and its ring tone also starts.
     */
    public void showCalleeView() {
        mCalleeCancelButton.setVisibility(View.VISIBLE);
        mCalleeAnswerButton.setVisibility(View.VISIBLE);
        mCallerCancelButton.setVisibility(View.GONE);
        mMediaPlayer.start();
    }

    /**
     * Switches to the end screen and ends the call: the timer, RTC channel and socket are stopped.
     * Setting isLeave stops the heartbeat loop and makes onDestroy skip a second leave.
     */
    private void remoteLeave() {
        ((VideoActivity) getActivity()).dismissInput();
        mRemoteVidoView.removeAllViews();
        mStartView.setVisibility(View.GONE);
        mEndView.setVisibility(View.VISIBLE);
        mBackground.setVisibility(View.VISIBLE);
        stopCallingTimer();
        VideoManager.getInstance().leaveChannel();
        MainManager.closeWebSocket();
        isLeave = true;
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
    }

    /**
     * Does nothing without a room id. The caller sends "cancel" and the callee "refuse".
     * getVideoFee then shows the end screen without waiting for the server's reply.
     */
    public void refuseMessage() {
        if (!TextUtils.isEmpty(mRoomId)) {
            WebSocketRequestBean<RoomIdBean> requestBean = new WebSocketRequestBean<>();
            requestBean.setData(new RoomIdBean());
            requestBean.getData().setRoom_id(Integer.parseInt(mRoomId));
            if (isCaller) {
                requestBean.setMethod("cancel");
            } else {
                requestBean.setMethod("refuse");
            }
            MainManager.sendWebSocketMessage(requestBean);
            getVideoFee(mRoomId);
        }
    }

    /**
     * Only sends "hangup"; the call is torn down when the server's own "hangup" message comes back
     * through handleCallInfo.
     */
    private void sendLeaveMessage() {
        WebSocketRequestBean<RoomIdBean> requestBean = new WebSocketRequestBean<>();
        requestBean.setData(new RoomIdBean());
        requestBean.getData().setRoom_id(Integer.parseInt(mRoomId));
        requestBean.setMethod("hangup");
        MainManager.sendWebSocketMessage(requestBean);
    }

    /**
     * Answering only sends "agree"; the call UI switches when a "startvideo" message arrives.
     */
    private void sendAgreeMessage() {
        WebSocketRequestBean<RoomIdBean> requestBean = new WebSocketRequestBean<>();
        requestBean.setData(new RoomIdBean());
        requestBean.getData().setRoom_id(Integer.parseInt(mRoomId));
        requestBean.setMethod("agree");
        MainManager.sendWebSocketMessage(requestBean);
    }

    /**
     * Unlike the room messages, this sends only the text, with no room id, as a "message" method.
     */
    public void submitMessage(final String content) {
        WebSocketRequestBean<TextBean> requestBean = new WebSocketRequestBean<>();
        TextBean textBean = new TextBean();
        textBean.setTxt(content);
        requestBean.setMethod("message");
        requestBean.setData(textBean);
        MainManager.sendWebSocketMessage(requestBean);
    }

    /**
     * Fetches the gift list on every tap and opens a new dialog on success; failure and exception
     * are ignored, so nothing opens.
     */
    private void getGiftData() {
        MainManager.getGiftBeans((BaseActivity) getActivity(), new HttpUiCallBack<GiftListBean>() {
            @Override
            public void onSuccess(BaseActivity activity, GiftListBean result, String message) {
                mGiftDialog = new BottomGiftDialog(getActivity(), R.style.SelectiveDialog);
                mGiftDialog.setGiftListBean(result);
                mGiftDialog.setOnGiftItemClickedListener(new BottomGiftDialog.OnGiftItemClickedListener() {
                    @Override
                    public void onWalletClicked() {
                        // The wallet entry opens the recharge screen on top, and the call stays in
                        // the back stack.
                        Intent intent = new Intent(getActivity(), CaibeiRechargeActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onGiftClicked(DialogGiftBean dialog) {
                        if (dialog != null) {
                            sendGift(dialog.getId());
                        }
                    }
                });
                mGiftDialog.show();
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {

            }

            @Override
            public void onException(BaseActivity activity, Throwable t) {

            }
        });
    }

    /**
     * Always sends one of the chosen gift, with its id converted to a string, as a "gift" method.
     */
    private void sendGift(int giftId) {
        WebSocketRequestBean<GiftBean> requestBean = new WebSocketRequestBean<>();
        GiftBean giftBean = new GiftBean();
        giftBean.setGift_count(1);
        giftBean.setGift_id("" + giftId);
        requestBean.setMethod("gift");
        requestBean.setData(giftBean);
        MainManager.sendWebSocketMessage(requestBean);
    }
}
