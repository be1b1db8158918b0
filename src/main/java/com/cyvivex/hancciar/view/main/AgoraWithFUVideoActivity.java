/*
 * Runs one paid one-to-one call screen: ringing, call signalling over a WebSocket, audio and video
 * through the Agora RTC engine, and FaceUnity beauty processing of the local camera before frames
 * reach Agora. onCreate reads the intent extras, builds the views and asks for permissions; once
 * they are granted, connectSocket opens the socket, and its onMessage switch drives the call:
 * request and response show the ringing controls, startvideo joins the channel through
 * initUIAndEvent and starts the duration timer, and hangup tears everything down through leave and
 * then finishes. A heartbeat Timer sends a message every 30 s, and each heartbeat reply resets a
 * 40-second watchdog that reconnects the socket when it runs out. Camera frames go from
 * CameraRenderer to FURenderer.onDrawFrame and then to the Agora frame consumer that
 * MyTextureSource hands over. Media-store observers report any image or video added after the
 * screen opened and then send a hang-up.
 */
package com.cyvivex.hancciar.view.main;

import android.animation.ObjectAnimator;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.faceunity.FURenderer;
import com.flyco.roundview.RoundLinearLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.live.base.base.permission.AbsPermissionResultCallBack;
import com.live.base.base.permission.PermissionHelper;
import com.live.device.DeviceManager;
import com.live.http.httprequest.OkHttp.CaiWebSocket;
import com.live.messaging.ChatManager;
import com.live.messaging.EventBusGiftMessage;
import com.live.uikit.UiUtils;
import com.live.uikit.dialog.BaseMessageDialog;
import com.live.uikit.dialog.BottomGiftDialog;
import com.live.uikit.dialog.DialogGiftBean;
import com.live.uikit.dialog.GiftListBean;
import com.live.uikit.refresh.LoadMoreListView;
import com.live.uikit.toast.MaleToast;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.agora.CameraRenderer;
import com.cyvivex.hancciar.agora.EngineConfig;
import com.cyvivex.hancciar.agora.MyRtcEngineEventHandler;
import com.cyvivex.hancciar.agora.RtcEngineEventHandler;
import com.cyvivex.hancciar.agora.WorkerThread;
import com.cyvivex.hancciar.agora.ui.BeautyControlView;
import com.cyvivex.hancciar.agora.ui.entity.BeautyParameterModel;
import com.cyvivex.hancciar.agora.ui.entity.FilterEnum;
import com.cyvivex.hancciar.controller.main.adapter.VideoAdapter;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.model.main.ChatShootBean;
import com.cyvivex.hancciar.model.main.ContactBean;
import com.cyvivex.hancciar.model.main.PornCheckBeanV2;
import com.cyvivex.hancciar.model.main.VideoGuardBean;
import com.cyvivex.hancciar.model.main.VideoRequestBean;
import com.cyvivex.hancciar.model.main.VideoRequestDataBean;
import com.cyvivex.hancciar.model.main.websocket.GiftBean;
import com.cyvivex.hancciar.model.main.websocket.HangUpBean;
import com.cyvivex.hancciar.model.main.websocket.NoticeBean;
import com.cyvivex.hancciar.model.main.websocket.NoticeGiftBean;
import com.cyvivex.hancciar.model.main.websocket.RoomIdBean;
import com.cyvivex.hancciar.model.main.websocket.TextBean;
import com.cyvivex.hancciar.model.main.websocket.TimeRemainingBean;
import com.cyvivex.hancciar.model.main.websocket.TipBean;
import com.cyvivex.hancciar.model.main.websocket.WebSocketChatBean;
import com.cyvivex.hancciar.model.main.websocket.WebSocketRequestBean;
import com.cyvivex.hancciar.model.main.websocket.WebSocketResultBean;
import com.cyvivex.hancciar.utils.BeautySPUtils;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.utils.SoftKeyBoardListener;
import com.cyvivex.hancciar.utils.StrU;
import com.cyvivex.hancciar.utils.TimeZoneUtils;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.BaseApplication;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.base.utils.view.GuardDialog;
import com.cyvivex.hancciar.view.main.dialog.PermissionDialog;
import com.cyvivex.hancciar.view.main.dialog.SvgaDialog;
import com.cyvivex.hancciar.view.news.fragment.EmotionFragment;
import com.cyvivex.hancciar.view.settings.CaibeiRechargeActivity;
import com.cyvivex.hancciar.view.settings.QuickRechargeActivity;

import de.greenrobot.event.EventBus;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.gl.EglBase;
import io.agora.rtc.mediaio.AgoraTextureView;
import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.mediaio.MediaIO;
import io.agora.rtc.mediaio.TextureSource;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RtcEngineEventHandler so it can be added to the worker thread's shared event handler
 * in initUIAndEvent and removed in leave and onDestroy. The engine callbacks below do their view
 * work inside runOnUiThread.
 */
public class AgoraWithFUVideoActivity extends BaseActivity implements View.OnClickListener, RtcEngineEventHandler {
    private static final String TAG = "AgoraWithFUVideoActivity";

    private SimpleDraweeView mBackground;
    private SimpleDraweeView mStartPhoto;
    private TextView mStartName;
    private TextView mStartCost;
    private TextView mStartCountDownTimeText;
    private TextView mStartHint;
    private TextView mStartHint1;
    /**
     * Raw text of the "free_num" extra, shown as-is in mStartHint1. initView reads it, so
     * getIntentValue must run first.
     */
    private String mFreeNum;

    private TextView mCallerCancelButton;
    private TextView mCalleeCancelButton;
    private TextView mCalleeAnswerButton;

    private AgoraTextureView mRemoteVideoView;
    private FrameLayout mLocalVideoView;

    /**
     * Holder for the duration text in video mode. setPlayView only shows it for video calls.
     */
    private LinearLayout mBackAndCost;//左上角返回和费用

    private LinearLayout mVideoSocialBoard;
    private ImageView mVideoCameraSwitcher;
    private ImageView mVideoSwitcher;
    private ImageView mVideoMuteSwitcher;
    private ImageView mVideoGift;
    private LoadMoreListView mVideoChatList;
    private ImageView mVideoChat;

    //FaceUnity 美颜
    private LinearLayout mLlBeautyContainer;
    private ImageView mIvVideoBeauty;
    private View mLayoutFuBeauty;
    private BeautyControlView mBeautyControl;

    private RelativeLayout mRlVideoStartLayout;
    private RelativeLayout mRlVideoLayout;
    private RelativeLayout mRlDealLayout;
    private LinearLayout mLlEdit;
    private LinearLayout mLlShowTime;
    private EditText mChatEdit;
    private TextView mEditSubmitButton;

    private TextView mVideoDuration;
    private ImageView mVideoFinish;

    /**
     * Watchdog in seconds for heartbeat replies. Each "heartbeat" reply sets it back to 40, and
     * each what == 1 tick lowers it by one. If replies stop right after a reset, the reconnect
     * fires about 40 ticks (about 40 s) later. Heartbeats go out every 30 s, so a healthy socket
     * resets it before it reaches zero.
     */
    private int count = 40;
    /**
     * Created while the activity is being built, so it is bound to the main looper. The background
     * Timer tasks post here so the counter and the text views are touched only on the UI thread:
     * what 0 sends a heartbeat, what 1 is a watchdog tick, and what 4 carries the formatted call
     * duration.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                sendHeartbeat();
            } else if (msg.what == 1) {
                count--;
                if (count == 0) {
                    // Stops both the heartbeat and the watchdog timers before reconnecting. onOpen
                    // then recreates the heartbeat, because stopTimer nulled it, and the next
                    // heartbeat reply recreates the watchdog.
                    stopTimer();
                    // The flag is added with "&", so the stored socket URL must already hold a
                    // query string. The first connect uses reconnect=0 and every reconnect uses
                    // reconnect=1.
                    MainManager.reconnectWebSocket(mSocketUrl + "&reconnect=1");
                }
            } else if (msg.what == 4) {
                // The same hh:mm:ss string goes to the video and the voice duration labels.
                // setPlayView decides which one is on screen.
                mVideoDuration.setText(msg.obj + "");
                tv_voice_time.setText(msg.obj + "");
            }
        }
    };
    /**
     * Runs the 1-second delayed reconnect after a socket failure. stopAdvisory clears it and sets
     * it to null, so a failure reported after teardown schedules nothing.
     */
    private Handler mReHandler = new Handler();

    private RoundLinearLayout wxContainer;
    private TextView wxAccountTipLabel;
    /**
     * Remembers whether the banner should be shown. The touch handlers, the back key and the
     * beauty-panel close path restore it from this flag, and the slide animations skip the banner
     * when it is false.
     */
    private boolean isShowWechat;

    private VideoAdapter mVideoChatAdapter;

    private ImageView mVideoEnd;

    private View mLlRemainTime;
    private TextView mTvRemainTime;
    private int mRemainTime;

    /**
     * true while local video is being sent. Its current value is passed straight to
     * muteLocalVideoStream before it is flipped, so the first tap stops the stream.
     */
    private boolean enableVideo = true;
    /**
     * Starts true and is passed to muteLocalAudioStream before flipping, so the first tap on the
     * mute button mutes the microphone and the second unmutes it.
     */
    private boolean isMute = true;
    /**
     * Only picks which camera icon is shown next. The real camera switch is done by
     * CameraRenderer.changeCamera.
     */
    private boolean isCameraSwitch;

    /**
     * Media-store row ID of the last image already reported. Observers can fire several times for
     * one insert, and this keeps the same row from being reported twice.
     */
    private int mImageId;
    /**
     * Same guard as mImageId, for video rows, used by posVideoService.
     */
    private int mVideoId;

    /**
     * Screen width in pixels, used as the translationX distance that slides the overlay panels
     * fully off to the left.
     */
    private int mWidth;

    /**
     * 288 dp in pixels. The control layer is raised by this much while the gift dialog is shown
     * and lowered back when it is dismissed.
     */
    private int mDialogHeight;
    private BottomGiftDialog mGiftDialog;
    private SvgaDialog mSvgaDialog;
    private EmotionFragment mEmotionFragment;

    private String mSocketUrl;
    private int mRoomId;
    private boolean isCaller;
    private String mAvatar;
    private String mNickName;
    private String mPrice;
    private int mToUid;
    private int callType;
    /**
     * Public static constant. This class never reads it; onResume cancels MainActivity.mCallID
     * instead.
     */
    public static int mCallID = 110;
    /**
     * The same list instance is handed to VideoAdapter. Notices are added at the end and the
     * oldest is dropped past five entries, so the adapter only needs notifyDataSetChanged.
     */
    private List<WebSocketChatBean> mChatBeanList = new ArrayList<>();

    /**
     * Holds the last chat text that was non-empty and shorter than 200 characters, trimmed. If the
     * field is empty or too long, the earlier value stays as it was.
     */
    private String chatText;
    /**
     * Mirrors the remote side's video-mute state from onUserMuteVideo. When true, shootScreen
     * skips captures on the isWomen() path.
     */
    private boolean mMuted = false;

    /**
     * SystemClock.elapsedRealtime() at the moment the duration timer started. It is unaffected by
     * wall-clock changes.
     */
    private long mBaseTime;
    /**
     * Seconds already elapsed according to the server's startvideo data, added to the local
     * elapsed time. A call rejoined after 125 s therefore resumes its display at 00:02:05.
     */
    private int mRoomDuration;
    private Timer mCallingTimer;
    private TimerTask mCallingTimerTask;

    private Timer heartTimer;
    private TimerTask heartTask;
    private Timer countTimer;
    private TimerTask countTask;

    private Timer mRemainTimer;
    private TimerTask mRemainTimerTask;

    private MediaPlayer mMediaPlayer;

    /**
     * Activity start time in epoch seconds. The media-store DATE_ADDED column is also in seconds,
     * so only files added after the call screen opened are reported.
     */
    private long mMillis;

    private RelativeLayout mVideoStartLayout;

    private PhotoObserver mPhotoObserver;
    private VideoObserver mVideoObserver;

    /**
     * Set by setRtcVideos for video calls. setupRemoteVideo casts it to TextureSource to share its
     * EGL context, so remote video can only be set up after setRtcVideos has run.
     */
    private IVideoSource mSource;

    private FURenderer mFURenderer;
    /**
     * Holds the cameraId value from CameraRenderer.onCameraChange. It is passed as the rotation
     * argument of every consumeByteArrayFrame call.
     */
    private int mCameraOrientation;
    private GLSurfaceView mGLSurfaceViewLocal;
    private CameraRenderer mGLRenderer;

    private boolean isSpeed;

