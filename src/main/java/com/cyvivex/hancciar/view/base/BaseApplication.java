package com.cyvivex.hancciar.view.base;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.agora.WorkerThread;
import com.cyvivex.hancciar.controller.eventBus.ActiveUpdateEvent;
import com.cyvivex.hancciar.controller.eventBus.NotificationEvent;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.im.uikit.api.NimUIKit;
import com.cyvivex.hancciar.model.main.VideoRequestBean;
import com.cyvivex.hancciar.model.user.bean.BaseUserInfo;
import com.cyvivex.hancciar.utils.NoClearSPUtils;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.view.news.activity.FakeActivity;
import com.cyvivex.hancciar.view.settings.QuickRechargeActivity;
import com.cyvivex.hancciar.view.settings.dialog.GirlAuthDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.live.base.base.ContextHolder;
import com.live.storage.StorageManager;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The application: available through getInstance() from attachBaseContext on (ConstUrl reads it
 * while initialising), seeds ContextHolder and starts Fresco for the SimpleDraweeViews. It tracks
 * the activities (top one, foreground), configures NIM on every start and, once the user agreed
 * to the privacy terms, starts the SDKs (initSdk).
 */
public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private static BaseApplication sInstance;
    private final List<Activity> mActivities = new ArrayList<>();
    private int mStarted;
    private boolean mVideo;
    private boolean mSdkReady;
    private WorkerThread mWorkerThread;
    private UserStatisticsWebSocket mUserStatisticsWebSocket;
    private Dialog mCertificationDialog;

    /** Call invitations and notices from the server arrive as custom notifications; MainActivity handles them. */
    private static final Observer<CustomNotification> sNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            VideoRequestBean bean = new Gson().fromJson(notification.getContent(), VideoRequestBean.class);
            EventBus.getDefault().post(new NotificationEvent(bean));
        }
    };

    public static BaseApplication getInstance() {
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sInstance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        ContextHolder.init(this);
        // Java decoders only: the pipeline's native libraries are not loaded.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build();
        Fresco.initialize(this, config, null, false);
        registerActivityLifecycleCallbacks(this);
        // NIM is configured in every process start, with the saved account for its auto-login.
        String account = SPUtils.getString(this, "im_account");
        String token = SPUtils.getString(this, "im_token");
        SDKOptions options = new SDKOptions();
        options.statusBarNotificationConfig = getStatusConfig(NoClearSPUtils.getBoolean(this, "ring_notice", true),
                NoClearSPUtils.getBoolean(this, "shake_notice", true));
        NIMClient.config(this, TextUtils.isEmpty(account) || TextUtils.isEmpty(token) ? null : new LoginInfo(account, token), options);
        if (SPUtils.getBoolean(this, "is_login_agreement_check", false)) {
            initSdk();
        }
    }

    /**
     * Starts the SDKs that may run only after the privacy consent: NIM (signing the saved account in)
     * and the chat layer with the app's message holders and attachment parser. The share and push
     * stand-ins need no start here.
     */
    public void initSdk() {
        if (mSdkReady) {
            return;
        }
        mSdkReady = true;
        NIMClient.initSDK();
        NimUIKit.init(this);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(sNotificationObserver, true);
    }

    /** How NIM shows a message in the status bar; a tap opens the chat through FakeActivity. */
    public StatusBarNotificationConfig getStatusConfig(boolean ring, boolean vibrate) {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.ring = ring;
        config.vibrate = vibrate;
        config.notificationEntrance = FakeActivity.class;
        config.notificationSmallIconId = R.mipmap.ic_launcher;
        return config;
    }

    /** Keeps the signed-in user's id, gender and type where the screens read them. */
    public void setUserInfo(BaseUserInfo userInfo) {
        SPUtils.saveInt(this, "zb_user_id", userInfo.getUser_id());
        SPUtils.saveInt(this, "zb_gender", userInfo.getGender());
        SPUtils.saveInt(this, "zb_type", userInfo.getType());
    }

    /** The activity the user sees (the last one resumed or created that is still alive). */
    public Activity getTopActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /** True while one of the app's activities is visible. */
    public boolean isFront() {
        return mStarted > 0;
    }

    public boolean isVideo() {
        return mVideo;
    }

    public void setVideo(boolean video) {
        mVideo = video;
    }

    /** Dismisses the certification prompt this application showed, if it is still up. */
    public void setDismissDialog() {
        if (mCertificationDialog != null && mCertificationDialog.isShowing()) {
            mCertificationDialog.dismiss();
        }
        mCertificationDialog = null;
    }

    public synchronized void initWorkerThread() {
        if (mWorkerThread == null) {
            mWorkerThread = new WorkerThread(this);
            mWorkerThread.start();
        }
    }

    public synchronized WorkerThread getWorkerThread() {
        return mWorkerThread;
    }

    public void userstatisticsSocketConnect() {
        userstatisticsSocketClose();
        mUserStatisticsWebSocket = new UserStatisticsWebSocket(new UserStatisticsWebSocket.MyWebSocketListener() {
            @Override
            public void onMessageListener(String type, String data) {
            }
        });
    }

    public void userstatisticsSocketClose() {
        if (mUserStatisticsWebSocket != null) {
            mUserStatisticsWebSocket.close();
            mUserStatisticsWebSocket = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // back in front: the main screen reports the user active again
        if (mStarted++ == 0) {
            EventBus.getDefault().post(new ActiveUpdateEvent());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStarted--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * The certification gate of the "me" pages: a woman who is not a verified anchor yet gets the
     * selfie-verification prompt and the entry stays closed (true).
     */
    public boolean showCertificationDialog(Context context) {
        BaseUserInfo user = UserManager.getUserInfo();
        if (user == null || user.getIs_anchor() == 1 || !user.isWomen()) {
            return false;
        }
        setDismissDialog();
        mCertificationDialog = new GirlAuthDialog(context instanceof BaseActivity ? context : getTopActivity());
        mCertificationDialog.show();
        return true;
    }

    /**
     * Opens the recharge screen when the user lacks money or coins; IS_SHOW_DIALOG keeps a second
     * one from opening until a screen closes.
     */
    public void getRechargeInfo(BaseActivity activity) {
        StorageManager storage = StorageManager.getInstance(activity);
        if (storage.getBoolean("IS_SHOW_DIALOG")) {
            return;
        }
        storage.putBoolean("IS_SHOW_DIALOG", true);
        // 1005: the call screen tells the server its balance changed when the recharge succeeds
        activity.startActivityForResult(new Intent(activity, QuickRechargeActivity.class), 1005);
    }
}
