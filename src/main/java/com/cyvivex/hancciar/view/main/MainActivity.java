package com.cyvivex.hancciar.view.main;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.live.device.DeviceManager;
import com.live.http.httprequest.HttpCallback;
import com.live.location.LocationManager;
import com.live.messaging.ChatManager;
import com.live.storage.StorageManager;
import com.live.uikit.bottomtab.BottomTab;
import com.live.uikit.toast.MaleToast;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.constant.ConstUrl;
import com.cyvivex.hancciar.controller.eventBus.ActiveUpdateEvent;
import com.cyvivex.hancciar.controller.eventBus.KidEvent;
import com.cyvivex.hancciar.controller.eventBus.NotificationEvent;
import com.cyvivex.hancciar.controller.eventBus.UnReadCountEvent;
import com.cyvivex.hancciar.controller.main.manager.GlobalManager;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.im.uikit.api.NimUIKit;
import com.cyvivex.hancciar.im.uikit.common.util.storage.SysSPUtils;
import com.cyvivex.hancciar.model.login.bean.LoginBean;
import com.cyvivex.hancciar.model.main.AttentionDialogBean;
import com.cyvivex.hancciar.model.main.CallBean;
import com.cyvivex.hancciar.model.main.CloseGreetBean;
import com.cyvivex.hancciar.model.main.DialogAdBean;
import com.cyvivex.hancciar.model.main.FreeVideoBean;
import com.cyvivex.hancciar.model.main.GlobalConfigBean;
import com.cyvivex.hancciar.model.main.IsKidModelBean;
import com.cyvivex.hancciar.model.main.SpeedInfoBean;
import com.cyvivex.hancciar.model.main.SystemVersionBean;
import com.cyvivex.hancciar.model.main.VideoRequestBean;
import com.cyvivex.hancciar.model.user.bean.BaseUserInfo;
import com.cyvivex.hancciar.utils.CitySPUtils;
import com.cyvivex.hancciar.utils.DemoHelper;
import com.cyvivex.hancciar.utils.LongSpUtils;
import com.cyvivex.hancciar.utils.NoClearSPUtils;
import com.cyvivex.hancciar.utils.NotificationsUpUtils;
import com.cyvivex.hancciar.utils.NotificationsUtils;
import com.cyvivex.hancciar.utils.PermissionUtil;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.utils.StrU;
import com.cyvivex.hancciar.utils.TimeZoneUtils;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.BaseApplication;
import com.cyvivex.hancciar.view.base.SpeedWebSocket;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.base.utils.view.AttentionDialog;
import com.cyvivex.hancciar.view.base.utils.view.KidDialog;
import com.cyvivex.hancciar.view.base.utils.view.KidOpenDialog;
import com.cyvivex.hancciar.view.dynamics.fragment.DynamicViewPagerFragment;
import com.cyvivex.hancciar.view.login.LoginActivity;
import com.cyvivex.hancciar.view.luck.LuckFragment;
import com.cyvivex.hancciar.view.luck.SwipeCardFragment;
import com.cyvivex.hancciar.view.main.dialog.CustomAlertDialog;
import com.cyvivex.hancciar.view.main.dialog.FreeVideoDialog;
import com.cyvivex.hancciar.view.main.dialog.PermissionDialog;
import com.cyvivex.hancciar.view.main.dialog.UpdateDialog;
import com.cyvivex.hancciar.view.main.receiver.NotificationClickReceiver;
import com.cyvivex.hancciar.view.main.utils.JumpUtils;
import com.cyvivex.hancciar.view.news.fragment.MainMessageFragment;
import com.cyvivex.hancciar.view.news.im.DemoCache;
import com.cyvivex.hancciar.view.settings.SettingFragment1;
import com.cyvivex.hancciar.view.settings.dialog.GirlAuthDialog;
import com.cyvivex.hancciar.view.settings.dialog.NewcomerWelfareDialog;
import com.cyvivex.hancciar.view.settings.dialog.SpeedCallDialog;
import com.xinlingwu.share.ShareManager;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity implements DemoHelper.AppIdsUpdater, SpeedWebSocket.SpeedWebSocketListener {
    private static final String TAG = "MainActivity";
    public static final String DOWNLOAD_PATH = ConstUrl.DEFAULT_PATH +"/cache/";
    public static final int REQUEST_FINISH = 0x00C8;
    public static final int RESULT_LOGIN = 0x00C9;
    // 权限申请码
    public static final int PERMISSION_REQUEST_CODE = 0x0065;
    private BottomTab mBottomTab;
    private DynamicViewPagerFragment mDynamicViewPagerFragment;
    private MainRecommendFragment mMainRecommendFragment;
    private LuckFragment luckFragment;
    private SwipeCardFragment swipeCardFragment;
    private MainMessageFragment mMainMessageFragment;
    private SettingFragment1 mSettingFragment;
    private String mDownloadUrl;
    private UpdateDialog mUpdateDialog;
    private long mExitTime;
    private Disposable mDisposable;
    private boolean isLoginViewShowed;
    private AttentionDialog mAttentionDialog;
    private DemoHelper demoHelper;

    private String avatar;
    /** The badge follows the unread total while the app runs, whichever tab shows (the seed in init runs once). */
    private final com.netease.nimlib.sdk.Observer<List<RecentContact>> mUnreadObserver = new com.netease.nimlib.sdk.Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recents) {
            setNewsCount(NIMClient.getService(MsgService.class).getTotalUnreadCount(), avatar);
        }
    };
    private KidDialog mKidDialog;
    private KidOpenDialog mKidOpenDialog;

    private RelativeLayout mToastLayout;
    private FrameLayout mLlRecharge;
    private SimpleDraweeView mSvRechargeAvatar;
    private TextView mTvRechargeName;
    private TextView mTvRechargeTotal;
    private RelativeLayout mRlSend;
    private SimpleDraweeView mSvSendAvatar;
    private TextView mTvSendName;
    private TextView mTvReceiveName;
    private SimpleDraweeView mSvReceiveAvatar;
    private SimpleDraweeView mSvGift;
    private TextView mTvGiftTotal;
    private FrameLayout vipLayout;
    private SimpleDraweeView memberUserAvatar;
    private TextView memberUserNameLabel;

    /**
     * Shared notification id for incoming calls, so only one call notification is visible at a
     * time.
     */
    public static final int mCallID = 112;//通知id

    private int mPage = 1;

    private boolean is_close_greet_dialog_show = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BaseApplication.getInstance().userstatisticsSocketConnect();
        EventBus.getDefault().register(this);
        init(savedInstanceState);

        //获取设备标识，结果在onIdsValid中回调
        try {
            demoHelper = new DemoHelper(this);
            demoHelper.getDeviceIds(getApplicationContext());
        } catch (Exception e) {

        }

        checkWomenAnchorDialog();
        SpeedWebSocket.getInstance().connect();
        SpeedWebSocket.getInstance().setListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        boolean isFormTask = intent.getBooleanExtra("isFormTask", false);
        boolean isMain = intent.getBooleanExtra("isMain", false);
        if (isFormTask) {
            mBottomTab.change(1);
        }
        if (isMain) {
            // Same choice of start tab as in addFragments, driven by the same MARKET_STATUS key.
            int i = NoClearSPUtils.getInt(this, "MARKET_STATUS", 0);
            if (i == 0) {
                mBottomTab.change(0);
            } else {
                mBottomTab.change(2);
            }
        }

    }

    private void getHuaweiToken() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // read from agconnect-services.json
                    String appId = AGConnectServicesConfig.fromContext(MainActivity.this).getString("client/app_id");
                    // getToken blocks, so it runs on its own thread. The token is only logged.
                    String token = HmsInstanceId.getInstance(MainActivity.this).getToken(appId, "HCM");
                    Log.i("mix_push   1", "get token:" + token);
                } catch (ApiException e) {
                    Log.i("mix_push    1", e.getMessage());
                }

            }
        }.start();
    }

    /**
     * 获取打招呼开关
     */
    public void getGreet() {
        // Users with gender 1 never query the greet switch.
        if (UserManager.getUserInfo().getGender() == 1) {
            return;
        }
        MainManager.getGreet(this, new HttpUiCallBack<CloseGreetBean>() {
            @Override
            public void onSuccess(BaseActivity activity, CloseGreetBean closeGreetBean, String msg) {
                if (closeGreetBean != null && closeGreetBean.getNo_greet() == 1) {
                    // The flag is never reset, so the greet dialog is shown at most once for the
                    // lifetime of this activity.
                    if (!is_close_greet_dialog_show) {
                        showCloseGreetDialog();
                    }
                }
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {

            }

            @Override
            public void onException(BaseActivity activity, Throwable throwable) {

            }
        });
    }

    /**
     * 关闭打招呼开关
     */
    public void closeGreet() {
        MainManager.closeGreet(this, new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity activity, Object result, String msg) {
                MaleToast.showMessage(activity, msg);
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {
                MaleToast.showMessage(activity, msg);
            }

            @Override
            public void onException(BaseActivity activity, Throwable throwable) {

            }
        });
    }

    /**
     * 动态申请权限
     */
    private void checkNewPermission() {
        String[] permissions = new String[]{
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION
        };
        XXPermissions.with(this)
                .permission(permissions)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        LocationManager.getInstance().start();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Only a permanent denial offers the system permission page. A normal
                        // denial does nothing.
                        if (never) {
                            CustomAlertDialog customAlertDialog = new CustomAlertDialog(MainActivity.this);
                            customAlertDialog.setTitle("倾声请求定位手机权限，是否允许？");
                            customAlertDialog.hideContent(true);
                            customAlertDialog.setRightBtnText("去开启");
                            customAlertDialog.setRightOnClickListener(() -> {
                                PermissionUtil.jumpPermissionPage(MainActivity.this);
                            });
                            customAlertDialog.show();
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Location is started whatever grantResults contains.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            LocationManager.getInstance().start();
        }
    }

    private void init(Bundle savedInstanceState) {
        long l = System.currentTimeMillis() - LongSpUtils.getLong(this, "time");
        // weekTime is 7*24*60*60*1000 = 604,800,000 ms, which still fits in an int. The
        // notification prompt is shown at most once in that window, because notificationRun only
        // saves the time when it actually shows the dialog.
        if (l >= weekTime) {
            notificationRun();//判断是否开启通知
        }

        initView();
        LoginBean loginBean = StorageManager.getInstance(this).getBean("loginBean", LoginBean.class);
        if (null != loginBean) {
            DeviceManager.getInstance().setToken(loginBean.getUserinfo().getToken());
            UserManager.setUserInfo(loginBean.getUserinfo());
            handleLoginInfo(savedInstanceState);
        } else {
            SpeedWebSocket.getInstance().close();
            // Without a stored login the socket is closed and login opens for REQUEST_FINISH. The
            // rest of init still runs.
            startActivityForResult(new Intent(MainActivity.this, LoginActivity.class), REQUEST_FINISH);

        }
        queryCities();
        getGlobalConfig();
        activeUpdate();
        adDialog();
        // The total is read once before the query, and the badge is only set when it is non-zero.
        int unreadNum = NIMClient.getService(MsgService.class).getTotalUnreadCount(); // 未读数
        avatar = "";
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(mUnreadObserver, true);
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable e) {
                // With no recent contacts the badge still shows the total unread count, using the
                // empty avatar set above.
                if (null == recents || recents.size() <= 0) {
                    if (unreadNum != 0) {
                        setNewsCount(unreadNum, avatar);
                    }
                    return;
                }
                // Picks the avatar of the first peer-to-peer contact with unread messages for the
                // tab badge. Contacts with no unread messages, or with an id of 20 or less, are
                // skipped. The id is parsed as a long before the session type is checked, so every
                // contact with unread messages must have a numeric id.
                for (int i = 0; i < recents.size(); i++) {
                    int unreadCount = recents.get(i).getUnreadCount();
                    if (unreadCount == 0 || Long.parseLong(recents.get(i).getContactId()) <= 20 || recents.get(i).getSessionType() != SessionTypeEnum.P2P) {
                        continue;
                    }
                    NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(recents.get(i).getContactId());
                    if (user != null) {
                        avatar = user.getAvatar();
                        if (!TextUtils.isEmpty(avatar)) {
                            avatar = StrU.getResourcePath(avatar, MainActivity.this);
                        }
                    }
                    break;
                }
                if (unreadNum != 0) {
                    setNewsCount(unreadNum, avatar);
                }
            }
        });

        //被顶号处理
        ChatManager.getInstance().observeOnlineStatus(new ChatManager.OnlineClientStatusListener() {
            @Override
            public void onStatusChanged(int type) {
            }

            @Override
            public void onKickOff() {
                // Clearing storage and then pushing an empty user info through UserManager hands
                // the logout to the observer registered in handleLoginInfo, instead of repeating
                // that logic here.
                StorageManager.getInstance(MainActivity.this).clear();
                UserManager.getInstance().notifyUserInfoChanged(new BaseUserInfo());
            }
        });
        //儿童模式弹框
        mKidDialog = new KidDialog(this);
        mKidOpenDialog = new KidOpenDialog(this);
    }

    private void adDialog() {
        MainManager.adDialog(this, new HttpUiCallBack<DialogAdBean>() {
            @Override
            public void onSuccess(BaseActivity activity, DialogAdBean result, String msg) {
                if (result.getAdvert().getStatus() == 1) {
                    View inflate = View.inflate(activity, R.layout.dialog_ad, null);
                    AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(inflate).create();
                    alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    final ImageView mImageView = inflate.findViewById(R.id.dialog_ad_imageView);
                    final ImageView mClear = inflate.findViewById(R.id.dialog_ad_clear);
                    Point outSize = new Point();
                    activity.getWindowManager().getDefaultDisplay().getSize(outSize);
                    // The ad image is scaled to three quarters of the screen width; for example,
                    // 1080 px gives 810 px.
                    mImageView.getLayoutParams().width = outSize.x * 3 / 4;
                    Glide.with(activity)
                            .load(StrU.getResourcePath(result.getAdvert().getImage(), activity))
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    mImageView.setImageDrawable(resource);
                                    // The close button only appears after the image has loaded,
                                    // and the image only becomes clickable at that point.
                                    mClear.setVisibility(View.VISIBLE);
                                    mImageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            JumpUtils.jump(result.getAdvert().getLink_type(), result.getAdvert().getLink_url(), activity);
                                        }
                                    });
                                }
                            });
                    mClear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } else {
                    // Without an active ad (status other than 1), the kid-mode check runs in its
                    // place.
                    getKidModel(0);
                }
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {

            }

            @Override
            public void onException(BaseActivity activity, Throwable throwable) {

            }
        });
    }

    /**
     * 604,800,000 ms, one week. It is an int field, so a larger span would overflow unless it were
     * made a long.
     */
    int weekTime = 7 * 24 * 60 * 60 * 1000;

    private void notificationRun() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 8.0手机以上
            if (NotificationsUpUtils.isEnableV26(MainActivity.this) == false) {
                notificationDialog();
                LongSpUtils.saveLong(MainActivity.this, "time", System.currentTimeMillis());
            }
        } else {
            boolean notificationEnabled = NotificationsUtils.isNotificationEnabled(MainActivity.this);
            if (notificationEnabled == false) {
                notificationDialog();
                LongSpUtils.saveLong(MainActivity.this, "time", System.currentTimeMillis());
            }
        }
    }

    private AlertDialog mAlertDialog;

    private void notificationDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setTitle("提示");
        mBuilder.setMessage("检测到您没有打开通知权限，可能不能接听视频和回复消息，请打开");
        mBuilder.setCancelable(false);
        /*点击确定后跳转到应用详情设置页*/
        mBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                mAlertDialog.dismiss();
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // API 9 and later open the app's details page in system settings. The older branch
                // addresses the settings app's activity directly.
                if (Build.VERSION.SDK_INT >= 9) {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                }
                startActivity(intent);
            }
        });

        /*点击取消关闭提示框*/
        mBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mAlertDialog.dismiss();
            }
        });

        mAlertDialog = mBuilder.create();
        mAlertDialog.show();

        // getButton returns null until the dialog is shown, so the button colours are set after
        // show().
        mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
        mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
    }

    private void createNotificationChannel(String id, String name, int importance) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        channel.setShowBadge(true);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }

    /**
     * 接受邀请，获取通话信息
     *
     * @param roomId
     */
    private void getCallInfoFromRoom(int roomId) {
        MainManager.getCallInfoFromRoom(this, roomId, new HttpUiCallBack<CallBean>() {
            @Override
            public void onSuccess(BaseActivity activity, CallBean result, String msg) {
                Intent intent = new Intent(MainActivity.this, AgoraWithFUVideoActivity.class);
                intent.putExtra("socket_url", result.getSocket_url());
                intent.putExtra("isCaller", false);
                intent.putExtra("callType", result.getCall_type() == 2 ? 0 : 1);
                intent.putExtra("roomId", Integer.valueOf(result.getRoom_id()));
                intent.putExtra("avatar", result.getFrom_avatar());
                intent.putExtra("nickName", result.getFrom_nickname());
                intent.putExtra("price", result.getSkill().getPrice());
                intent.putExtra("toUid", result.getFrom_uid());
                intent.putExtra("porn_check_bean_v2", result.getPorn_checkV2());
                intent.putExtra("free_num", result.getFree_num());
                // In the background the call is raised through a full-screen-intent notification
                // in the call category, so it can appear over the lock screen. The activity is
                // started directly as well.
                if (!isAppOnForeground(activity)) {
                    //app 进入后台
                    //全屏意图，锁屏状态下弹出activity

                    //创建notification
                    String channelId = "CHANNEL_ID12";
                    // Request code 0 with FLAG_UPDATE_CURRENT means a newer invitation replaces
                    // the extras of an older pending call intent.
                    PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(activity, channelId)
                            .setSmallIcon(R.mipmap.ic_launcher)//设置图标
                            .setContentTitle(result.getFrom_nickname())//设置title
                            .setContentText("邀请您通话")//设置内容
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setCategory(Notification.CATEGORY_CALL)
                            .setFullScreenIntent(pendingIntent, true)
                            .setAutoCancel(true);

                    Notification notification = mBuilder.build();
                    //创建通知渠道
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        CharSequence name = "来电提醒";
                        String description = "1111111111";
                        int importance = NotificationManager.IMPORTANCE_HIGH;
                        NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
                        //来电提示音资源
                        Uri defaultSoundUri = Uri.parse("android.resource://" + activity.getPackageName() + "/2131820545");
                        mChannel.setDescription(description);
                        mChannel.setSound(defaultSoundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                        mChannel.enableLights(true);
                        mChannel.setLightColor(Color.RED);
                        mChannel.enableVibration(true);
                        // In a vibration pattern the first value is the delay, then off and on
                        // durations alternate: wait 100 ms, vibrate 200 ms, pause 300 ms, and so
                        // on.
                        mChannel.setVibrationPattern(new long[]{100L, 200L, 300L, 400L, 500L,
                                400L, 300L, 200L, 400L});
                        mNotificationManager.createNotificationChannel(mChannel);
                    }
                    // The fixed id mCallID means a new call notification replaces the previous
                    // one. The channel must already exist on API 26+ when notify is called, which
                    // is why it is created just above.
                    mNotificationManager.notify(mCallID, notification);
                    startActivity(intent);
                } else {
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {
                MaleToast.showMessage(MainActivity.this, msg);
            }

            @Override
            public void onException(BaseActivity activity, Throwable throwable) {
                MaleToast.showMessage(MainActivity.this, "请重试");
            }
        });
    }

    /**
     * app是否处于前台
     *
     * @param context
     * @return
     */
    public static boolean isAppOnForeground(Context context) {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        // Only the process named exactly like the package counts. Secondary processes with a
        // ":suffix" name are never treated as foreground. A null process list counts as
        // background.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }

    private void initView() {
        mBottomTab = (BottomTab) findViewById(R.id.main_bottom_tab);
        mBottomTab.setOnTabClickListener(new BottomTab.TabClickListener() {
            @Override
            public void onClick(int targetIndex, int currentIndex) {
                // Every tab tap from a female user who is not an anchor shows the auth dialog,
                // whichever tab is tapped.
                if (UserManager.getUserInfo().getIs_anchor() != 1) {
                    if (UserManager.getUserInfo().isWomen()) {
                        GirlAuthDialog girlAuthDialog = new GirlAuthDialog(MainActivity.this);
                        girlAuthDialog.show();
                    }
                }
                if (targetIndex == currentIndex) {
                    if (targetIndex == 0) {
                        // The first re-tap on tab 0 only sets isOne. Refresh happens from the
                        // second re-tap on.
                        if (isOne && (null != mMainRecommendFragment)) {
                            mMainRecommendFragment.clickRefresh();
                        }
                        isOne = true;
                    } else if (targetIndex == 1) {
                        if (null != mDynamicViewPagerFragment) {
                            mDynamicViewPagerFragment.clickRefresh();
                        }
                    }
                } else if (targetIndex == 0) {
                    checkUpdate();
                } else if (targetIndex == 3) {
                    getGreet();//获取打招呼开关
                }
            }
        });
        if (getIntent().getIntExtra("isRegister", 0) == 1) {
            showAttentionDialog();
        }

        mToastLayout = findViewById(R.id.toast_layout);
        mLlRecharge = findViewById(R.id.ll_recharge);
        mSvRechargeAvatar = findViewById(R.id.sv_recharge_avatar);
        mTvRechargeName = findViewById(R.id.tv_recharge_name);
        mTvRechargeTotal = findViewById(R.id.tv_recharge_total);
        mRlSend = findViewById(R.id.rl_send);
        mSvSendAvatar = findViewById(R.id.sv_send_avatar);
        mTvSendName = findViewById(R.id.tv_send_name);
        mTvReceiveName = findViewById(R.id.tv_receive_name);
        mSvReceiveAvatar = findViewById(R.id.sv_receive_avatar);
        mSvGift = findViewById(R.id.sv_gift);
        mTvGiftTotal = findViewById(R.id.tv_gift_total);
        vipLayout = findViewById(R.id.vipLayout);
        memberUserAvatar = findViewById(R.id.memberUserAvatar);
        memberUserNameLabel = findViewById(R.id.memberUserNameLabel);
    }

    /**
     * 显示关注dialog
     */
    private void showAttentionDialog() {
        String applicationMarket = DeviceManager.getInstance().getApplicationMarket();
        // The follow-suggestion dialog is skipped entirely for the "huawei" market.
        if (null != applicationMarket && applicationMarket.equals("huawei")) {
            return;
        }
        MainManager.attentionDialogList(this, mPage, new HttpUiCallBack<AttentionDialogBean>() {
            @Override
            public void onSuccess(BaseActivity activity, AttentionDialogBean result, String msg) {
                if ((null != result) && (null != result.getList()) && (result.getList().size() != 0)) {
                    mAttentionDialog = new AttentionDialog(MainActivity.this);
                    mAttentionDialog.setData(result.getList());
                    mAttentionDialog.setOnClickAttention(new AttentionDialog.OnClickAttention() {
                        @Override
                        public void onClickChange() {
                            // The page number is incremented before the request and is not rolled
                            // back, even when the page comes back empty.
                            mPage++;
                            MainManager.attentionDialogList(MainActivity.this, mPage, new HttpUiCallBack<AttentionDialogBean>() {
                                @Override
                                public void onSuccess(BaseActivity activity, AttentionDialogBean result, String msg) {
                                    if ((null != result) && (null != result.getList())) {
                                        if (result.getList().size() == 0) {
                                            MaleToast.showMessage(MainActivity.this, "没有更多了");
                                        } else {
                                            mAttentionDialog.setData(result.getList());
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(BaseActivity activity, String msg) {

                                }

                                @Override
                                public void onException(BaseActivity activity, Throwable throwable) {

                                }
                            });
                        }

                        @Override
                        public void onClickOneKeyAttention(String uids) {
                            // One-key follow needs at least one selected uid, otherwise only a
                            // toast is shown.
                            if (!TextUtils.isEmpty(uids)) {
                                MainManager.batchFollow(MainActivity.this, uids, new HttpUiCallBack<Object>() {
                                    @Override
                                    public void onSuccess(BaseActivity activity, Object result, String msg) {
                                        mAttentionDialog.dismiss();
                                    }

                                    @Override
                                    public void onFailure(BaseActivity activity, String msg) {
                                        MaleToast.showMessage(activity, msg);
                                    }

                                    @Override
                                    public void onException(BaseActivity activity, Throwable throwable) {
                                        MaleToast.showMessage(activity, "请重试");
                                    }
                                });
                            } else {
                                MaleToast.showMessage(MainActivity.this, "至少关注一人");
                            }
                        }
                    });
                    mAttentionDialog.show();
                }
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {

            }

            @Override
            public void onException(BaseActivity activity, Throwable throwable) {

            }
        });
    }

    /**
     * 关闭打招呼dialog
     */
    public void showCloseGreetDialog() {
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(this);
        customAlertDialog.setTitle("遇见你的缘分");
        customAlertDialog.setContent("开启缘分，对你心动的女生将会主动联系你");
        customAlertDialog.setRightBtnText("免费开启");
        customAlertDialog.setLeftBtnText("狠心拒绝");
        customAlertDialog.setCanceledOnTouchOutside(false);
        customAlertDialog.show();
        is_close_greet_dialog_show = true;
        customAlertDialog.setOnDialogClickListener(new CustomAlertDialog.OnDialogLeftClickListener() {
            @Override
            public void leftClick() {
                customAlertDialog.dismiss();
            }
        }, new CustomAlertDialog.OnDialogRightClickListener() {
            @Override
            public void rightClick() {
                closeGreet();
            }
        });
    }

    private void install(String fileName) {
        File file = new File(fileName);
        // An APK that fails the signer check is deleted and never handed to the installer, so the
        // next download starts without a leftover file.
        if (!hasSameSigner(fileName)) {
            file.delete();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ///7.0以上
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
            Uri apkUri = FileProvider.getUriForFile(this, "com.cyvivex.hancciar.fileprovider", file);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    /**
     * Returns true only when the APK at fileName declares this app's own package name and carries
     * exactly the same set of signing certificates as the installed app. A missing archive,
     * missing or empty signatures on either side, or a lookup failure all give false.
     */
    private boolean hasSameSigner(String fileName) {
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(fileName, PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo ownInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (ownInfo.signatures == null || ownInfo.signatures.length == 0) {
                return false;
            }
            // The comparison uses sets, so the order of the certificates does not matter, but
            // every certificate must appear on both sides. For example, {A,B} equals {B,A} but not
            // {A}.
            return new HashSet<Signature>(Arrays.asList(ownInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private boolean isOne = false;

    private void addFragments() {
        // With MARKET_STATUS 0 the first tab is the swipe-card fragment and the app opens on tab
        // 0. Otherwise it uses the luck fragment and opens on tab 2. onNewIntent and
        // onRestoreInstanceState rely on the same mapping.
        int marketStatus = NoClearSPUtils.getInt(this, "MARKET_STATUS", 0);
        if (marketStatus == 0) {
            if (null == swipeCardFragment) {
                swipeCardFragment = new SwipeCardFragment();
            }
        } else {
            if (null == luckFragment) {
                luckFragment = new LuckFragment();
            }
        }

        if (null == mDynamicViewPagerFragment) {
            mDynamicViewPagerFragment = new DynamicViewPagerFragment();
        }
        if (null == mMainRecommendFragment) {
            mMainRecommendFragment = new MainRecommendFragment();
        }
        if (null == mMainMessageFragment) {
            mMainMessageFragment = new MainMessageFragment();
        }
        if (null == mSettingFragment) {
            mSettingFragment = new SettingFragment1();
        }
        if (marketStatus == 0) {
            mBottomTab.addTab(swipeCardFragment);
        } else {
            mBottomTab.addTab(luckFragment);
        }

        mBottomTab.addTab(mDynamicViewPagerFragment);
        mBottomTab.addTab(mMainRecommendFragment);
        mBottomTab.addTab(mMainMessageFragment);
        mBottomTab.addTab(mSettingFragment);
        if (marketStatus == 0) {
            mBottomTab.change(0);
        } else {
            mBottomTab.change(2);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("fragment_id", mBottomTab.getTabIndex());
        super.onSaveInstanceState(outState);
    }

    /**
     * Rebuilds the tab list from the fragments the FragmentManager restored, looking each one up
     * by its class name as tag. A fragment not found under that tag leaves its field null. The
     * tabs must be added in the same order as addFragments so that the saved "fragment_id" index
     * points at the same tab.
     */
    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // MARKET_STATUS has to read the same value here as when the tabs were first built.
        // Otherwise the first tab is looked up under the other fragment class and comes back null.
        int marketStatus = NoClearSPUtils.getInt(this, "MARKET_STATUS", 0);
        if (marketStatus == 0) {
            swipeCardFragment = (SwipeCardFragment) fragmentManager.findFragmentByTag(SwipeCardFragment.class.getName());
        } else {
            luckFragment = (LuckFragment) fragmentManager.findFragmentByTag(LuckFragment.class.getName());
        }
        mDynamicViewPagerFragment = (DynamicViewPagerFragment) fragmentManager.findFragmentByTag(DynamicViewPagerFragment.class.getName());
        mMainRecommendFragment = (MainRecommendFragment) fragmentManager.findFragmentByTag(MainRecommendFragment.class.getName());
        mMainMessageFragment = (MainMessageFragment) fragmentManager.findFragmentByTag(MainMessageFragment.class.getName());
        mSettingFragment = (SettingFragment1) fragmentManager.findFragmentByTag(SettingFragment1.class.getName());
        if (null != mBottomTab) {
            // Tabs are added only when BottomTab holds none, so a restore into a tab bar that is
            // already populated does not duplicate its entries.
            if (mBottomTab.mFragmentList.size() == 0) {
                if (marketStatus == 0) {
                    mBottomTab.addTab(swipeCardFragment);
                } else {
                    mBottomTab.addTab(luckFragment);
                }
                mBottomTab.addTab(mDynamicViewPagerFragment);
                mBottomTab.addTab(mMainRecommendFragment);
                mBottomTab.addTab(mMainMessageFragment);
                mBottomTab.addTab(mSettingFragment);
            }
            mBottomTab.change(state.getInt("fragment_id"));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the user to the home screen instead of finishing, so this activity and its
        // connections stay alive. Repeats from a held key are not handled here and fall through to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //返回键回到桌面
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startActivity(startMain);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Request and result codes are 0x00C8 (200) and 0x00C9 (201). RESULT_OK from login
        // finishes this activity, and RESULT_LOGIN re-runs the post-login setup without a saved
        // state.
        if (REQUEST_FINISH == requestCode && Activity.RESULT_OK == resultCode) {
            //第一次登录时点的返回
            finish();
        } else if (REQUEST_FINISH == requestCode && RESULT_LOGIN == resultCode) {
            handleLoginInfo(null);//登录账号返回时或token过期时
        } else if (SettingFragment1.SETTING_SOCIAL_CHANGE_RESULT == resultCode && SettingFragment1.SETTING_SOCIAL_REQUEST == requestCode) {
            mSettingFragment.getUserInfo();
        }
        if (null != luckFragment) {
            // Requests started from a fragment carry extra bits above the low 16 bits of the
            // request code. Masking with 0xffff keeps only the fragment's own code, so 0x00010065
            // becomes 0x0065. Every fragment receives every result and must filter by its own
            // codes.
            luckFragment.onActivityResult((requestCode & 0xffff), resultCode, result);
        }
        if (null != mMainRecommendFragment) {
            mMainRecommendFragment.onActivityResult((requestCode & 0xffff), resultCode, result);
        }
        if (null != mDynamicViewPagerFragment) {
            mDynamicViewPagerFragment.onActivityResult((requestCode & 0xffff), resultCode, result);
        }
    }

    private void getKidModel(int type) {
        MainManager.getIsKidModel(this, new HttpUiCallBack<IsKidModelBean>() {
            @Override
            public void onSuccess(BaseActivity activity, IsKidModelBean result, String msg) {
                // Open kid mode shows a dialog that cannot be cancelled. Type 1 requests only
                // dismiss that dialog once the server reports the mode closed.
                if (result.getIs_open() == 1) {
                    if (null != mKidOpenDialog) {
                        mKidOpenDialog.setCancelable(false);
                        mKidOpenDialog.show();
                    }
                } else {
                    if (type == 0) {
                        Long kidModel = StorageManager.getInstance(MainActivity.this).getBean("KidModel", Long.class);
                        Long nowTime = System.currentTimeMillis();
                        // 7*24*60*60*1000 is evaluated as an int (604,800,000 ms) before being
                        // compared with the long difference. The kid-mode reminder is shown at
                        // most once a week, and the time is saved only when the dialog exists.
                        if ((kidModel == null) || (nowTime - kidModel > 7 * 24 * 60 * 60 * 1000)) {
                            if (null != mKidDialog) {
                                mKidDialog.show();
                                StorageManager.getInstance(MainActivity.this).putBean("KidModel", nowTime);
                            }
                        }
                    } else if (type == 1) {
                        if (null != mKidOpenDialog) {
                            mKidOpenDialog.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {

            }

            @Override
            public void onException(BaseActivity activity, Throwable throwable) {

            }
        });
    }

    private void handleLoginInfo(Bundle savedInstanceState) {
        checkUpdate();//检查app升级
        try {
            // initSDK can throw IllegalStateException. It is caught so that the fragments, the
            // kid-mode check and the user observer are still set up when IM initialisation fails.
            NIMClient.initSDK();
            ChatManager.getInstance().kickOtherClient();
        } catch (IllegalStateException e) {
            Log.i(TAG, "handleLoginInfo: 云信初始化失败");
        }
        // After process recreation the fragments come back through onRestoreInstanceState, so they
        // are only created and added on a fresh start.
        if (savedInstanceState == null) {
            addFragments();
        }
        getKidModel(0);//判断儿童模式是否打开
        isLoginViewShowed = false;
        UserManager.getInstance().registerUserInfoObserver(new Observer<BaseUserInfo>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mDisposable = disposable;
            }

            @Override
            public void onNext(BaseUserInfo baseUserInfo) {
                // A user id of 0 marks a logged-out state, for example after a kick-off notifies
                // an empty BaseUserInfo. isLoginViewShowed makes the logout run once, even if
                // several such updates arrive before the activity finishes.
                if ((baseUserInfo != null) && (baseUserInfo.getUser_id() == 0) && !isLoginViewShowed) {
                    //do Logout
                    DemoCache.clear();
                    NimUIKit.logout();//退出云信
                    SPUtils.clear(MainActivity.this);
                    SysSPUtils.clear(MainActivity.this);
                    NIMClient.getService(AuthService.class).logout();
                    SPUtils.saveString(MainActivity.this, "im_account", null);
                    SPUtils.saveString(MainActivity.this, "im_token", null);
                    SpeedWebSocket.getInstance().close();


                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with
                    // FLAG_ACTIVITY_NEW_TASK. With this flag alone the task is not cleared, and
                    // the finish() below is what removes this activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    isLoginViewShowed = true;
                    ShareManager.getInstance().delete(MainActivity.this, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int i) {

                        }
                    });
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void checkUpdate() {
        // The time is stored through StorageManager as a Long bean. Null also covers the
        // forced-update reset.
        Long checkUpdateTime = StorageManager.getInstance(MainActivity.this).getBean("UpdateHintDate", Long.class);
        Long nowTime = System.currentTimeMillis();
        // An update check runs at most once per 24 h (24*60*60*1000 = 86,400,000 ms). A null
        // stored time means the check always runs.
        if ((checkUpdateTime == null) || (nowTime - checkUpdateTime > 24 * 60 * 60 * 1000)) {
            MainManager.checkUpdate(this, new HttpUiCallBack<SystemVersionBean>() {
                @Override
                public void onSuccess(final BaseActivity activity, final SystemVersionBean result, String msg) {
                    mUpdateDialog = new UpdateDialog(MainActivity.this, R.style.SelectiveDialog);
                    mUpdateDialog.setConfirmListener(new UpdateDialog.DownloadConfirmListener() {
                        @Override
                        public void onConfirm() {
                            PermissionDialog permissionDialog = new PermissionDialog(MainActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE});
                            permissionDialog.show();
                            XXPermissions.with(activity)
                                    .permission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .request(new OnPermissionCallback() {
                                        @Override
                                        public void onGranted(List<String> permissions, boolean all) {
                                            permissionDialog.dismiss();
                                            if (all) {
                                                File file = new File(DOWNLOAD_PATH);
                                                // A plain file sitting at the download directory's
                                                // path would make mkdirs fail, so it is removed
                                                // first.
                                                if (file.isFile()) {
                                                    file.delete();
                                                }
                                                if (!file.exists()) {
                                                    file.mkdirs();
                                                }
                                                // The download always goes to the same temp.apk, so
                                                // each new download overwrites the previous one.
                                                MainManager.downloadNewApp(MainActivity.this, mDownloadUrl, DOWNLOAD_PATH + "temp.apk", new HttpCallback<String>() {
                                                    @Override
                                                    public void onSuccess(int code, String response) {
                                                        // For a forced update the dialog stays open after
                                                        // the download, so the user cannot get back into the
                                                        // app without installing.
                                                        if (null != mUpdateDialog && mUpdateDialog.isShowing() && result.getEnforce() != 1) {
                                                            mUpdateDialog.dismiss();
                                                        }
                                                        install(DOWNLOAD_PATH + "temp.apk");
                                                    }

                                                    @Override
                                                    public void onFailure(int code, String msg, Throwable throwables) {
                                                        if (null != mUpdateDialog && mUpdateDialog.isShowing()) {
                                                            mUpdateDialog.dismiss();
                                                        }
                                                    }

                                                    @Override
                                                    public void onProgress(long total, long progress, boolean done) {
                                                        // Converts bytes to a percentage. For example,
                                                        // 3,000,000 of 12,000,000 gives 25. A total of 0
                                                        // makes the division non-finite, so the value is
                                                        // only in 0–100 while total is positive.
                                                        mUpdateDialog.setProgress((int) (100 * ((double) progress / total)));
                                                    }
                                                });
                                            } else {
                                                // Refusing storage access during a forced update
                                                // closes this screen, because the app cannot
                                                // continue on the old version.
                                                if (result.getEnforce() == 1) {
                                                    finish();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onDenied(List<String> permissions, boolean never) {
                                            OnPermissionCallback.super.onDenied(permissions, never);
                                            permissionDialog.dismiss();
                                            if (null != mUpdateDialog && mUpdateDialog.isShowing()) {
                                                mUpdateDialog.dismiss();
                                            }
                                        }
                                    });

                        }
                    });
                    mUpdateDialog.setCancelable(false);
                    mDownloadUrl = result.getDownloadurl();
                    mUpdateDialog.setInfo(result.getUpgradetext());
                    // The dialog is only shown when the server's version code is greater than the
                    // installed one. When the versions are equal or the server's is lower, nothing
                    // is stored, so the next call checks again.
                    if (result.getVersioncode() > getVersionCode()) {
                        mUpdateDialog.show();
                        // For a forced update the stored time is reset to null, so the check
                        // repeats on every later call, for example each switch to tab 0. An
                        // optional update stores the current time, and its prompt is not shown
                        // again for a day.
                        if (result.getEnforce() == 1) {
                            mUpdateDialog.setFinishHide();
                            StorageManager.getInstance(MainActivity.this).putBean("UpdateHintDate", null);
                        } else {
                            StorageManager.getInstance(MainActivity.this).putBean("UpdateHintDate", nowTime);
                        }
                    }
                }

                @Override
                public void onFailure(BaseActivity activity, String msg) {

                }

                @Override
                public void onException(BaseActivity activity, Throwable throwable) {

                }
            });
        }
    }

    /**
     * Returns 0 when the package lookup fails, which makes any server version look newer.
     */
    public int getVersionCode() {
        int versionCode = 0;
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pkgInfo = pm.getPackageInfo(getPackageName(), 0);
            versionCode = pkgInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    private void ExitApp() {
        // A second press within 2000 ms of the first ends the process. Otherwise the press only
        // starts a new 2 s window.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            MaleToast.showMessage(this, "再按一次退出");
            mExitTime = System.currentTimeMillis();
        } else {
            System.exit(0);
        }
    }

    public void onEventMainThread(KidEvent kidEvent) {
        getKidModel(kidEvent.getType());
    }

    public void onEventMainThread(UnReadCountEvent event) {
        setNewsCount(event.getCount(), event.getAvatar());
    }

    public void onEventMainThread(ActiveUpdateEvent event) {
        activeUpdate();
    }

    public void onEventMainThread(NotificationEvent event) {
        VideoRequestBean customNotification = event.getCustomNotification();
        Log.i(TAG, "onEventMainThread: 收到消息了   " + (customNotification != null ? customNotification.getId() : null));
        if (customNotification != null) {
            if (11 == customNotification.getId()) {
                String callTime = customNotification.getData().getCallTime();
                if (TextUtils.isEmpty(callTime)) {
                    return;
                }
                // callTime is in seconds, so the clock from TimeZoneUtils is divided by 1000
                // before comparing. Invitations older than 180 s are dropped: with callTime 1000
                // and a current time of 1181, the gap of 181 is over the limit. A callTime that is
                // not numeric makes parseLong throw.
                if (((TimeZoneUtils.getTime() / 1000) - Long.parseLong(callTime)) > 180) {
                    return;
                }
                // An invitation that arrives during an ongoing video call is ignored, so it cannot
                // open a second call screen.
                if (!BaseApplication.getInstance().isVideo()) {
                    String roomid = customNotification.getData().getRoomid();//房间ID
                    if (!TextUtils.isEmpty(roomid)) {
                        getCallInfoFromRoom(Integer.parseInt(roomid));
                    }
                }
            } else if (10 == customNotification.getId()) {
                if (NoClearSPUtils.getBoolean(MainActivity.this, "new_message_notice", true)) {
                    if (!BaseApplication.getInstance().isVideo()) {
                        String channelId = "customcaicai";
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            createNotificationChannel(channelId, "倾声系统通知", NotificationManager.IMPORTANCE_HIGH);
                        }
                        Intent intent = new Intent(MainActivity.this, NotificationClickReceiver.class);
                        intent.putExtra("linkType", customNotification.getData().getLink_type());
                        intent.putExtra("linkUrl", customNotification.getData().getLink_url());
                        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                        // overwrites its extras. Tapping an older notice opens the link of the
                        // latest one.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        Notification notification = new NotificationCompat.Builder(MainActivity.this, channelId)
                                .setContentTitle(customNotification.getData().getTitle())//通知里的标题
                                .setContentText(customNotification.getData().getContent())//通知里的正文
                                .setWhen(System.currentTimeMillis())//设置通知的时间
                                .setSmallIcon(R.mipmap.ic_launcher)//通知栏中的小图标
                                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))//通知里的大图标
                                .setAutoCancel(true)//点击是否自动删除
                                .setContentIntent(pendingIntent)
                                .build();

                        // Notification id 1 is fixed, so each new system notice replaces the
                        // previous one instead of stacking.
                        notificationManager.notify(1, notification);
                    }
                }
            } else if ((12 == customNotification.getId()) || (13 == customNotification.getId())) {
                if (NoClearSPUtils.getBoolean(MainActivity.this, "flutter_notice", true)) {
                    long time = customNotification.getData().getTime();
                    // Banners for id 12 and 13 are only shown within 1800 s (30 min) of their
                    // server time, and only while the app is in front and not in a video call.
                    if (((System.currentTimeMillis() / 1000) - time) <= 1800) {
                        if ((!BaseApplication.getInstance().isVideo()) && BaseApplication.getInstance().isFront()) {
                            warmAnimator(customNotification);
                        }
                    }
                }
            }
        }
    }

    private void warmAnimator(final VideoRequestBean customNotification){
        if (null != customNotification) {
            // Each branch shows its own banner variant and hides the other two, because all three
            // share mToastLayout.
            if (12 == customNotification.getId()) {///充值
                mLlRecharge.setVisibility(View.VISIBLE);
                vipLayout.setVisibility(View.GONE);
                mRlSend.setVisibility(View.GONE);
                mSvRechargeAvatar.setImageURI(StrU.getResourcePath(customNotification.getData().getAvatar(), MainActivity.this));
                mTvRechargeName.setText(customNotification.getData().getNickname());
                mTvRechargeTotal.setText("充值了" + customNotification.getData().getAmount() + "金币");

                mLlRecharge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MainActivity.this, TransActivity.class);
                        intent.putExtra("userId", customNotification.getData().getId() + "");
                        startActivity(intent);
                    }
                });
            } else if (13 == customNotification.getId()) {///送礼物
                mRlSend.setVisibility(View.VISIBLE);
                mLlRecharge.setVisibility(View.GONE);
                vipLayout.setVisibility(View.GONE);
                mSvSendAvatar.setImageURI(StrU.getResourcePath(customNotification.getData().getAvatar(), MainActivity.this));
                mTvSendName.setText(customNotification.getData().getNickname());
                mTvReceiveName.setText(customNotification.getData().getTonickname());
                mSvReceiveAvatar.setImageURI(StrU.getResourcePath(customNotification.getData().getToavatar(), MainActivity.this));
                mSvGift.setImageURI(StrU.getResourcePath(customNotification.getData().getGiftimg(), MainActivity.this));
                mTvGiftTotal.setText("X " + customNotification.getData().getGifttotal());

                mSvSendAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MainActivity.this, TransActivity.class);
                        intent.putExtra("userId", customNotification.getData().getId() + "");
                        startActivity(intent);
                    }
                });
                mSvReceiveAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MainActivity.this, TransActivity.class);
                        intent.putExtra("userId", customNotification.getData().getToid() + "");
                        startActivity(intent);
                    }
                });
                mRlSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MainActivity.this, TransActivity.class);
                        intent.putExtra("userId", customNotification.getData().getToid() + "");
                        startActivity(intent);
                    }
                });
            } else if (10 == customNotification.getId()) {
                mLlRecharge.setVisibility(View.GONE);
                vipLayout.setVisibility(View.VISIBLE);
                mRlSend.setVisibility(View.GONE);
                memberUserAvatar.setImageURI(StrU.getResourcePath(customNotification.getData().getAvatar(), MainActivity.this));
                memberUserNameLabel.setText(customNotification.getData().getNickname());

                vipLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MainActivity.this, TransActivity.class);
                        intent.putExtra("userId", customNotification.getData().getId() + "");
                        startActivity(intent);
                    }
                });
            }

            // A duration of 0 moves the banner 2000 px to the side at once. The next animator
            // slides it back in over 2000 ms. After 4000 ms from posting it slides out again over
            // 2000 ms, so it is fully on screen for about 2 s. The layout stays VISIBLE but off to
            // the side afterwards.
            ObjectAnimator.ofFloat(mToastLayout, "translationX", 0f, 2000f).setDuration(0).start();
            mToastLayout.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(mToastLayout, "translationX", 2000f, 0f).setDuration(2000).start();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator.ofFloat(mToastLayout, "translationX", 0f, 2000f).setDuration(2000).start();
                }
            }, 4000);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering from EventBus and disposing the user observer stop events and logout
        // handling from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(mUnreadObserver, false);
        super.onDestroy();
        if (null != mDisposable) {
            mDisposable.dispose();
        }
        if (null != mUpdateDialog) {
            mUpdateDialog.dismiss();
        }
        if (null != mAttentionDialog) {
            mAttentionDialog.dismiss();
        }
        CitySPUtils.clear(this);
    }

    private void queryCities() {
        GlobalManager.queryCity(MainActivity.this, new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity activity, Object result, String msg) {
                // Gson turns a JSON object read as Object into a LinkedTreeMap, which is why this
                // cast holds.
                GlobalManager.setCityMap((LinkedTreeMap) result);
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {

            }

            @Override
            public void onException(BaseActivity activity, Throwable throwable) {

            }
        });
    }

    public void setNewsCount(int count, String avatar) {
        mBottomTab.setNewCount(count, avatar);
    }

    public void setSettingsCount(int count) {
        mBottomTab.setSettingsCount(count);
    }

    private void activeUpdate() {
        MainManager.activeUpdate(this, new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity activity, Object result, String msg) {

            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {

            }

            @Override
            public void onException(BaseActivity activity, Throwable throwable) {

            }
        });
    }

    private void getGlobalConfig() {
        MainManager.getGlobalConfig(this, new HttpUiCallBack<GlobalConfigBean>() {

            @Override
            public void onSuccess(BaseActivity activity, GlobalConfigBean result, String msg) {
                UserManager.setGlobalConfigInfo(result);
                StorageManager.getInstance(MainActivity.this).putString("DEFAULT_PAY_TYPE", result.getConfig().getDefault_pay_type());
                SysSPUtils.saveString(MainActivity.this, "sys_id", result.getConfig().getSysId());
                SysSPUtils.saveString(MainActivity.this, "serv_id", result.getConfig().getServId());
                NoClearSPUtils.saveString(MainActivity.this, "resource_version", result.getConfig().getResource_version());
                NoClearSPUtils.saveString(MainActivity.this, "WECHAT_STATUS", result.getConfig().getWechat_switch());
                NoClearSPUtils.saveInt(MainActivity.this, "SEND_VIDEO_MAX_NUM", result.getConfig().getSend_video_porn_img_num());
                NoClearSPUtils.saveInt(MainActivity.this, "SEND_VIDEO_INTERVAL", result.getConfig().getSend_video_porn_interval());
                NoClearSPUtils.saveInt(MainActivity.this, "CHAT_REAL_NAME_SWITCH", result.getConfig().getChat_real_name_switch());
                NoClearSPUtils.saveInt(MainActivity.this, "DYNAMIC_REAL_NAME_SWITCH", result.getConfig().getDynamic_real_name_switch());

                if (null != result.getAgora()){
                    NoClearSPUtils.saveString(MainActivity.this, "AGORA_APP_ID", result.getAgora().getAppid());
                }

                // The market status from the server is passed on to the recommend fragment at
                // once, if it already exists.
                if (null != result.getVersion()) {
                    NoClearSPUtils.saveInt(activity, "MARKET_STATUS", result.getVersion().getMarket_status());
                    if (null != mMainRecommendFragment) {
                        mMainRecommendFragment.setMarketStatus(result.getVersion().getMarket_status());
                    }
                }
                if (null != result.getProfile()) {
                    Gson gson = new Gson();
                    String profile = gson.toJson(result.getProfile());
                    SysSPUtils.saveString(MainActivity.this, "PROFILE", profile);
                }

                {
                    //新人福利
                    if (null != result.getNew_user_video_card()) {
                        // The welcome dialog is only shown when the list of new-user cards is
                        // non-empty.
                        if (result.getNew_user_video_card().size() > 0) {
                            NewcomerWelfareDialog dialog = new NewcomerWelfareDialog(activity, result.getNew_user_video_card());
                            dialog.show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {

            }

            @Override
            public void onException(BaseActivity activity, Throwable throwable) {

            }
        });
    }


    /**
     * 设备标识获取成功后保存OAID
     */
    @Override
    public void onIdsValid(String oaid) {
        try {
            // The save is posted to the UI thread, so it happens on the main thread whichever
            // thread delivers the ids.
            runOnUiThread(() -> SPUtils.saveString(MainActivity.this, "OAID", oaid));
        }catch (Exception ignore){

        }
    }

    private void freeAnchor(){
        MainManager.freeAnchor(this, new HttpUiCallBack<FreeVideoBean>() {
            @Override
            public void onSuccess(final BaseActivity activity, FreeVideoBean freeVideoBea, String msg) {
                // The free-video dialog needs show_status 1 and a non-empty anchor list.
                if (freeVideoBea.show_status == 1 && freeVideoBea.anchor_list.size() != 0){
                    FreeVideoDialog dialog = new FreeVideoDialog(activity, freeVideoBea.anchor_list);
                    dialog.show();
                }
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {

            }

            @Override
            public void onException(BaseActivity activity, Throwable throwable) {

            }
        });
    }

    @Override
    public void onMessageListener(int code, String url, String data, String msg) {
        // Messages can arrive while another screen is in front, so toasts and dialogs use the top
        // activity rather than this one.
        Activity topActivity = BaseApplication.getInstance().getTopActivity();
        switch (url){
            case "agreeSpeed":
                if (code != 0){
                    MaleToast.showMessage(topActivity, msg);
                }
                break;
            case "startSpeed":
                if (code == 1003){
                    ///跳转支付
                    BaseApplication.getInstance().getRechargeInfo((BaseActivity) topActivity);
                }else if (code == 10010){
                    GirlAuthDialog girlAuthDialog = new GirlAuthDialog(topActivity);
                    girlAuthDialog.show();
                }
                break;
            case "speedPopup":
                if (!StrU.isEmpty(data)){
                    SpeedInfoBean.SpeedListBean speedListBean = new Gson().fromJson(data, SpeedInfoBean.SpeedListBean.class);
                    // The speed-call popup is only shown while MainActivity itself is on top.
                    // Otherwise the message is dropped.
                    if (topActivity instanceof MainActivity){
                        SpeedCallDialog dialog = new SpeedCallDialog(topActivity, speedListBean);
                        dialog.show();
                    }
                }
                break;
            case "speedCallCreate":
                if (!StrU.isEmpty(data)){
                    CallBean result = new Gson().fromJson(data, CallBean.class);
                    Intent intent = new Intent(topActivity, AgoraWithFUVideoActivity.class);
                    intent.putExtra("socket_url", result.getSocket_url());
                    // This device placed the call, so the peer's data comes from the to_* fields.
                    // In speedCallGetRoom below this device is the callee, and the from_* fields
                    // are used.
                    intent.putExtra("isCaller", true);
                    // The socket's call_type 2 is mapped to callType 0 (video) and every other
                    // value to 1 (voice), as getCallInfoFromRoom does.
                    if (result.getCall_type() == 2){
                        intent.putExtra("callType", 0);//视频
                    }else {
                        intent.putExtra("callType", 1);//语音
                    }
                    intent.putExtra("roomId", Integer.valueOf(result.getRoom_id()));
                    intent.putExtra("avatar", result.getTo_avatar());
                    intent.putExtra("nickName", result.getTo_nickname());
                    intent.putExtra("price", result.getSkill().getPrice());
                    intent.putExtra("toUid", result.getTo_uid());
                    intent.putExtra("porn_check_bean_v2", result.getPorn_checkV2());
                    intent.putExtra("diff_num", result.getGuard().getDiff_num());
                    intent.putExtra("guard_price", result.getGuard().getGuard_price());
                    intent.putExtra("free_num", result.getFree_num());
                    intent.putExtra("isSpeed", true);
                    startActivity(intent);
                }

                break;
            case "speedCallGetRoom":
                if (!StrU.isEmpty(data)){
                    CallBean result = new Gson().fromJson(data, CallBean.class);
                    Intent intent = new Intent(MainActivity.this, AgoraWithFUVideoActivity.class);
                    intent.putExtra("socket_url", result.getSocket_url());
                    intent.putExtra("isCaller", false);
                    if (result.getCall_type() == 2){
                        intent.putExtra("callType", 0);//视频
                    }else {
                        intent.putExtra("callType", 1);//语音
                    }
                    intent.putExtra("roomId", Integer.valueOf(result.getRoom_id()));
                    intent.putExtra("avatar", result.getFrom_avatar());
                    intent.putExtra("nickName", result.getFrom_nickname());
                    intent.putExtra("price", result.getSkill().getPrice());
                    intent.putExtra("toUid", result.getFrom_uid());
                    intent.putExtra("porn_check_bean_v2", result.getPorn_checkV2());
                    intent.putExtra("free_num", result.getFree_num());
                    intent.putExtra("isSpeed", true);
                    if (!isAppOnForeground(topActivity)) {
                        //app 进入后台
                        //全屏意图，锁屏状态下弹出activity

                        //创建notification
                        String channelId = "CHANNEL_ID12";
                        PendingIntent pendingIntent = PendingIntent.getActivity(topActivity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(topActivity, channelId)
                                .setSmallIcon(R.mipmap.ic_launcher)//设置图标
                                .setContentTitle(result.getFrom_nickname())//设置title
                                .setContentText("邀请您通话")//设置内容
                                .setPriority(NotificationCompat.PRIORITY_HIGH)
                                .setCategory(Notification.CATEGORY_CALL)
                                .setFullScreenIntent(pendingIntent, true)
                                .setAutoCancel(true);

                        Notification notification = mBuilder.build();
                        //创建通知渠道
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            CharSequence name = "来电提醒";
                            String description = "1111111111";
                            int importance = NotificationManager.IMPORTANCE_HIGH;
                            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
                            //来电提示音资源
                            Uri defaultSoundUri = Uri.parse("android.resource://" + topActivity.getPackageName() + "/2131820545");
                            mChannel.setDescription(description);
                            mChannel.setSound(defaultSoundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                            mChannel.enableLights(true);
                            mChannel.setLightColor(Color.RED);
                            mChannel.enableVibration(true);
                            mChannel.setVibrationPattern(new long[]{100L, 200L, 300L, 400L, 500L,
                                    400L, 300L, 200L, 400L});
                            mNotificationManager.createNotificationChannel(mChannel);
                        }
                        mNotificationManager.notify(mCallID, notification);
                        startActivity(intent);
                    } else {
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    void checkWomenAnchorDialog(){
    }
}