    /**
     * Becomes false once the moderation upload returns is_upload other than 1, and after that
     * shootScreen stops capturing for the rest of the call.
     */
    private boolean needChatShoot = true;
    private BaseMessageDialog mMessageDialog;
    /**
     * onActivityResult compares against this code, and a RESULT_OK reply asks the server for the
     * new remaining time.
     */
    private int REQUEST_RECHARGE = 1005;
    //审核接口
    private PornCheckBeanV2 mPornCheckBeanV2;
    //是否开启检测
    private int isOpenDetection;
    //检测截图的时间
    private int detectionTime;
    //是否检测男用户
    private int check_from_user;
    //鉴黄时间段
    private List<PornCheckBeanV2.PornCheckV2> mPornCheckV2List;
    /**
     * Frame sink handed over by MyTextureSource.onCapturerOpened. The GL draw callback pushes
     * every processed camera frame into it.
     */
    private IVideoFrameConsumer mIVideoFrameConsumer;
    //是否准备完成
    private boolean mVideoFrameConsumerReady;

    /**
     * Extra values passed to GuardDialog.setData at start, and replaced with the server's values
     * after a successful guard request.
     */
    private int mDiff_num;
    private int mGuard_price;
    private ImageView mIv_guard;
    private GuardDialog mGuardDialog;

    /**
     * Encodes a frame for upload as Base64 JPEG while keeping it under about 30 KB. It compresses
     * first at quality 100; while the result is over 30 KB, it recompresses at 50, 45, 40 and so
     * on, and stops after quality 5 even if the result is still large. Example: a 100 KB frame at
     * 50 gives 40 KB, then 45 gives 28 KB, and the loop ends.
     */
    public String Bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);//参数：图片格式 图片质量 输出流
        int options = 50;
        // Integer division rounds down, so the limit is any size under 31 × 1024 bytes: 31,743
        // bytes gives 30 and passes.
        while (bos.toByteArray().length / 1024 > 30) {  //循环判断如果压缩后图片是否大于30kb,大于继续压缩

            bos.reset();//重置bos即清空bos
            bit.compress(Bitmap.CompressFormat.JPEG, options, bos);//这里压缩options%，把压缩后的数据存放到bos中
            // After compressing at 5, options is not above 5, so the loop breaks. The lowest
            // quality tried is therefore 5.
            if (options > 5) {
                options -= 5;
            } else {
                break;
            }
        }
        // Flag 0 is Base64.DEFAULT, which wraps the output with line breaks.
        return Base64.encodeToString(bos.toByteArray(), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered so onEventMainThread receives gift events. onDestroy removes the
        // registration; without that the bus would keep holding this activity.
        EventBus.getDefault().register(this);

        final Window window = getWindow();
        // Lets an incoming call show over the lock screen, wakes the screen and keeps it on for
        // the whole call.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_ogora_with_fu_new);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // FLAG_SECURE stops system screenshots and screen recordings from capturing this window.
        // The media-store observers below react to any other new image or video.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        WindowManager wm = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        mWidth = outMetrics.widthPixels;
        // Marks the app as in a call and makes sure the shared worker thread exists before
        // getWorker, getRtcEngine or getConfig are used.
        BaseApplication.getInstance().setVideo(true);
        BaseApplication.getInstance().initWorkerThread();

        hideTitleBar();

        getIntentValue();

        // Looped ringtone. It starts on request and response messages, stops when the call is
        // answered, cancelled or started, and is released only in onDestroy.
        mMediaPlayer = MediaPlayer.create(this, R.raw.call_bg);
        mMediaPlayer.setLooping(true);

        mMillis = System.currentTimeMillis() / 1000;
        // Each observer is given a Handler made on the main thread, so onChange runs there.
        // notifyForDescendants is true, so changes under item URIs are reported as well.
        mPhotoObserver = new PhotoObserver(new Handler());
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mPhotoObserver);
        mVideoObserver = new VideoObserver(new Handler());
        getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, mVideoObserver);

        // Must come after getIntentValue: it reads mFreeNum, mAvatar, mNickName, mPrice and the
        // guard values.
        initView();

        // Explanatory dialog shown while the system permission request is open. Both permission
        // callbacks dismiss it.
        final PermissionDialog permissionDialog = new PermissionDialog(this, new String[]{
                "android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
        permissionDialog.show();

        // The socket is connected only after every permission is granted. On denial, one
        // application-market value finishes the screen at once; any other value runs the default
        // denial handling and leaves the screen open without a socket.
        PermissionHelper.request(new String[]{
                "android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"},
                new AbsPermissionResultCallBack() {
            @Override
            public void onPermissionGranted() {
                permissionDialog.dismiss();
                connectSocket();
            }

            @Override
            public void onPermissionDenied(String... permission) {
                String applicationMarket = DeviceManager.getInstance().getApplicationMarket();
                if (applicationMarket != null && applicationMarket.equals("huawei")) {
                    permissionDialog.dismiss();
                    AgoraWithFUVideoActivity.this.finish();
                } else {
                    super.onPermissionDenied(permission);
                    permissionDialog.dismiss();
                }
            }
        });
    }

    /**
     * Fetches the unlock status for toUid and redraws the banner. Failures and exceptions are
     * ignored, so the banner keeps its last state. It is called when the call starts and after
     * every gift event.
     */
    private void refreshWx(int toUid) {
        SettingManager.getWeChat(this, toUid, new HttpUiCallBack<ContactBean.WechatBean>() {
            @Override
            public void onSuccess(BaseActivity activity, ContactBean.WechatBean data, String message) {
                refreshWeChatStatus(data);
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {

            }

            @Override
            public void onException(BaseActivity activity, Throwable throwable) {

            }
        });
    }

    /**
     * Hides the banner when status is 2, when if_forbidden is 2, or on one application-market
     * value. Otherwise it shows the banner and the gift coins still needed. An unparsable price
     * counts as 0, so any gift total reads as unlocked. The response's gender field only picks the
     * wording; with a price of 100 and 30 coins given, both wordings show 70.
     */
    void refreshWeChatStatus(ContactBean.WechatBean data) {
        if (data.getStatus() == 2 || data.getIf_forbidden() == 2 || "oppo".equals(DeviceManager.getInstance().getApplicationMarket())) {
            wxContainer.setVisibility(View.GONE);
            isShowWechat = false;
            return;
        }
        wxContainer.setVisibility(View.VISIBLE);
        isShowWechat = true;
        int wechatPrice = 0;
        try {
            wechatPrice = Integer.parseInt(data.getWechat_price());
        } catch (NumberFormatException ignored) {

        }
        if (data.getGender() == 2) {
            if (data.getGiftCoin() >= wechatPrice) {
                wxAccountTipLabel.setText("已解锁微信,在你的主页查看");
            } else {
                wxAccountTipLabel.setText(String.format("对方解锁微信还需%d金币的礼物", wechatPrice - data.getGiftCoin()));
            }
        } else {
            if (data.getGiftCoin() >= wechatPrice) {
                wxAccountTipLabel.setText("已解锁微信,在对方主页查看");
            } else {
                wxAccountTipLabel.setText(String.format("解锁微信还需%d金币的礼物", wechatPrice - data.getGiftCoin()));
            }
        }
    }

    /**
     * Clears the pending call notification and gives the IM SDK its "all" chatting account, which
     * tells it the user is in a conversation so it does not raise message notifications while the
     * screen is in front. onPause resets this to none.
     */
    @Override
    public void onResume() {
        super.onResume();
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(MainActivity.mCallID);
        NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    /**
     * Reports a new image row once. It needs the row's DATE_ADDED to be after the screen opened
     * and its ID to differ from the last one handled. The parameter named mVideoId shadows the
     * field: here it holds the image ID and is stored in mImageId. The file is deleted, report
     * type 1 is sent, and on success both observers are unregistered and a hang-up is sent.
     */
    private void posService(long time, String pathResult, int mVideoId) {
        if (time > mMillis && mImageId != mVideoId) {
            mImageId = mVideoId;
            File file = new File(pathResult);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
            MainManager.postScreenNumber(AgoraWithFUVideoActivity.this, 1, new HttpUiCallBack<Object>() {
                @Override
                public void onSuccess(BaseActivity activity, Object data, String message) {
                    getContentResolver().unregisterContentObserver(mPhotoObserver);
                    getContentResolver().unregisterContentObserver(mVideoObserver);
                    hangUpVideo();
                }

                @Override
                public void onFailure(BaseActivity activity, String message) {
                }

                @Override
                public void onException(BaseActivity activity, Throwable throwable) {

                }
            });
        }
    }

    /**
     * Video counterpart of posService. It compares the row ID with the mVideoId field through
     * this., deletes the file and sends report type 2, with the same unregister-and-hang-up on
     * success.
     */
    private void posVideoService(long time, String pathResult, int mVideoId) {
        if (time > mMillis && this.mVideoId != mVideoId) {
            this.mVideoId = mVideoId;
            File file = new File(pathResult);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
            MainManager.postScreenNumber(AgoraWithFUVideoActivity.this, 2, new HttpUiCallBack<Object>() {
                @Override
                public void onSuccess(BaseActivity activity, Object data, String message) {
                    getContentResolver().unregisterContentObserver(mPhotoObserver);
                    getContentResolver().unregisterContentObserver(mVideoObserver);
                    hangUpVideo();
                }

                @Override
                public void onFailure(BaseActivity activity, String message) {
                }

                @Override
                public void onException(BaseActivity activity, Throwable throwable) {

                }
            });
        }
    }

    /**
     * Missing extras become 0, false or null. Without the moderation bean, isOpenDetection stays
     * 0, so shootScreen never captures.
     */
    private void getIntentValue() {
        Intent intent = getIntent();
        mSocketUrl = intent.getStringExtra("socket_url");
        mRoomId = intent.getIntExtra("roomId", 0);
        isCaller = intent.getBooleanExtra("isCaller", false);
        mAvatar = intent.getStringExtra("avatar");
        mNickName = intent.getStringExtra("nickName");
        mPrice = intent.getStringExtra("price");
        mFreeNum = intent.getStringExtra("free_num");
        mToUid = intent.getIntExtra("toUid", 0);
        callType = intent.getIntExtra("callType", 0);
        isSpeed = intent.getBooleanExtra("isSpeed", false);
        // Optional moderation settings: on/off switch, capture interval in seconds, a list of
        // call-time windows, and whether the isWomen() side checks the remote picture.
        mPornCheckBeanV2 = (PornCheckBeanV2) intent.getSerializableExtra("porn_check_bean_v2");
        if (mPornCheckBeanV2 != null) {
            isOpenDetection = mPornCheckBeanV2.getIs_open();
            detectionTime = mPornCheckBeanV2.getInterval();
            mPornCheckV2List = mPornCheckBeanV2.getPeriodArray();
            check_from_user = mPornCheckBeanV2.getCheck_from_user();
        }
        mDiff_num = intent.getIntExtra("diff_num", 0);
        mGuard_price = intent.getIntExtra("guard_price", 0);
    }

    /**
     * Binds every view, fills the ringing card from the intent values, and wires clicks, the chat
     * field, the two video touch handlers, the chat list and the keyboard listener. It holds no
     * call state; that comes later from socket messages.
     */
    private void initView() {
        wxContainer = findViewById(R.id.wxContainer);
        wxAccountTipLabel = findViewById(R.id.wxAccountTipLabel);
        mBackground = findViewById(R.id.video_background);
        mVideoStartLayout = (RelativeLayout) findViewById(R.id.video_start_layout);
        mStartPhoto = (SimpleDraweeView) findViewById(R.id.video_start_photo);
        mStartName = (TextView) findViewById(R.id.video_start_name);
        mStartCost = (TextView) findViewById(R.id.video_start_cost);
        mStartCountDownTimeText = (TextView) findViewById(R.id.video_start_count_down);
        mStartHint = (TextView) findViewById(R.id.video_start_hint);
        mStartHint1 = (TextView) findViewById(R.id.video_start_hint1);
        mStartHint1.setText(mFreeNum);
        mCallerCancelButton = (TextView) findViewById(R.id.video_caller_cancel);
        mCalleeCancelButton = (TextView) findViewById(R.id.video_callee_cancel);
        mCalleeAnswerButton = (TextView) findViewById(R.id.video_callee_answer);

        mRemoteVideoView = (AgoraTextureView) findViewById(R.id.video_remote_view);
        mLocalVideoView = (FrameLayout) findViewById(R.id.video_recent_view);

        mBackAndCost = (LinearLayout) findViewById(R.id.ll_back_and_cost);
        mVideoEnd = (ImageView) findViewById(R.id.video_end);
        mVideoDuration = (TextView) findViewById(R.id.video_remote_duration);

        mVideoSocialBoard = (LinearLayout) findViewById(R.id.video_social_board);
        mVideoCameraSwitcher = (ImageView) findViewById(R.id.video_shoot);
        mVideoSwitcher = findViewById(R.id.video_open_camera);
        mVideoMuteSwitcher = (ImageView) findViewById(R.id.video_mute);
        mVideoGift = (ImageView) findViewById(R.id.video_gift);
        mVideoChatList = (LoadMoreListView) findViewById(R.id.video_social_list);
        mVideoChat = (ImageView) findViewById(R.id.video_chat);

        mLlBeautyContainer = findViewById(R.id.ll_beauty_container);
        mIvVideoBeauty = findViewById(R.id.iv_video_beauty);

        mRlVideoStartLayout = findViewById(R.id.rl_video_start_layout);
        mRlVideoLayout = findViewById(R.id.rl_video_layout);
        mRlDealLayout = findViewById(R.id.rl_deal_layout);

        mLlEdit = findViewById(R.id.ll_edit);
        mChatEdit = findViewById(R.id.edit_edit);
        mEditSubmitButton = findViewById(R.id.edit_submit_button);

        mLlShowTime = findViewById(R.id.ll_show_time);

        mVideoFinish = findViewById(R.id.video_finish);
        mLlRemainTime = findViewById(R.id.ll_remain_time);
        tv_warn_recharge = findViewById(R.id.tv_warn_recharge);
        mTvRemainTime = findViewById(R.id.tv_remain_time);
        // The recharge label wording depends on the current user's gender value 2. The same value
        // decides the recharge path in onClick.
        if (UserManager.getUserInfo().getGender() == 2) {
            tv_warn_recharge.setText("充值");
        } else {
            tv_warn_recharge.setText("提示充值");
        }
        mIv_guard = findViewById(R.id.iv_guard);
        mIv_guard.setVisibility(View.VISIBLE);
        video_action = findViewById(R.id.video_action);
        lin_voice_btn = findViewById(R.id.lin_voice_btn);
        tv_voice_mic = findViewById(R.id.tv_voice_mic);
        tv_voice_cancel = findViewById(R.id.tv_voice_cancel);
        tv_voice_spk = findViewById(R.id.tv_voice_spk);
        tv_voice_time = findViewById(R.id.tv_voice_time);
        sp_voice_action = findViewById(R.id.sp_voice_action);

        // The dialog is built once and reused. Choosing an option closes it and sends the guard
        // request for the current peer and room.
        mGuardDialog = new GuardDialog(this);
        mGuardDialog.setData(mGuard_price, mDiff_num + "");
        mGuardDialog.setOnClickGuard(new GuardDialog.OnClickGuard() {
            @Override
            public void onClickGuard(int day, String day_time) {
                if (mGuardDialog != null) {
                    mGuardDialog.dismiss();
                }
                guard(mToUid, mRoomId, day, day_time);
            }
        });
        // Avatar for both the blurred background and the round caller photo, resolved through
        // StrU.
        mBackground.setImageURI(StrU.getResourcePath(mAvatar, this));
        mStartPhoto.setImageURI(StrU.getResourcePath(mAvatar, this));
        mStartName.setText(mNickName);

        mDialogHeight = UiUtils.dip2px(this, 288);

        // A stored "zb_type" of 2 hides the price line. Otherwise the line reads as a cost for
        // gender 2 and as earnings for everyone else, with video or voice wording chosen by
        // callType 0 or not.
        if (SPUtils.getInt(this, "zb_type") == 2) {
            mStartCost.setVisibility(View.GONE);
        } else {
            mStartCost.setVisibility(View.VISIBLE);

            if (callType == 0) {
                if (UserManager.getUserInfo().getGender() == 2) {
                    mStartCost.setText("本次视频消耗" + mPrice + "金币/分钟");
                } else {
                    mStartCost.setText("本次视频收益" + mPrice + "金币/分钟");
                }
            } else {
                if (UserManager.getUserInfo().getGender() == 2) {
                    mStartCost.setText("本次语音通话消耗" + mPrice + "金币/分钟");
                } else {
                    mStartCost.setText("本次语音通话收益" + mPrice + "金币/分钟");
                }
            }
        }

        // Every clickable view routes to this activity's onClick, which tells them apart by
        // identity.
        mCallerCancelButton.setOnClickListener(this);
        mCalleeCancelButton.setOnClickListener(this);
        mCalleeAnswerButton.setOnClickListener(this);

        mVideoEnd.setOnClickListener(this);
        mVideoCameraSwitcher.setOnClickListener(this);
        mVideoSwitcher.setOnClickListener(this);
        mVideoMuteSwitcher.setOnClickListener(this);
        mVideoGift.setOnClickListener(this);
        mVideoChat.setOnClickListener(this);

        mIvVideoBeauty.setOnClickListener(this);

        mEditSubmitButton.setOnClickListener(this);
        mVideoFinish.setOnClickListener(this);
        mLlRemainTime.setOnClickListener(this);
        mIv_guard.setOnClickListener(this);

        lin_voice_btn.setOnClickListener(this);
        tv_voice_mic.setOnClickListener(this);
        tv_voice_cancel.setOnClickListener(this);
        tv_voice_spk.setOnClickListener(this);

        mChatEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                // Text of 200 characters or more is ignored here, so the submit button keeps
                // sending the last shorter value.
                if (!TextUtils.isEmpty(string) && string.length() < 200) {
                    chatText = string.trim();
                }
            }
        });
        //远端布局
        mRemoteVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // ACTION_DOWN (0) counts taps. A first tap swaps the views if the local view is
                // full-screen, which brings the remote picture back. A second tap within 500 ms
                // slides the overlays off or back on and resets the counters. A slower second tap
                // becomes a new first tap. Example: taps at 0 and 300 ms toggle the overlays; taps
                // at 0 and 800 ms count as two single taps.
                if (event.getAction() == 0) {
                    remoteX1 = event.getX();//拿到按下的坐标
                    clickCount++;
                    hideKeyBoard();
                    // Any touch first closes an open beauty panel and brings back the control
                    // layer, the time row and, if allowed, the banner.
                    if (mLlBeautyContainer != null && mLlBeautyContainer.getVisibility() == View.VISIBLE) {
                        mLlBeautyContainer.setVisibility(View.GONE);
                        mRlDealLayout.setVisibility(View.VISIBLE);
                        mLlShowTime.setVisibility(View.VISIBLE);
                        wxContainer.setVisibility(isShowWechat ? View.VISIBLE : View.GONE);
                    }
                    if (1 == clickCount) {//如果是第一次按下，则将系统的时间赋值给firstClick
                        firstClick = System.currentTimeMillis();
                        if (isLocalMain) {
                            swapLocalRemoteDisplay();
                        }
                    } else if (2 == clickCount) {
                        secondClick = System.currentTimeMillis();
                        //两次按下的时间差
                        long spaceTime = secondClick - firstClick;
                        if (spaceTime < 500) {
                            if (isScreen) {
                                isScreen = false;
                                ObjectAnimator.ofFloat(mRlDealLayout, "translationX", 0, -mWidth).setDuration(500).start();
                                ObjectAnimator.ofFloat(mLlShowTime, "translationX", 0, -mWidth).setDuration(500).start();
                                if (isShowWechat)
                                    ObjectAnimator.ofFloat(wxContainer, "translationX", 0, -mWidth).setDuration(500).start();
                            } else {
                                isScreen = true;
                                ObjectAnimator.ofFloat(mRlDealLayout, "translationX", -mWidth, -0).setDuration(500).start();
                                ObjectAnimator.ofFloat(mLlShowTime, "translationX", -mWidth, -0).setDuration(500).start();
                                if (isShowWechat)
                                    ObjectAnimator.ofFloat(wxContainer, "translationX", -mWidth, -0).setDuration(500).start();
                            }
                            clickCount = 0;
                            firstClick = 0;
                        } else {
                            firstClick = secondClick;
                            clickCount = 1;
                            if (isLocalMain) {
                                swapLocalRemoteDisplay();
                            }
                        }
                        secondClick = 0;
                    }
                }
                // ACTION_UP (1) checks for a horizontal swipe. Moving left by more than 100 px
                // hides the overlays if they are showing, and moving right by more than 100 px
                // brings them back. Shorter moves only count as taps.
                if (1 == event.getAction()) {//当手指松开时
                    remoteX2 = event.getX();//拿到手指抬起的坐标
                    if ((remoteX1 - remoteX2) > 100) {//如果向左滑动距离超过100
                        if (isScreen) {
                            isScreen = false;
                            ObjectAnimator.ofFloat(mRlDealLayout, "translationX", 0, -mWidth).setDuration(500).start();
                            ObjectAnimator.ofFloat(mLlShowTime, "translationX", 0, -mWidth).setDuration(500).start();
                            if (isShowWechat)
                                ObjectAnimator.ofFloat(wxContainer, "translationX", 0, -mWidth).setDuration(500).start();
                        }
                    } else if (remoteX2 - remoteX1 > 100) {
                        if (!isScreen) {
                            isScreen = true;
                            ObjectAnimator.ofFloat(mRlDealLayout, "translationX", -mWidth, 0).setDuration(500).start();
                            ObjectAnimator.ofFloat(mLlShowTime, "translationX", -mWidth, 0).setDuration(500).start();
                            if (isShowWechat)
                                ObjectAnimator.ofFloat(wxContainer, "translationX", -mWidth, 0).setDuration(500).start();
                        }
                    }
                }
                // Returns true for every event; without it the view would not receive ACTION_UP
                // after ACTION_DOWN.
                return true;
            }
        });
        mLocalVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Mirror of the remote-view handler with its own tap counters. Here a first tap
                // swaps only when the remote view is full-screen, making the local picture large.
                if (event.getAction() == 0) {
                    localX1 = event.getX();//拿到按下的坐标
                    localClickCount++;
                    hideKeyBoard();
                    if (mLlBeautyContainer != null && mLlBeautyContainer.getVisibility() == View.VISIBLE) {
                        mLlBeautyContainer.setVisibility(View.GONE);
                        mRlDealLayout.setVisibility(View.VISIBLE);
                        mLlShowTime.setVisibility(View.VISIBLE);
                        wxContainer.setVisibility(isShowWechat ? View.VISIBLE : View.GONE);
                    }
                    if (1 == localClickCount) {//如果是第一次按下，则将系统的时间赋值给localFirstClick
                        localFirstClick = System.currentTimeMillis();
                        if (!isLocalMain) {
                            swapLocalRemoteDisplay();
                        }
                    } else if (2 == localClickCount) {
                        localSecondClick = System.currentTimeMillis();
                        //两次按下的时间差
                        long spaceTime = localSecondClick - localFirstClick;
                        if (spaceTime < 500) {
                            if (isScreen) {
                                isScreen = false;
                                ObjectAnimator.ofFloat(mRlDealLayout, "translationX", 0, -mWidth).setDuration(500).start();
                                ObjectAnimator.ofFloat(mLlShowTime, "translationX", 0, -mWidth).setDuration(500).start();
                                if (isShowWechat)
                                    ObjectAnimator.ofFloat(wxContainer, "translationX", 0, -mWidth).setDuration(500).start();
                            } else {
                                isScreen = true;
                                ObjectAnimator.ofFloat(mRlDealLayout, "translationX", -mWidth, -0).setDuration(500).start();
                                ObjectAnimator.ofFloat(mLlShowTime, "translationX", -mWidth, -0).setDuration(500).start();
                                if (isShowWechat)
                                    ObjectAnimator.ofFloat(wxContainer, "translationX", -mWidth, -0).setDuration(500).start();
                            }
                            localClickCount = 0;
                            localFirstClick = 0;
                        } else {
                            localFirstClick = localSecondClick;
                            localClickCount = 1;
                            if (!isLocalMain) {
                                swapLocalRemoteDisplay();
                            }
                        }
                        localSecondClick = 0;
                    }
                }
                if (1 == event.getAction()) {//当手指松开时
                    localX2 = event.getX();//拿到手指抬起的坐标
                    if ((localX1 - localX2) > 100) {//如果向左滑动距离超过100
                        if (isScreen) {
                            isScreen = false;
                            ObjectAnimator.ofFloat(mRlDealLayout, "translationX", 0, -mWidth).setDuration(500).start();
                            ObjectAnimator.ofFloat(mLlShowTime, "translationX", 0, -mWidth).setDuration(500).start();
                            if (isShowWechat)
                                ObjectAnimator.ofFloat(wxContainer, "translationX", 0, -mWidth).setDuration(500).start();
                        }
                    } else if (localX2 - localX1 > 100) {
                        if (!isScreen) {
                            isScreen = true;
                            ObjectAnimator.ofFloat(mRlDealLayout, "translationX", -mWidth, 0).setDuration(500).start();
                            ObjectAnimator.ofFloat(mLlShowTime, "translationX", -mWidth, 0).setDuration(500).start();
                            if (isShowWechat)
                                ObjectAnimator.ofFloat(wxContainer, "translationX", -mWidth, 0).setDuration(500).start();
                        }
                    }
                }
                // Returns true for every event, so ACTION_UP reaches this listener after
                // ACTION_DOWN.
                return true;
            }
        });

        // The adapter shares mChatBeanList, so adding to the list followed by notifyDataSetChanged
        // is enough to refresh.
        mVideoChatAdapter = new VideoAdapter(this);
        mVideoChatAdapter.setChatBeanList(mChatBeanList);
        mVideoChatList.setAdapter(mVideoChatAdapter);
        // The list is used as a short overlay feed, so the empty view and the load-more footer are
        // removed.
        mVideoChatList.dimissEmptyView();
        mVideoChatList.removeFooterView(mVideoChatList.getLoadMoreView());


        // Shows the input bar while the keyboard is open and lifts it by the keyboard height. The
        // control layer goes 150 px further, so it stays above the bar. Duration 0 makes these
        // moves instant.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mLlEdit.setVisibility(View.VISIBLE);
                ObjectAnimator.ofFloat(mLlEdit, "translationY", 0, -height).setDuration(0).start();
                ObjectAnimator.ofFloat(mRlDealLayout, "translationY", 0, -(height + 150)).setDuration(0).start();

            }

            @Override
            public void keyBoardHide(int height) {
                mLlEdit.setVisibility(View.GONE);
                ObjectAnimator.ofFloat(mLlEdit, "translationY", -height, 0).setDuration(0).start();
                ObjectAnimator.ofFloat(mRlDealLayout, "translationY", -(height + 150), 0).setDuration(0).start();
            }
        });

    }

    /**
     * Sends the guard request. On success the dialog's price and remaining count are replaced with
     * the server's values. On failure the error is shown, the dialog is closed and recharge info
     * is opened.
     */
    private void guard(int toUid, int mRoomId, int day, String day_time) {
        MainManager.postVideoGuard(this, toUid, mRoomId, day, day_time, new HttpUiCallBack<VideoGuardBean>() {
            @Override
            public void onSuccess(BaseActivity activity, VideoGuardBean data, String message) {
                if (mGuardDialog != null) {
                    mGuardDialog.setData(data.getGuard_price(), data.getDiff_num() + "");
                }
                MaleToast.showMessage(activity, "守护成功");
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {
                MaleToast.showFailureMsg(activity, message);
                mGuardDialog.dismiss();
                BaseApplication.getInstance().getRechargeInfo(activity);
            }

            @Override
            public void onException(BaseActivity activity, Throwable throwable) {
                MaleToast.showFailureMsg(activity, "守护失败");
            }
        });
    }

    //隐藏键盘
    private void hideKeyBoard() {
        // Hides the keyboard through the chat field's window token, which works whichever view has
        // focus.
        InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        m.hideSoftInputFromWindow(mChatEdit.getWindowToken(), 0);
    }

    /**
     * Does nothing if no socket URL was passed. Every server message comes back through onMessage
     * below, and nothing else in this class changes the call state.
     */
    private void connectSocket() {
        if (!TextUtils.isEmpty(mSocketUrl)) {
            Log.i(TAG, "connectSocket: mSocketUrl----------->" + mSocketUrl);
            MainManager.createWebSocket(new CaiWebSocket.WebSocketListener() {
                @Override
                public void onOpen() {
                    // Checking both fields for null keeps a reopened socket from starting a second
                    // heartbeat. The first heartbeat goes out at once and then every 30,000 ms.
                    if (heartTimer == null && heartTask == null) {
                        heartTimer = new Timer();
                        heartTask = new TimerTask() {
                            @Override
                            public void run() {
                                Message message = new Message();
                                message.what = 0;
                                mHandler.sendMessage(message);
                            }
                        };
                        heartTimer.schedule(heartTask, 0, 30000);
                    }
                }

                @Override
                public void onClosing() {
                }

                @Override
                public void onClosed() {
                }

                @Override
                public void onFailure(String data) {
                    // Tries again after 1 s with reconnect=1. stopAdvisory sets mReHandler to null
                    // at teardown, and after that failures are dropped.
                    if (mReHandler != null) {
                        mReHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MainManager.reconnectWebSocket(mSocketUrl + "&reconnect=1");
                            }
                        }, 1000);
                    }
                }

                @Override
                public void onMessage(final String data) {
                    Gson gson = new Gson();
                    // Every "@@" in the payload is removed before Gson reads it. The same cleaned
                    // text is parsed again with typed TypeTokens in the cases that need their
                    // data.
                    String text = data.replaceAll("@@", "");
                    WebSocketResultBean bean = gson.fromJson(text, WebSocketResultBean.class);
                    switch (bean.getMethod()) {
                        // Caller side: shows the waiting hint and only the cancel button, starts
                        // the 180-second countdown, sends a call notice to the peer through IM,
                        // and plays the ringtone on a new thread.
                        case "request":
                            mStartCountDownTimeText.setVisibility(View.VISIBLE);
                            mStartHint.setVisibility(View.VISIBLE);
                            mStartHint1.setVisibility(View.VISIBLE);
                            mCallerCancelButton.setVisibility(View.VISIBLE);
                            mCalleeCancelButton.setVisibility(View.GONE);
                            mCalleeAnswerButton.setVisibility(View.GONE);
                            mVideoFinish.setVisibility(View.GONE);
                            if (mStartCountDownTimer != null) {
                                mStartCountDownTimer.start();
                            }
                            sendCustomNotificationCall();
                            (new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mMediaPlayer != null) {
                                        mMediaPlayer.start();
                                    }
                                }
                            })).start();
                            mStartHint.setText("正在呼叫中...");
                            break;
                        // Callee side: shows answer and refuse, starts the same countdown and
                        // plays the ringtone. The buttons only send socket messages; the call
                        // starts when startvideo arrives.
                        case "response":
                            (new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mMediaPlayer != null) {
                                        mMediaPlayer.start();
                                    }
                                }
                            })).start();
                            mStartCountDownTimeText.setVisibility(View.VISIBLE);
                            mStartHint.setVisibility(View.GONE);
                            mCallerCancelButton.setVisibility(View.GONE);
                            mCalleeCancelButton.setVisibility(View.VISIBLE);
                            mCalleeAnswerButton.setVisibility(View.VISIBLE);
                            mVideoFinish.setVisibility(View.GONE);
                            if (mStartCountDownTimer != null) {
                                mStartCountDownTimer.start();
                            }
                            mStartHint1.setVisibility(View.VISIBLE);
                            break;
                        // The call is live. isStarted makes the back key ask before hanging up.
                        // The camera on/off button is hidden unless gender is 2. data.duration
                        // seeds mRoomDuration so a resumed call keeps counting; if parsing fails
                        // it stays 0. Then the channel is joined, the timer starts and the ringing
                        // countdown stops.
                        case "startvideo":
                            isStarted = true;
                            mVideoFinish.setVisibility(View.GONE);
                            setPlayView();
                            if (!(UserManager.getUserInfo().getGender() == 2)) {
                                mVideoSwitcher.setVisibility(View.GONE);
                            }
                            refreshWx(mToUid);
                            mRoomDuration = 0;
                            try {
                                JSONObject jsonObject = new JSONObject(text);
                                JSONObject jsonData = jsonObject.getJSONObject("data");
                                mRoomDuration = jsonData.getInt("duration");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            initUIAndEvent();
                            startCallingTimer();
                            if (mStartCountDownTimer != null) {
                                mStartCountDownTimer.cancel();
                            }
                            break;
                        // Shows the remaining time, given in seconds, as hh:mm:ss: 3725 gives
                        // 01:02:05. Below one minute (time / 60 <= 0, which also holds for values
                        // down to -59), the recharge screen opens, but only once per activity
                        // because of isFirstShow.
                        case "cancalltime":
                            WebSocketResultBean<TimeRemainingBean> timeBean = gson.fromJson(text, new TypeToken<WebSocketResultBean<TimeRemainingBean>>() {
                            }.getType());
                            mLlRemainTime.setVisibility(View.VISIBLE);
                            int time = timeBean.getData().getTip();
                            String format1 = new DecimalFormat("00").format(time / 3600);
                            String format2 = new DecimalFormat("00").format((time % 3600) / 60);
                            String format3 = new DecimalFormat("00").format(time % 60);
                            String string = new String(format1 + ":" + format2 + ":" + format3);
                            mTvRemainTime.setText(string);
                            if (time / 60 <= 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isFirstShow) {
                                            BaseApplication.getInstance().getRechargeInfo(AgoraWithFUVideoActivity.this);
                                            isFirstShow = false;
                                        }
                                    }
                                });
                            }
                            break;
                        // Replaces the ringing hint with server text and makes the free-count line
                        // visible.
                        case "updatetip":
                            WebSocketResultBean<TipBean> tipBean = gson.fromJson(text, new TypeToken<WebSocketResultBean<TipBean>>() {
                            }.getType());
                            mStartHint.setText(tipBean.getData().getTip());
                            mStartHint1.setVisibility(View.VISIBLE);
                            break;
                        // A notice of type 3 carries gift JSON in its content, and its effect is
                        // played in an SvgaDialog created on first use. Every notice, including
                        // gifts, goes into the chat feed, which keeps at most five entries by
                        // removing the oldest.
                        case "notice":
                            WebSocketResultBean<NoticeBean> noticeBean = gson.fromJson(text, new TypeToken<WebSocketResultBean<NoticeBean>>() {
                            }.getType());
                            if (noticeBean.getData() != null && noticeBean.getData().getType() == 3) {
                                NoticeGiftBean noticeGiftBean = new Gson().fromJson(noticeBean.getData().getContent(), NoticeGiftBean.class);
                                if (mSvgaDialog == null) mSvgaDialog = new SvgaDialog(AgoraWithFUVideoActivity.this);
                                mSvgaDialog.show(noticeGiftBean.getGift_effect());
                            }
                            WebSocketChatBean chatBean = new WebSocketChatBean();
                            chatBean.setData(noticeBean.getData());
                            mChatBeanList.add(chatBean);
                            if (mChatBeanList.size() > 5) mChatBeanList.remove(0);
                            mVideoChatAdapter.notifyDataSetChanged();
                            break;
                        // Gender 2 opens the recharge info. Everyone else sees the server's
                        // message as a toast.
                        case "prompt_man_recharge":
                            if (UserManager.getUserInfo().getGender() == 2) {
                                BaseApplication.getInstance().getRechargeInfo(AgoraWithFUVideoActivity.this);
                            } else {
                                MaleToast.showMessage(AgoraWithFUVideoActivity.this, bean.getMessage());
                            }
                            break;
                        // leave() runs first to stop media, timers and the socket. The typed
                        // payload is then read on the UI thread: types 1 to 3 (cancelled, refused,
                        // no answer) toast and finish; 4 and 5 word the toast by role and open the
                        // finish screen; 6 reports insufficient balance; 7 finishes silently; 10
                        // and 11 show violation messages swapped by role, and 11 opens the finish
                        // screen only for the caller.
                        case "hangup":
                            leave();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    WebSocketResultBean<HangUpBean> webSocketResultBean = gson.fromJson(text, new TypeToken<WebSocketResultBean<HangUpBean>>() {
                                    }.getType());
                                    switch (webSocketResultBean.getData().getType()) {
                                        case 1:
                                            MaleToast.showMessage(AgoraWithFUVideoActivity.this, "已取消");
                                            finish();
                                            break;
                                        case 2:
                                            MaleToast.showMessage(AgoraWithFUVideoActivity.this, "已拒绝");
                                            finish();
                                            break;
                                        case 3:
                                            MaleToast.showMessage(AgoraWithFUVideoActivity.this, "超时无应答");
                                            finish();
                                            break;
                                        case 4:
                                            if (isCaller) {
                                                MaleToast.showMessage(AgoraWithFUVideoActivity.this, "对方已挂断");
                                            } else {
                                                MaleToast.showMessage(AgoraWithFUVideoActivity.this, "通话已结束");
                                            }
                                            toVideoFinish();
                                            finish();
                                            break;
                                        case 5:
                                            if (isCaller) {
                                                MaleToast.showMessage(AgoraWithFUVideoActivity.this, "通话已结束");
                                            } else {
                                                MaleToast.showMessage(AgoraWithFUVideoActivity.this, "对方已挂断");
                                            }
                                            toVideoFinish();
                                            finish();
                                            break;
                                        case 6:
                                            MaleToast.showMessage(AgoraWithFUVideoActivity.this, "费用不足已断开");
                                            toVideoFinish();
                                            finish();
                                            break;
                                        case 7:
                                            finish();
                                            break;
                                        case 10:
                                            if (isCaller) {
                                                MaleToast.showMessage(AgoraWithFUVideoActivity.this, "本次视频违规，请遵守平台相关规则");
                                            } else {
                                                MaleToast.showMessage(AgoraWithFUVideoActivity.this, "因对方视频通话违规系统挂断，请严格遵守平台相关规定。");
                                            }
                                            toVideoFinish();
                                            finish();
                                            break;
                                        case 11:
                                            if (isCaller) {
                                                MaleToast.showMessage(AgoraWithFUVideoActivity.this, "因对方视频通话违规系统挂断，请严格遵守平台相关规定。");
                                                toVideoFinish();
                                            } else {
                                                MaleToast.showMessage(AgoraWithFUVideoActivity.this, "本次视频违规，请遵守平台相关规则");
                                            }
                                            finish();
                                            break;
                                    }
                                }
                            });
                            // Runs right after the runnable is posted, so the activity finishes
                            // even for hang-up types the inner switch does not list.
                            finish();
                            break;
                        // Each reply sets the watchdog back to 40. The 1-second tick timer is
                        // created only once and runs until stopTimer.
                        case "heartbeat":
                            count = 40;
                            if (countTimer == null && countTask == null) {
                                countTimer = new Timer();
                                countTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        Message message = new Message();
                                        message.what = 1;
                                        mHandler.sendMessage(message);
                                    }
                                };
                                countTimer.schedule(countTask, 0, 1000);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }, mSocketUrl + "&reconnect=0", AgoraWithFUVideoActivity.this);
        }
    }

    /**
     * Stops the ringtone and switches to in-call controls. Video calls hide the ringing card and
     * show both video views, the beauty button and the cost bar. Voice calls keep the card's
     * avatar but hide its buttons, hints and countdown, and show the mic, speaker, hang-up and
     * duration controls.
     */
    private void setPlayView() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
        if (callType == 0) {
            mRlVideoStartLayout.setVisibility(View.GONE);
            mRlVideoLayout.setVisibility(View.VISIBLE);
            mRemoteVideoView.setVisibility(View.VISIBLE);
            mLocalVideoView.setVisibility(View.VISIBLE);
            mRlDealLayout.setVisibility(View.VISIBLE);
            video_action.setVisibility(View.VISIBLE);
            mIvVideoBeauty.setVisibility(View.VISIBLE);
            lin_voice_btn.setVisibility(View.GONE);
            mBackAndCost.setVisibility(View.VISIBLE);
            tv_voice_cancel.setVisibility(View.GONE);
            sp_voice_action.setVisibility(View.GONE);
        } else {
            mRlDealLayout.setVisibility(View.VISIBLE);
            video_action.setVisibility(View.GONE);
            lin_voice_btn.setVisibility(View.VISIBLE);
            mIvVideoBeauty.setVisibility(View.GONE);
            sp_voice_action.setVisibility(View.VISIBLE);
            tv_voice_cancel.setVisibility(View.VISIBLE);

            mCalleeAnswerButton.setVisibility(View.GONE);
            mCallerCancelButton.setVisibility(View.GONE);
            mCalleeCancelButton.setVisibility(View.GONE);
            mStartHint.setVisibility(View.GONE);
            mStartHint1.setVisibility(View.GONE);
            mStartCountDownTimeText.setVisibility(View.GONE);
            tv_voice_time.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets up the media for a started call. Only for video, and only once, it builds the FaceUnity
     * renderer and a GLES 2 surface whose camera frames pass through beauty processing, then
     * restores the saved beauty settings. For every call type it registers for engine events,
     * joins the room's channel as broadcaster, and then turns video on with the custom source or
     * turns video off.
     */
    protected void initUIAndEvent() {
        if (callType == 0) {
            if (mFURenderer == null) {
                // createEGLContext(false) makes FaceUnity draw in the GL context that the
                // GLSurfaceView gives to the renderer callbacks.
                mFURenderer = new FURenderer.Builder(AgoraWithFUVideoActivity.this)
                        .maxFaces(4)
                        .createEGLContext(false)
                        .needReadBackImage(false)
                        .setOnFUDebugListener(new FURenderer.OnFUDebugListener() {
                            @Override
                            public void onFpsChange(double fps, double renderTime) {

                            }
                        })
                        .setOnTrackingStatusChangedListener(new FURenderer.OnTrackingStatusChangedListener() {
                            @Override
                            public void onTrackingStatusChanged(final int status) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                        })
                        .inputTextureType(1)
                        .build();

                mGLSurfaceViewLocal = new GLSurfaceView(this);
                mGLSurfaceViewLocal.setEGLContextClientVersion(2);
                mGLRenderer = new CameraRenderer(this, mGLSurfaceViewLocal, new CameraRenderer.OnRendererStatusListener() {

                    @Override
                    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                        // FaceUnity's GL resources are created and destroyed together with the
                        // surface, on the GL thread.
                        mFURenderer.onSurfaceCreated();
                    }

                    @Override
                    public int onDrawFrame(byte[] cameraNv21Byte, int cameraTextureId,
                                           int cameraWidth, int cameraHeight, float[] mtx, long timeStamp) {
                        // A new output buffer the size of the input NV21 frame is allocated for
                        // every frame. FaceUnity writes the processed image into it, and that
                        // buffer, not the raw camera bytes, is what Agora sends.
                        byte[] outrawData = new byte[cameraNv21Byte.length];
                        int fuTex = mFURenderer.onDrawFrame(cameraNv21Byte, cameraTextureId, cameraWidth, cameraHeight, outrawData, cameraWidth, cameraHeight);

                        // Frames drawn before the Agora capturer has started, or after it stopped,
                        // are dropped here. The returned texture is still used for the local
                        // preview.
                        if (mVideoFrameConsumerReady) {
                            //默认数据格式是NV21
                            mIVideoFrameConsumer.consumeByteArrayFrame(
                                    outrawData,
                                    MediaIO.PixelFormat.NV21.intValue(),
                                    cameraWidth,
                                    cameraHeight,
                                    mCameraOrientation,//不可省
                                    System.currentTimeMillis());
                        }

                        return fuTex;
                    }

                    @Override
                    public void onSurfaceChanged(GL10 gl, int width, int height) {
                    }

                    @Override
                    public void onSurfaceDestroy() {
                        mFURenderer.onSurfaceDestroyed();
                    }

                    @Override
                    public void onCameraChange(int currentCameraType, int cameraId) {
                        mFURenderer.onCameraChange(currentCameraType, cameraId);
                        mCameraOrientation = cameraId;
                    }
                });

                // RENDERMODE_WHEN_DIRTY draws only when a render is requested, not in a continuous
                // loop.
                mGLSurfaceViewLocal.setRenderer(mGLRenderer);
                mGLSurfaceViewLocal.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

                // Empties the container first so it holds exactly one preview surface.
                if (mLocalVideoView.getChildCount() > 0) {
                    mLocalVideoView.removeAllViews();
                }
                mLocalVideoView.addView(mGLSurfaceViewLocal, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                // With the stored "isClose" flag set, every beauty level is zeroed, the neutral
                // filter is selected at level 0, and all of these are pushed to the renderer.
                if (BeautySPUtils.getBoolean("isClose")) {
                    BeautyParameterModel.sSkinDetect = 0f;
                    BeautyParameterModel.sHeavyBlur = 0f;
                    BeautyParameterModel.sHeavyBlurLevel = 0f;
                    BeautyParameterModel.sBlurLevel = 0f;
                    BeautyParameterModel.sColorLevel = 0f;
                    BeautyParameterModel.sRedLevel = 0f;
                    BeautyParameterModel.sEyeBright = 0f;
                    BeautyParameterModel.sToothWhiten = 0f;
                    BeautyParameterModel.sFaceShape = 0f;
                    BeautyParameterModel.sEyeEnlarging = 0f;
                    BeautyParameterModel.sEyeEnlargingOld = 0f;
                    BeautyParameterModel.sCheekThinning = 0f;
                    BeautyParameterModel.sCheekThinningOld = 0f;
                    BeautyParameterModel.sIntensityChin = 0f;
                    BeautyParameterModel.sIntensityForehead = 0f;
                    BeautyParameterModel.sIntensityNose = 0f;
                    BeautyParameterModel.sIntensityMouth = 0f;
                    BeautyParameterModel.sFilterName = FilterEnum.nature_beauty.filter();
                    if (BeautyParameterModel.sFilterLevel != null) {
                        BeautyParameterModel.sFilterLevel.put("FilterLevel_" + BeautyParameterModel.sFilterName.filterName(),
                                0f);
                    }
                    mFURenderer.onSkinDetectSelected(BeautyParameterModel.sSkinDetect);
                    mFURenderer.onHeavyBlurSelected(BeautyParameterModel.sHeavyBlur);
                    mFURenderer.onBlurLevelSelected(BeautyParameterModel.sBlurLevel);
                    mFURenderer.onColorLevelSelected(BeautyParameterModel.sColorLevel);
                    mFURenderer.onRedLevelSelected(BeautyParameterModel.sRedLevel);
                    mFURenderer.onEyeBrightSelected(BeautyParameterModel.sEyeBright);
                    mFURenderer.onToothWhitenSelected(BeautyParameterModel.sToothWhiten);
                    mFURenderer.onFaceShapeSelected(BeautyParameterModel.sFaceShape);
                    mFURenderer.onEyeEnlargeSelected(BeautyParameterModel.sEyeEnlarging);
                    mFURenderer.onCheekThinningSelected(BeautyParameterModel.sCheekThinning);
                    mFURenderer.onIntensityChinSelected(BeautyParameterModel.sIntensityChin);
                    mFURenderer.onIntensityForeheadSelected(BeautyParameterModel.sIntensityForehead);
                    mFURenderer.onIntensityNoseSelected(BeautyParameterModel.sIntensityNose);
                    mFURenderer.onIntensityMouthSelected(BeautyParameterModel.sIntensityMouth);
                    mFURenderer.onFilterNameSelected(BeautyParameterModel.sFilterName);
                    mFURenderer.onFilterLevelSelected(0f);
                } else {
                    // Maps the stored filter key to a filter. An unknown or missing key leaves
                    // sFilterName as it was.
                    switch (BeautySPUtils.getString("filter")) {
                        case "qingxin":
                            BeautyParameterModel.sFilterName = FilterEnum.qingxin.filter();
                            break;
                        case "fennen":
                            BeautyParameterModel.sFilterName = FilterEnum.fennen.filter();
                            break;
                        case "danya":
                            BeautyParameterModel.sFilterName = FilterEnum.danya.filter();
                            break;
                        case "ziran":
                            BeautyParameterModel.sFilterName = FilterEnum.ziran.filter();
                            break;
                        case "hongrun":
                            BeautyParameterModel.sFilterName = FilterEnum.hongrun.filter();
                            break;
                        case "origin":
                            BeautyParameterModel.sFilterName = FilterEnum.nature_beauty.filter();
                            break;
                    }
                    // Restores each slider from storage and pushes it to the renderer. The filter
                    // level is stored under a key built from the chosen filter's name.
                    BeautyParameterModel.sSkinDetect = BeautySPUtils.getFloat("sSkinDetect");
                    BeautyParameterModel.sHeavyBlur = BeautySPUtils.getFloat("sHeavyBlur");
                    BeautyParameterModel.sHeavyBlurLevel = BeautySPUtils.getFloat("sHeavyBlurLevel");
                    BeautyParameterModel.sBlurLevel = BeautySPUtils.getFloat("sBlurLevel");
                    BeautyParameterModel.sColorLevel = BeautySPUtils.getFloat("sColorLevel");
                    BeautyParameterModel.sRedLevel = BeautySPUtils.getFloat("sRedLevel");
                    BeautyParameterModel.sEyeBright = BeautySPUtils.getFloat("sEyeBright");
                    BeautyParameterModel.sToothWhiten = BeautySPUtils.getFloat("sToothWhiten");
                    BeautyParameterModel.sFaceShape = BeautySPUtils.getFloat("sFaceShape");
                    BeautyParameterModel.sEyeEnlarging = BeautySPUtils.getFloat("sEyeEnlarging");
                    BeautyParameterModel.sEyeEnlargingOld = BeautySPUtils.getFloat("sEyeEnlargingOld");
                    BeautyParameterModel.sCheekThinning = BeautySPUtils.getFloat("sCheekThinning");
                    BeautyParameterModel.sCheekThinningOld = BeautySPUtils.getFloat("sCheekThinningOld");
                    BeautyParameterModel.sIntensityChin = BeautySPUtils.getFloat("sIntensityChin");
                    BeautyParameterModel.sIntensityForehead = BeautySPUtils.getFloat("sIntensityForehead");
                    BeautyParameterModel.sIntensityNose = BeautySPUtils.getFloat("sIntensityNose");
                    BeautyParameterModel.sIntensityMouth = BeautySPUtils.getFloat("sIntensityMouth");
                    BeautyParameterModel.sFilterLevel.put("FilterLevel_" + BeautyParameterModel.sFilterName.filterName(),
                            BeautySPUtils.getFloat("filterLevel"));
                    mFURenderer.onSkinDetectSelected(BeautyParameterModel.sSkinDetect);
                    mFURenderer.onHeavyBlurSelected(BeautyParameterModel.sHeavyBlur);
                    mFURenderer.onBlurLevelSelected(BeautyParameterModel.sBlurLevel);
                    mFURenderer.onColorLevelSelected(BeautyParameterModel.sColorLevel);
                    mFURenderer.onRedLevelSelected(BeautyParameterModel.sRedLevel);
                    mFURenderer.onEyeBrightSelected(BeautyParameterModel.sEyeBright);
                    mFURenderer.onToothWhitenSelected(BeautyParameterModel.sToothWhiten);
                    mFURenderer.onFaceShapeSelected(BeautyParameterModel.sFaceShape);
                    mFURenderer.onEyeEnlargeSelected(BeautyParameterModel.sEyeEnlarging);
                    mFURenderer.onCheekThinningSelected(BeautyParameterModel.sCheekThinning);
                    mFURenderer.onIntensityChinSelected(BeautyParameterModel.sIntensityChin);
                    mFURenderer.onIntensityForeheadSelected(BeautyParameterModel.sIntensityForehead);
                    mFURenderer.onIntensityNoseSelected(BeautyParameterModel.sIntensityNose);
                    mFURenderer.onIntensityMouthSelected(BeautyParameterModel.sIntensityMouth);
                    mFURenderer.onFilterNameSelected(BeautyParameterModel.sFilterName);
                    mFURenderer.onFilterLevelSelected(BeautySPUtils.getFloat("filterLevel"));
                }
            }
        }

        // Runs for every call type: it registers for engine callbacks and sets broadcaster role
        // with 840x480 at 15 fps and adaptive orientation. The channel name is the room ID as
        // text, the token is empty, and the uid is the stored "zb_user_id".
        getEventHandler().addEventHandler(this);
        getRtcEngine().setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER);
        getRtcEngine().setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_840x480,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE));
        getWorker().joinChannel(mRoomId + "", "", SPUtils.getInt(this, "zb_user_id"));
        // For video, the custom source has to be set before the renderer starts, so the consumer
        // is ready when frames arrive. Voice calls switch video off in the engine.
        if (callType == 0) {
            getRtcEngine().enableVideo();
            setRtcVideos();
            mGLRenderer.onCreate();
            mGLRenderer.onResume();
        } else {
            getRtcEngine().disableVideo();
        }
    }

    /**
     * Gender 2 opens ManVideoFinishActivity with the room, peer details and call type. Everyone
     * else opens VideoFinishActivity with only the room and isCaller set to false. CLEAR_TOP drops
     * activities stacked above an existing instance.
     */
    private void toVideoFinish() {
        if (UserManager.getUserInfo().getGender() == 2) {
            Intent intent = new Intent(this, ManVideoFinishActivity.class);
            intent.putExtra("roomId", mRoomId);
            intent.putExtra("nickName", mNickName);
            intent.putExtra("avatar", mAvatar);
            intent.putExtra("uid", mToUid);
            intent.putExtra("callType", callType);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, VideoFinishActivity.class);
            intent.putExtra("roomId", mRoomId);
            intent.putExtra("isCaller", false);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * true while the control layer, the time row and the banner are on screen at translationX 0.
     * false after they slide to -mWidth. Every slide path checks it first so nothing animates
     * twice.
     */
    private boolean isScreen = true;

    private final int totalTime = 500;

    /**
     * EventBus delivers to onEventMainThread on the main thread. A gift changes the gift-coin
     * total, so the banner's unlock remainder is fetched again.
     */
    public void onEventMainThread(EventBusGiftMessage message) {
        refreshWx(mToUid);
    }

    /**
     * Repeats leave's teardown, since the screen can also close without a hangup message. It also
     * unregisters from EventBus, releases the ringtone player and unregisters both observers.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        BaseApplication.getInstance().setVideo(false);
        BaseApplication.getInstance().setDismissDialog();
        getEventHandler().removeEventHandler(this);
        getWorker().leaveChannel(getConfig().mChannel);
        if (mGLRenderer != null) {
            mGLRenderer.onPause();
            mGLRenderer.onDestroy();
        }
        if (mStartCountDownTimer != null) {
            mStartCountDownTimer.cancel();
            mStartCountDownTimer = null;
        }
        stopTimer();
        stopAdvisory();
        MainManager.closeWebSocket();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        getContentResolver().unregisterContentObserver(mPhotoObserver);
        getContentResolver().unregisterContentObserver(mVideoObserver);
        super.onDestroy();
        if (mIv_guard != null) {
            mIv_guard.setBackground(null);
        }
    }

    /**
     * Closes QuickRechargeActivity if it is on top, so it doesn't stay open after the call. Then
     * it leaves the channel, stops the renderer, ring tone and countdown, cancels all timers
     * and pending reconnects, and closes the call socket.
     */
    private void leave() {
        if (BaseApplication.getInstance().getTopActivity() instanceof QuickRechargeActivity) {
            BaseApplication.getInstance().getTopActivity().finish();
        }
        BaseApplication.getInstance().setVideo(false);
        getEventHandler().removeEventHandler(this);
        getWorker().leaveChannel(getConfig().mChannel);
        if (mGLRenderer != null) {
            mGLRenderer.onPause();
            mGLRenderer.onDestroy();
        }
        if (mMediaPlayer != null) {
            // Only stopped here. The player object stays until onDestroy releases it.
            mMediaPlayer.stop();
        }
        if (mStartCountDownTimer != null) {
            mStartCountDownTimer.cancel();
            mStartCountDownTimer = null;
        }
        stopTimer();
        stopAdvisory();
        MainManager.closeWebSocket();
    }

    /**
     * Back closes an open beauty panel first. Otherwise, during a call it asks for confirmation;
     * before the call starts, the caller sends cancel and the callee sends refuse. It always
     * returns true for back, so the screen stays until the server's hangup reply finishes it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLlBeautyContainer != null) {
                if (mLlBeautyContainer.getVisibility() == View.VISIBLE) {
                    mLlBeautyContainer.setVisibility(View.GONE);
                    mRlDealLayout.setVisibility(View.VISIBLE);
                    mLlShowTime.setVisibility(View.VISIBLE);
                    wxContainer.setVisibility(isShowWechat ? View.VISIBLE : View.GONE);
                } else {
                    if (isStarted) {
                        showLeaveMessage();
                    } else {
                        if (isCaller) {
                            callerCancelVideo();
                        } else {
                            calleeRefuseVideo();
                        }
                    }
                }
            } else {
                if (isStarted) {
                    showLeaveMessage();
                } else {
                    if (isCaller) {
                        callerCancelVideo();
                    } else {
                        calleeRefuseVideo();
                    }
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a new dialog each time. Confirming only sends "hangup"; the teardown and finish
     * happen when the server's hangup message comes back.
     */
    public void showLeaveMessage() {
        mMessageDialog = new BaseMessageDialog.Builder(this)
                .setMessage("是否挂断？")
                .setCancelable(true)
                .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hangUpVideo();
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
     * Loads the gift list on every tap and builds a new dialog. Choosing a gift sends one of it.
     * The wallet button opens recharge info for gender 2 and CaibeiRechargeActivity otherwise.
     */
    private void getGiftData() {
        MainManager.getGiftBeans(this, new HttpUiCallBack<GiftListBean>() {
            @Override
            public void onSuccess(BaseActivity activity, GiftListBean data, String message) {
                mGiftDialog = new BottomGiftDialog(AgoraWithFUVideoActivity.this, R.style.SelectiveDialog);
                mGiftDialog.setGiftListBean(data);
                mGiftDialog.setOnGiftItemClickedListener(new BottomGiftDialog.OnGiftItemClickedListener() {
                    @Override
                    public void onGiftClicked(DialogGiftBean giftBean) {
                        if (giftBean != null) {
                            mGiftDialog.dismiss();
                            sendGift(giftBean.getId());
                        }
                    }

                    @Override
                    public void onWalletClicked() {
                        if (UserManager.getUserInfo().getGender() == 2) {
                            BaseApplication.getInstance().getRechargeInfo(activity);
                        } else {
                            Intent intent = new Intent(AgoraWithFUVideoActivity.this, CaibeiRechargeActivity.class);
                            startActivity(intent);
                        }
                    }
                });
                // Hides the keyboard and, 100 ms later, lifts the control layer by the dialog
                // height. Dismissing the dialog moves it back to 0.
                mGiftDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        hideKeyBoard();
                        (new Handler()).postDelayed(new Runnable() {
                            public void run() {
                                ObjectAnimator.ofFloat(mRlDealLayout, "translationY", 0, -mDialogHeight).setDuration(0).start();
                            }
                        }, 100);
                    }
                });
                mGiftDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ObjectAnimator.ofFloat(mRlDealLayout, "translationY", -mDialogHeight, -0).setDuration(0).start();
                    }
                });
                mGiftDialog.show();
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {

            }

            @Override
            public void onException(BaseActivity activity, Throwable throwable) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // The ringing buttons stop the ringtone locally and then only send a socket message. The
        // server's reply moves the call forward.
        if (view == mCallerCancelButton) {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
            }
            callerCancelVideo();
        } else if (view == mCalleeCancelButton) {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
            }
            calleeRefuseVideo();
        } else if (view == mCalleeAnswerButton) {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
            }
            calleeAgreeVideo();
        } else if (view == mVideoEnd) {
            showLeaveMessage();
        } else if (view == mVideoCameraSwitcher) {
            // changeCamera is skipped in voice calls, where no renderer exists, but the icon still
            // flips.
            if (mGLRenderer != null) mGLRenderer.changeCamera();
            if (isCameraSwitch) {
                mVideoCameraSwitcher.setImageResource(R.drawable.ic_camera_switch_direction);
            } else {
                mVideoCameraSwitcher.setImageResource(R.drawable.ic_video_photo);
            }
            isCameraSwitch = !isCameraSwitch;
        } else if (view == mVideoSwitcher) {
            // Turning video off while the local view is full-screen first moves it back to the
            // small corner and makes the remote view full-screen, the same layout
            // swapLocalRemoteDisplay gives, and then hides it. Turning video on again only shows
            // the container in that small position.
            getRtcEngine().muteLocalVideoStream(enableVideo);
            if (!enableVideo) {//enableVideo为false时重新打开本地视频
                mVideoSwitcher.setImageResource(R.drawable.ic_video_video);
                mLocalVideoView.setVisibility(View.VISIBLE);
            } else {
                mVideoSwitcher.setImageResource(R.drawable.ic_camera_switch_off);
                if (isLocalMain) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLocalVideoView.getLayoutParams();
                    params.height = convert(160);
                    params.width = convert(90);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    params.rightMargin = convert(16);
                    params.topMargin = convert(34);
                    mLocalVideoView.setLayoutParams(params);
                    mLocalVideoView.bringToFront();
                    RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mRemoteVideoView.getLayoutParams();
                    params2.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params2.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                    params2.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    params2.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    params2.rightMargin = 0;
                    params2.topMargin = 0;
                    mRemoteVideoView.setLayoutParams(params2);
                    mRemoteVideoView.getParent().requestLayout();
                    isLocalMain = !isLocalMain;
                }
                mLocalVideoView.setVisibility(View.GONE);
            }
            enableVideo = !enableVideo;
        } else if (view == mVideoMuteSwitcher) {
            // muteLocalAudioStream stops sending audio without stopping capture. The mic toggle
            // below uses enableLocalAudio instead.
            getRtcEngine().muteLocalAudioStream(isMute);
            if (!isMute) {
                mVideoMuteSwitcher.setImageResource(R.drawable.ic_video_sound1);
            } else {
                mVideoMuteSwitcher.setImageResource(R.drawable.ic_video_sound0);
            }
            isMute = !isMute;
        } else if (view == mVideoGift) {
            getGiftData();
        } else if (view == mVideoChat) {
            // Opens the keyboard. The keyboard listener then makes the input bar visible.
            mLlEdit.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        } else if (view == mIvVideoBeauty) {
            // Shows the beauty panel in place of the overlays. mFURenderer exists only after a
            // video call has started; setPlayView hides this button for voice calls.
            mLlBeautyContainer.setVisibility(View.VISIBLE);
            mRlDealLayout.setVisibility(View.GONE);
            mLlShowTime.setVisibility(View.GONE);
            wxContainer.setVisibility(View.GONE);

            hideKeyBoard();
            addBeautyPanel();

            mFURenderer.setDefaultEffect(null);
            mFURenderer.setNeedFaceBeauty(false);
        } else if (view == mEditSubmitButton) {
            // Sends the last saved text and clears the field. The message is not added to the
            // local feed here.
            if (!TextUtils.isEmpty(chatText)) {
                submitMessage(chatText);
                mChatEdit.setText("");
            }
        } else if (view == mVideoFinish) {
            // Ends the call locally without sending any socket message.
            leave();
            finish();
        } else if (view == mLlRemainTime) {
            // Gender 2 opens recharge info. Other users send "prompt_man_recharge" so the server
            // can prompt the other side.
            if (UserManager.getUserInfo().getGender() == 2) {
                BaseApplication.getInstance().getRechargeInfo(AgoraWithFUVideoActivity.this);
            } else {
                promptManRecharge();
            }
        } else if (view == mIv_guard) {
            mGuardDialog.show();
        } else if (view == tv_voice_mic) {
            // enableLocalAudio turns the microphone capture on or off. The speaker toggle starts
            // from false, so the first tap switches to the loudspeaker.
            isOpenMic = !isOpenMic;
            getRtcEngine().enableLocalAudio(isOpenMic);
            if (isOpenMic) {
                tv_voice_mic.setImageResource(R.mipmap.ic_rtc_mic_on);
            } else {
                tv_voice_mic.setImageResource(R.mipmap.ic_rtc_mic_off);
            }
        } else if (view == tv_voice_cancel) {
            showLeaveMessage();
        } else if (view == tv_voice_spk) {
            isOpenSpk = !isOpenSpk;
            getRtcEngine().setEnableSpeakerphone(isOpenSpk);

            if (isOpenSpk) {
                tv_voice_spk.setImageResource(R.mipmap.ic_rtc_spk_on);
            } else {
                tv_voice_spk.setImageResource(R.mipmap.ic_rtc_spk_off);
            }
        }
    }

    /**
     * Inflates the panel only on first use. Its control view talks straight to FURenderer, so
     * slider changes reach the renderer without passing through this activity.
     */
    private void addBeautyPanel() {
        if (mLayoutFuBeauty == null) {
            mLayoutFuBeauty = LayoutInflater.from(this).inflate(R.layout.layout_fu_beauty, null);
            mLlBeautyContainer.addView(mLayoutFuBeauty, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBeautyControl = (BeautyControlView) mLayoutFuBeauty.findViewById(R.id.fu_beauty_control);
            mBeautyControl.setOnFUControlListener(mFURenderer);
            mBeautyControl.onResume();
        }
    }

    /**
     * Down and up x positions of the last touch on the remote view, used to detect swipes.
     */
    private float remoteX1 = 0;
    private float remoteX2 = 0;
    // 远端视频
    private int clickCount = 0;// 点击的次数
    private long firstClick = 0;// 第一次点击
    private long secondClick = 0;// 第二次点击

    private float localX1 = 0;
    private float localX2 = 0;
    // 近端视频
    private int localClickCount = 0;// 点击的次数
    private long localFirstClick = 0;// 第一次点击
    private long localSecondClick = 0;// 第二次点击


    /**
     * 交换近端与远端的显示
     */
    private void swapLocalRemoteDisplay() {
        // Local full-screen: the local view shrinks to a 90x160 dp corner tile 16 dp from the
        // right and 34 dp from the top, and the remote view fills the parent. Otherwise the roles
        // are reversed. The banner is brought to the front each time so the small tile never
        // covers it.
        if (isLocalMain) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    mLocalVideoView.getLayoutParams();
            params.height = convert(160);
            params.width = convert(90);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.rightMargin = convert(16);
            params.topMargin = convert(34);
            mLocalVideoView.setLayoutParams(params);
            mLocalVideoView.bringToFront();
            wxContainer.bringToFront();
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)
                    mRemoteVideoView.getLayoutParams();
            params2.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params2.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            params2.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            params2.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params2.rightMargin = 0;
            params2.topMargin = 0;
            mRemoteVideoView.setLayoutParams(params2);
            mRemoteVideoView.getParent().requestLayout();
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    mLocalVideoView.getLayoutParams();
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.rightMargin = 0;
            params.topMargin = 0;
            mLocalVideoView.setLayoutParams(params);
            mLocalVideoView.getParent().requestLayout();
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)
                    mRemoteVideoView.getLayoutParams();
            params2.height = convert(160);
            params2.width = convert(90);
            params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params2.rightMargin = convert(16);
            params2.topMargin = convert(34);
            mRemoteVideoView.setLayoutParams(params2);
            mRemoteVideoView.bringToFront();
            wxContainer.bringToFront();
        }
        isLocalMain = !isLocalMain;
    }

    private int convert(int i) {
        // Converts dp to pixels with the current density: 160 dp at density 3.0 gives 480 px.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i, getResources().getDisplayMetrics()));
    }


    /**
     * false means the remote view is the full-screen one. Every layout swap flips it, so it must
     * change only together with the layout params.
     */
    private boolean isLocalMain = false;

    /**
     * Each of the senders below wraps the room ID with a method name and sends it over the open
     * socket. Their effects come back only as server messages in onMessage.
     */
    private void promptManRecharge() {
        WebSocketRequestBean<RoomIdBean> message = new WebSocketRequestBean<>();
        message.setData(new RoomIdBean());
        message.getData().setRoom_id(mRoomId);
        message.setMethod("prompt_man_recharge");
        MainManager.sendWebSocketMessage(message);
    }

    /**
     * Callee accepts. The server then sends startvideo, which starts the media.
     */
    private void calleeAgreeVideo() {
        WebSocketRequestBean<RoomIdBean> message = new WebSocketRequestBean<>();
        message.setData(new RoomIdBean());
        message.getData().setRoom_id(mRoomId);
        message.setMethod("agree");
        MainManager.sendWebSocketMessage(message);
    }

    private void calleeRefuseVideo() {
        WebSocketRequestBean<RoomIdBean> message = new WebSocketRequestBean<>();
        message.setData(new RoomIdBean());
        message.getData().setRoom_id(mRoomId);
        message.setMethod("refuse");
        MainManager.sendWebSocketMessage(message);
    }

    /**
     * Caller withdraws before the callee answers.
     */
    private void callerCancelVideo() {
        WebSocketRequestBean<RoomIdBean> message = new WebSocketRequestBean<>();
        message.setData(new RoomIdBean());
        message.getData().setRoom_id(mRoomId);
        message.setMethod("cancel");
        MainManager.sendWebSocketMessage(message);
    }

    /**
     * Ends a running call. The server's hangup message then runs leave and finish.
     */
    private void hangUpVideo() {
        WebSocketRequestBean<RoomIdBean> message = new WebSocketRequestBean<>();
        message.setData(new RoomIdBean());
        message.getData().setRoom_id(mRoomId);
        message.setMethod("hangup");
        MainManager.sendWebSocketMessage(message);
    }

    /**
     * Cancels the heartbeat and watchdog timers and sets them to null, so onOpen and the next
     * heartbeat reply can create them again.
     */
    private void stopTimer() {
        if (heartTimer != null) {
            heartTimer.cancel();
            heartTimer = null;
        }
        if (heartTask != null) {
            heartTask.cancel();
            heartTask = null;
        }
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
        }
        if (countTask != null) {
            countTask.cancel();
            countTask = null;
        }
    }

    /**
     * Stops the duration and remaining-time timers and drops the reconnect handler. Because
     * mReHandler is set to null, no reconnect can be scheduled after teardown.
     */
    private void stopAdvisory() {
        if (mCallingTimer != null) {
            mCallingTimer.cancel();
            mCallingTimer = null;
        }
        if (mCallingTimerTask != null) {
            mCallingTimerTask.cancel();
            mCallingTimerTask = null;
        }
        if (mRemainTimer != null) {
            mRemainTimer.cancel();
            mRemainTimer = null;
        }
        if (mRemainTimerTask != null) {
            mRemainTimerTask.cancel();
            mRemainTimerTask = null;
        }
        if (mReHandler != null) {
            mReHandler.removeCallbacksAndMessages(null);
            mReHandler = null;
        }
    }

    private void sendHeartbeat() {
        WebSocketRequestBean<RoomIdBean> message = new WebSocketRequestBean<>();
        message.setMethod("heartbeat");
        message.setData(new RoomIdBean());
        message.getData().setRoom_id(mRoomId);
        MainManager.sendWebSocketMessage(message);
    }

    public void submitMessage(String content) {
        WebSocketRequestBean<TextBean> message = new WebSocketRequestBean<>();
        TextBean text = new TextBean();
        text.setTxt(content);
        text.setRoom_id(mRoomId);
        message.setMethod("message");
        message.setData(text);
        MainManager.sendWebSocketMessage(message);
    }

    /**
     * Always sends a count of 1. The gift ID goes as a string.
     */
    private void sendGift(int id) {
        WebSocketRequestBean<GiftBean> message = new WebSocketRequestBean<>();
        GiftBean bean = new GiftBean();
        bean.setGift_count(1);
        bean.setGift_id("" + id);
        bean.setRoom_id(mRoomId);
        message.setMethod("gift");
        message.setData(bean);
        MainManager.sendWebSocketMessage(message);
    }

    /**
     * Sent after a successful recharge. It asks the server for the new remaining time, which
     * arrives as a "cancalltime" message.
     */
    private void sendRechargeSucceed() {
        WebSocketRequestBean<RoomIdBean> message = new WebSocketRequestBean<>();
        message.setMethod("cancalltime");
        message.setData(new RoomIdBean());
        message.getData().setRoom_id(mRoomId);
        MainManager.sendWebSocketMessage(message);
    }

    /**
     * Renders the remote user into the texture view using the EGL context of the local source,
     * with byte-array I420 frames. It needs mSource, so it can only run in video calls after
     * setRtcVideos.
     */
    private void setupRemoteVideo(int uid) {
        mRemoteVideoView.init(((TextureSource) mSource).getEglContext());
        mRemoteVideoView.setBufferType(MediaIO.BufferType.BYTE_ARRAY);
        mRemoteVideoView.setPixelFormat(MediaIO.PixelFormat.I420);
        getRtcEngine().setRemoteVideoRenderer(uid, mRemoteVideoView);
    }

    /**
     * Registers a 640x480 NV21 custom source with no shared EGL context, in place of the engine's
     * own camera capture.
     */
    private void setRtcVideos() {
        mSource = new MyTextureSource(null, 640, 480);
        ((MyTextureSource) mSource).setPixelFormat(MediaIO.PixelFormat.NV21);
        getWorker().setVideoSource(mSource);
    }

    /**
     * Agora calls these capturer hooks in order: opened, started, stopped, closed. Opened hands
     * over the consumer, started allows frames, and stopped or closed blocks them again. The
     * buffer type is byte array, so frames must be sent with consumeByteArrayFrame.
     */
    private class MyTextureSource extends TextureSource {

        public MyTextureSource(EglBase.Context co, int width, int height) {
            super(co, width, height);
        }

        @Override
        protected boolean onCapturerOpened() {
            mIVideoFrameConsumer = mConsumer.get();

            return true;
        }

        @Override
        protected boolean onCapturerStarted() {
            mVideoFrameConsumerReady = true;

            return true;
        }

        @Override
        protected void onCapturerStopped() {

            mVideoFrameConsumerReady = false;
        }

        @Override
        protected void onCapturerClosed() {
            mVideoFrameConsumerReady = false;
        }

        public void setWidth(int width) {
            this.mWidth = width;
        }

        public void setHeight(int height) {
            this.mHeight = height;
        }

        @Override
        public int getBufferType() {
            return MediaIO.BufferType.BYTE_ARRAY.intValue();
        }

        public void setPixelFormat(MediaIO.PixelFormat pixelFormat) {
            mPixelFormat = pixelFormat.intValue();
        }
    }

    /**
     * Arrives from the engine, not the UI thread. Video is set up only for video calls, once the
     * first remote frame has decoded.
     */
    @Override
    public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
        if (callType == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupRemoteVideo(uid);
                }
            });
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
    }

    @Override
    public void onUserOffline(int uid, int reason) {
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    @Override
    public void onConnectionStateChanged(int state, int reason, String s) {
    }

    /**
     * When the peer turns video off and the remote view is full-screen, the local view takes over
     * full-screen and the remote shrinks to the corner before hiding. When video comes back, the
     * remote renderer is set up again and shown. mMuted is stored even in voice calls.
     */
    @Override
    public void onUserMuteVideo(final int uid, final boolean muted) {
        mMuted = muted;
        if (callType == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (muted) {
                        if (!isLocalMain) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                                    mLocalVideoView.getLayoutParams();
                            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                            params.rightMargin = 0;
                            params.topMargin = 0;
                            mLocalVideoView.setLayoutParams(params);
                            mLocalVideoView.getParent().requestLayout();
                            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)
                                    mRemoteVideoView.getLayoutParams();
                            params2.height = convert(160);
                            params2.width = convert(90);
                            params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            params2.rightMargin = convert(16);
                            params2.topMargin = convert(34);
                            mRemoteVideoView.setLayoutParams(params2);
                            mRemoteVideoView.bringToFront();
                            isLocalMain = !isLocalMain;
                        }
                        mRemoteVideoView.setVisibility(View.GONE);
                    } else {
                        setupRemoteVideo(uid);

                        mRemoteVideoView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    // 距离上次提示超过6秒才再次提示网络状态
    public boolean isNetWorkQualityShow(long time) {
        // Compares whole seconds. With the last toast at 10,900 ms (10 s), a report at 17,100 ms
        // (17 s) passes because 7 > 6, while one at 16,999 ms (16 s) does not.
        long currentTime = time / 1000;
        long oldTime = last_net_work_show_time / 1000;
        int interval = 6;
        if ((currentTime - oldTime) > interval) {
            return true;
        }
        return false;
    }

    /**
     * One timestamp covers both local and remote network toasts, so they share the same quiet
     * period.
     */
    public long last_net_work_show_time = 0;

    /**
     * A uid of 0 describes this device and any other uid describes the peer. A 0 on either side
     * skips the update. 4 is checked before 5 and 6, so tx 4 with rx 6 shows the level-4 message.
     */
    @Override
    public void onNetworkQuality(final int uid, final int txQuality, final int rxQuality) {
        Log.i(TAG, "onNetworkQuality:" + "---------------uid--------->" + uid + "txQuality------------>" + txQuality + "--------rxQuality----->" + rxQuality);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (uid == 0) {
                    if (txQuality != 0 && rxQuality != 0) {
                        if (txQuality == 4 || rxQuality == 4) {
                            if (isNetWorkQualityShow(System.currentTimeMillis())) {
                                MaleToast.showMessage(AgoraWithFUVideoActivity.this, "你的网络不佳！");
                                last_net_work_show_time = System.currentTimeMillis();
                            }
                        } else if (txQuality == 5 || rxQuality == 5) {
                            if (isNetWorkQualityShow(System.currentTimeMillis())) {
                                MaleToast.showMessage(AgoraWithFUVideoActivity.this, "你的网络差！");
                                last_net_work_show_time = System.currentTimeMillis();
                            }
                        } else if (txQuality == 6 || rxQuality == 6) {
                            if (isNetWorkQualityShow(System.currentTimeMillis())) {
                                MaleToast.showMessage(AgoraWithFUVideoActivity.this, "你的网络很差或无网络！");
                                last_net_work_show_time = System.currentTimeMillis();
                            }
                        }
                    }
                } else {
                    if (txQuality != 0 && rxQuality != 0) {
                        if (txQuality == 4 || rxQuality == 4) {
                            if (isNetWorkQualityShow(System.currentTimeMillis())) {
                                MaleToast.showMessage(AgoraWithFUVideoActivity.this, "对方的网络不佳！");
                                last_net_work_show_time = System.currentTimeMillis();
                            }
                        } else if (txQuality == 5 || rxQuality == 5) {
                            if (isNetWorkQualityShow(System.currentTimeMillis())) {
                                MaleToast.showMessage(AgoraWithFUVideoActivity.this, "对方的网络差！");
                                last_net_work_show_time = System.currentTimeMillis();
                            }
                        } else if (txQuality == 6 || rxQuality == 6) {
                            if (isNetWorkQualityShow(System.currentTimeMillis())) {
                                MaleToast.showMessage(AgoraWithFUVideoActivity.this, "对方的网络很差或无网络！");
                                last_net_work_show_time = System.currentTimeMillis();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Counts the call time at a fixed rate of one tick per second, starting at once. The value is
     * elapsed real time plus the server's offset: mRoomDuration 125 after 10 s gives 135, shown as
     * 00:02:15. In video calls each tick also feeds shootScreen.
     */
    private void startCallingTimer() {
        mBaseTime = SystemClock.elapsedRealtime();
        // Cancels any earlier timer before replacing it, so repeated startvideo messages do not
        // run two clocks.
        if (mCallingTimer != null) {
            mCallingTimer.cancel();
        }
        mCallingTimer = new Timer();
        mCallingTimerTask = new TimerTask() {
            @Override
            public void run() {
                long duration = ((SystemClock.elapsedRealtime() - mBaseTime) / 1000 + mRoomDuration);
                String format1 = new DecimalFormat("00").format(duration / 3600);
                String format2 = new DecimalFormat("00").format((duration % 3600) / 60);
                String format3 = new DecimalFormat("00").format(duration % 60);
                String string = new String(format1 + ":" + format2 + ":" + format3);
                Message message = new Message();
                message.what = 4;
                message.obj = string;
                mHandler.sendMessage(message);
                if (callType == 0) {
                    shootScreen((int) duration);
                }
            }
        };
        mCallingTimer.scheduleAtFixedRate(mCallingTimerTask, 0, 1000);
    }

    /**
     * 在鉴黄时间段内按间隔截取远端画面并上传审核
     *
     * @param duration 通话时长（秒）
     */
    private void shootScreen(int duration) {
        // Only the first window in the list is checked. When the duration equals its end, the
        // window is removed and the next one applies from the next second. Captures happen on
        // multiples of the interval but never at 0: with window 60 to 300 and interval 30, frames
        // are taken at 60, 90 and so on up to 300.
        if (!needChatShoot) return;
        if (isOpenDetection == 1 && mPornCheckV2List != null) {
            if (mPornCheckV2List.size() > 0) {
                PornCheckBeanV2.PornCheckV2 mPornCheckV2 = mPornCheckV2List.get(0);
                long from_time = mPornCheckV2.getStart();
                long to_time = mPornCheckV2.getEnd();

                if (duration >= from_time && duration <= to_time) {//在鉴黄时间内
                    if (duration == to_time) {
                        mPornCheckV2List.remove(0);
                    }
                    if (detectionTime != 0 && duration != 0 && duration % detectionTime == 0) {//取余
                        //女性  / 非女性
                        if (UserManager.getUserInfo().isWomen()) {
                            //女性检测结果   check_from_user =1 检测
                            if (!mMuted && check_from_user == 1) {
                                if (mRemoteVideoView != null) {
                                    Bitmap imgbitmap = mRemoteVideoView.getBitmap();
                                    if (imgbitmap == null) return;
                                    String getimgbitmap = Bitmap2StrByBase64(imgbitmap);
                                    if (TextUtils.isEmpty(getimgbitmap)) return;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            MainManager.postChatShootFrom(AgoraWithFUVideoActivity.this, mRoomId, getimgbitmap, new HttpUiCallBack<ChatShootBean>() {
                                                @Override
                                                public void onSuccess(BaseActivity activity, ChatShootBean data, String message) {
                                                    int is_upload = data.getIs_upload();
                                                    // The server's answer decides whether capturing goes
                                                    // on. Any value other than 1 stops shootScreen for
                                                    // the rest of the call.
                                                    needChatShoot = is_upload == 1;
                                                }

                                                @Override
                                                public void onFailure(BaseActivity activity, String message) {

                                                }

                                                @Override
                                                public void onException(BaseActivity activity, Throwable throwable) {

                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        } else {//检测男人
                            if (mRemoteVideoView != null) {
                                Bitmap imgbitmap = mRemoteVideoView.getBitmap();
                                if (imgbitmap == null) return;
                                String getimgbitmap = Bitmap2StrByBase64(imgbitmap);
                                if (TextUtils.isEmpty(getimgbitmap)) return;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MainManager.postChatShootTo(AgoraWithFUVideoActivity.this, mRoomId, getimgbitmap, new HttpUiCallBack<ChatShootBean>() {
                                            @Override
                                            public void onSuccess(BaseActivity activity, ChatShootBean data, String message) {
                                                int is_upload = data.getIs_upload();
                                                needChatShoot = is_upload == 1;
                                            }

                                            @Override
                                            public void onFailure(BaseActivity activity, String message) {

                                            }

                                            @Override
                                            public void onException(BaseActivity activity, Throwable throwable) {

                                            }
                                        });
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends a custom IM message to the peer with the room ID and the call time in epoch seconds,
     * both as strings, serialised with Gson.
     */
    private void sendCustomNotificationCall() {
        VideoRequestBean requestBean = new VideoRequestBean();
        requestBean.setId(11);
        requestBean.setData(new VideoRequestDataBean());
        requestBean.getData().setCallTime(TimeZoneUtils.getTime() / 1000 + "");
        requestBean.getData().setRoomid(mRoomId + "");
        Gson gson = new Gson();
        String json = gson.toJson(requestBean);
        ChatManager.getInstance().sendVideoRequest(json, mToUid + "");
    }

    /**
     * These accessors all go through the application's shared worker thread, which onCreate makes
     * sure exists.
     */
    protected RtcEngine getRtcEngine() {
        return BaseApplication.getInstance().getWorkerThread().getRtcEngine();
    }

    protected final WorkerThread getWorker() {
        return BaseApplication.getInstance().getWorkerThread();
    }

    protected final EngineConfig getConfig() {
        return BaseApplication.getInstance().getWorkerThread().getEngineConfig();
    }

    protected final MyRtcEngineEventHandler getEventHandler() {
        return BaseApplication.getInstance().getWorkerThread().eventHandler();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RECHARGE && resultCode == RESULT_OK) {
            sendRechargeSucceed();
        }
    }

    /**
     * Only the two-argument onChange does anything. Images are checked only while the app is in
     * the foreground, and the newest row's ID, path and add time are passed to posService, which
     * decides whether to report.
     */
    class PhotoObserver extends ContentObserver {

        public PhotoObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            if (BaseApplication.getInstance().isFront()) {
                // Rows are sorted by _ID descending, so only the first, the newest, is read.
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media._ID + " DESC");
                if (cursor.moveToNext()) {
                    int _id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    String pathResult = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    long time = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                    posService(time, pathResult, _id);
                }
                cursor.close();
            }
        }

        @Override
        public void onChange(boolean selfChange) {

        }
    }

    /**
     * Same as PhotoObserver, but reads the video table and reports through posVideoService.
     */
    class VideoObserver extends ContentObserver {

        public VideoObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            if (BaseApplication.getInstance().isFront()) {
                // Sorted by _ID descending, so the first row read is the most recently added
                // video.
                Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Video.Media._ID + " DESC");
                if (cursor.moveToNext()) {
                    int _id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    String pathResult = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    long time = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                    posVideoService(time, pathResult, _id);
                }
                cursor.close();
            }
        }

        @Override
        public void onChange(boolean selfChange) {

        }
    }

    private LinearLayout lin_voice_btn;
    /**
     * Set on startvideo. Before that the back key cancels or refuses instead of asking to hang up.
     */
    private boolean isStarted;
    private boolean isOpenMic = true, isOpenSpk = false;
    private LinearLayout video_action;   //视频操作布局
    private ImageView tv_voice_mic, tv_voice_cancel, tv_voice_spk;
    private TextView tv_voice_time, tv_warn_recharge;
    private Space sp_voice_action;
    /**
     * Makes the under-a-minute recharge prompt appear at most once per activity.
     */
    private boolean isFirstShow = true;
    /**
     * Ringing countdown of 180,000 ms with one tick per second, shown in whole seconds: 179,400 ms
     * left shows 179. It is started on request or response and cancelled on startvideo, leave or
     * onDestroy. When it finishes it only hides the countdown and hints and does not end the call.
     */
    private CountDownTimer mStartCountDownTimer = new CountDownTimer(180000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            mStartCountDownTimeText.setText("" + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            mStartCountDownTimeText.setVisibility(View.GONE);
            mStartHint.setVisibility(View.GONE);
            mStartHint1.setVisibility(View.GONE);
        }
    };
}
