/*
 * Runs one chat session screen: it reads the session id, type, anchor message and customization
 * from the fragment arguments, builds the message list and input panels on the inflated root view,
 * and registers SDK observers for incoming messages and receipts. Outgoing messages enter through
 * sendMessage. Images first pass a server check, then imCost asks the server to charge for the
 * message and possibly filter it. Only after that does sendImMessage apply push, robot and
 * team-member settings and hand the message to the IM SDK. Around the chat, server calls drive a
 * guard dialog, a gift dialog, call setup that ends in the video activity, a sliding tip banner
 * and a contact-account bar that is re-fetched on every gift event posted to EventBus. parseIntent
 * must run after onCreateView because both panels attach to rootView, and the lifecycle callbacks
 * assume both panels already exist.
 */
package com.cyvivex.hancciar.im.uikit.business.session.fragment;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.roundview.RoundLinearLayout;
import com.live.device.DeviceManager;
import com.live.messaging.EventBusGiftMessage;
import com.live.messaging.GiftAttachment;
import com.live.storage.StorageManager;
import com.live.uikit.dialog.BaseMessageDialog;
import com.live.uikit.dialog.BottomGiftDialog;
import com.live.uikit.dialog.DialogGiftBean;
import com.live.uikit.dialog.GiftListBean;
import com.live.uikit.toast.MaleToast;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.robot.model.NimRobotInfo;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.agora.utils.ToastUtil;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.controller.news.manager.NewsManager;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.im.uikit.api.UIKitOptions;
import com.cyvivex.hancciar.im.uikit.api.model.main.CustomPushContentProvider;
import com.cyvivex.hancciar.im.uikit.api.model.session.SessionCustomization;
import com.cyvivex.hancciar.im.uikit.business.ait.AitManager;
import com.cyvivex.hancciar.im.uikit.business.session.actions.BaseAction;
import com.cyvivex.hancciar.im.uikit.business.session.actions.ImageAction;
import com.cyvivex.hancciar.im.uikit.business.session.actions.VideoAction;
import com.cyvivex.hancciar.im.uikit.business.session.module.Container;
import com.cyvivex.hancciar.im.uikit.business.session.module.ModuleProxy;
import com.cyvivex.hancciar.im.uikit.business.session.module.input.InputPanel;
import com.cyvivex.hancciar.im.uikit.business.session.module.list.MessageListPanelEx;
import com.cyvivex.hancciar.im.uikit.common.CommonUtil;
import com.cyvivex.hancciar.im.uikit.common.fragment.TFragment;
import com.cyvivex.hancciar.im.uikit.impl.NimUIKitImpl;
import com.cyvivex.hancciar.model.chat.ImageCheckBean;
import com.cyvivex.hancciar.model.main.CallBean;
import com.cyvivex.hancciar.model.main.ContactBean;
import com.cyvivex.hancciar.model.main.MainPageBean;
import com.cyvivex.hancciar.model.news.ChatTipBean;
import com.cyvivex.hancciar.model.news.IMCostBean;
import com.cyvivex.hancciar.utils.NoClearSPUtils;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.utils.camera2.BitmapUtils;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.BaseApplication;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.base.utils.view.GuardDialog;
import com.cyvivex.hancciar.view.main.AgoraWithFUVideoActivity;
import com.cyvivex.hancciar.view.main.dialog.ConfirmWXAccountDialog;
import com.cyvivex.hancciar.view.main.dialog.SvgaDialog;
import com.cyvivex.hancciar.view.settings.CaibeiRechargeActivity;
import com.cyvivex.hancciar.view.settings.MemberActivity;
import com.cyvivex.hancciar.view.settings.PreSelfieActivity;
import com.cyvivex.hancciar.view.settings.RealNameActivity;
import com.cyvivex.hancciar.view.settings.dialog.ChatCardRedPacketDialog;
import com.cyvivex.hancciar.view.settings.dialog.SelectTypeDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acting as ModuleProxy lets the panels call back into sendMessage, panel expand and collapse,
 * long-click checks and message footer clicks; acting as SelectTypeDialog.OnSelectListener
 * receives the video or voice choice made in onClickVideo.
 */
public class MessageFragment extends TFragment implements ModuleProxy, SelectTypeDialog.OnSelectListener {

    protected static final String TAG = "MessageActivity";
    /**
     * Window in milliseconds for isFastClick: a call less than 5000 ms after the previous call
     * counts as too fast.
     */
    private final int MIN_DELAY_TIME = 5000;
    // 聊天对象
    protected String sessionId; // p2p对应的Account、群聊对应的Tid
    protected SessionTypeEnum sessionType;
    protected MessageListPanelEx messageListPanel; // 消息列表面板
    protected InputPanel inputPanel; // 输入面板
    protected AitManager aitManager;
    private View rootView;
    private RoundLinearLayout wxContainer;
    private TextView lookBtn;
    private TextView copyBtn;
    private SessionCustomization customization;
    /**
     * True between onResume and onPause; onMessageIncoming plays a gift effect only while this is
     * set.
     */
    private boolean isResume;
    /**
     * Timestamp of the previous isFastClick call. It is overwritten on every call, including calls
     * that are rejected.
     */
    private long lastClickTime;
    /**
     * Set to true in parseIntent for session ids "2" and "11" and passed to the InputPanel
     * constructor; the shown code never sets it back to false.
     */
    private boolean isShowEditBar;
    /**
     * Created by getActionList before the InputPanel is built, and triggered by the panel's image
     * and camera buttons through the OnClickImage callbacks.
     */
    private ImageAction mImageAction;
    private VideoAction mVideoAction;
    /**
     * Replaced by a new dialog on each successful getGiftData; sendGift updates its coin label and
     * dismisses it after a gift is sent.
     */
    private BottomGiftDialog mGiftDialog;
    /**
     * Set only for session id "4" and passed to InputPanel when it is constructed.
     */
    private boolean isShowGiftAndVideo;
    /**
     * Stays null until getGuardInfo succeeds; while it is null, the guard icon fetches guard info
     * with show set to 1 instead of showing a dialog.
     */
    private GuardDialog mGuardDialog;
    private ImageView mIv_guard;
    /**
     * Built lazily on the first blocked send in isRealName and reused on later calls.
     */
    private BaseMessageDialog baseMessageDialog;
    /**
     * Created with the view and used by onMessageIncoming to play the effect named in a received
     * gift attachment.
     */
    private SvgaDialog mSvgaDialog;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreate because parseIntent builds panels on rootView, which
        // exists only after onCreateView.
        parseIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.nim_message_fragment, container, false);
        // Registration lets onEventMainThread receive EventBusGiftMessage; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        mIv_guard = rootView.findViewById(R.id.message_activity_shouhu);
        wxContainer = rootView.findViewById(R.id.wxContainer);
        lookBtn = rootView.findViewById(R.id.lookBtn);
        copyBtn = rootView.findViewById(R.id.copyBtn);
        // The first click fetches guard info and shows the dialog once it arrives; later clicks
        // reuse the dialog built by the last successful fetch.
        mIv_guard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mGuardDialog == null) {
                  getGuardInfo(1);
                } else {
                    mGuardDialog.show();
                }
            }
        });
        mSvgaDialog = new SvgaDialog(getContext());
        return rootView;
    }

    /**
     * Hides the contact bar if any one of these holds: the session is the configured system or
     * service account, "11", or the user's own id; the bean's gender, forbidden or status field
     * equals 2; or the device's application market equals one fixed value. Otherwise the bar is
     * shown. The click listeners are replaced on every call, so they always act on the latest
     * bean.
     */
    void refreshWeChatStatus(ContactBean.WechatBean wechatBean) {
        String sysId = UserManager.getGlobalConfigInfo().getConfig().getSysId();
        String servId = UserManager.getGlobalConfigInfo().getConfig().getServId();
        String uid = String.valueOf(UserManager.getUserInfo().getUser_id());
        if (sysId.equals(sessionId) || servId.equals(sessionId) || sessionId.equals("11")
                || sessionId.equals(uid) || wechatBean.getGender() == 2 || wechatBean.getIf_forbidden() == 2 || "oppo".equals
                (DeviceManager.getInstance().getApplicationMarket()) ||
                wechatBean.getStatus() == 2) {
            wxContainer.setVisibility(View.GONE);
        } else {
            wxContainer.setVisibility(View.VISIBLE);
        }
        // Copies the bean's content to the system clipboard as plain text and confirms with a
        // toast.
        copyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(null, wechatBean.getContent()));
                MaleToast.showMessage(getActivity(), "复制成功");
            }
        });
        // With status 1, copyBtn shows the content followed by two spaces and the copy label, so
        // content "abc" becomes "abc  复制". Any other status puts placeholder text on lookBtn and
        // leaves copyBtn's label unchanged.
        if (wechatBean.getStatus() != 1) {
            lookBtn.setText("暂未填写");
        } else {
            copyBtn.setText(String.format("%s  复制", wechatBean.getContent()));
        }
        // Opens the confirmation dialog, then swaps lookBtn for copyBtn when the bean's gift coins
        // reach the price.
        lookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConfirmWXAccountDialog(getActivity(), wechatBean).show();
                try {
                    // A price that does not parse as an int leaves both buttons unchanged. Gifts
                    // worth the price unlock it, as the dialog's tip says: price "100" with
                    // giftCoin 100 shows copyBtn.
                    int wechat_price = Integer.parseInt(wechatBean.getWechat_price());
                    int giftCoin = wechatBean.getGiftCoin();
                    if (giftCoin >= wechat_price) {
                        lookBtn.setVisibility(View.GONE);
                        copyBtn.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                }
            }
        });
        // Must come after setOnClickListener, because setting a listener makes a view clickable;
        // this line then turns clicking off again unless status is 1.
        lookBtn.setClickable(wechatBean.getStatus() == 1 ? true : false);
    }

    /**
     * 获取聊天提示并展示
     */
    private void getTipData() {
        // Skips the request when the session id is empty or is one of ten fixed ids, the same ten
        // that hide the guard icon in parseIntent. A failed request leaves the banner hidden.
        if (!TextUtils.isEmpty(sessionId)) {
            if (!"2".equals(sessionId) && !"4".equals(sessionId) && !"11".equals(sessionId) && !"3".equals(sessionId) && !"5".equals(sessionId) && !"6".equals(sessionId) && !"7".equals(sessionId) && !"8".equals(sessionId) && !"9".equals(sessionId) && !"10".equals(sessionId)) {
                NewsManager.getChatTip((BaseActivity) getActivity(), new HttpUiCallBack<ChatTipBean>() {
                    @Override
                    public void onSuccess(BaseActivity activity, ChatTipBean user, String message) {
                        if (user != null && !TextUtils.isEmpty(user.getTip())) {
                            warmAnimator(user.getTip());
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

        }
    }

    /**
     * Moves the tip view 500 px up with no delay, makes it visible, and slides it down into place
     * over 2000 ms. A second animation, posted for 4000 ms after the call, slides it back up over
     * 2000 ms, so the tip rests in place for about 2000 ms. The view stays VISIBLE afterwards,
     * only translated out of position.
     */
    private void warmAnimator(String tip) {
        TextView mRlTextWarm = rootView.findViewById(R.id.tv_text_warm);
        mRlTextWarm.setText(tip);
        // A zero-duration animator sets the start offset before the view becomes visible, so the
        // text never appears at its resting place before sliding in.
        ObjectAnimator.ofFloat(mRlTextWarm, "translationY", 0, -500)
                .setDuration(0).start();
        mRlTextWarm.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(mRlTextWarm, "translationY", -500, 0)
                .setDuration(2000).start();
        // The delay is counted from this call, not from the end of the slide-in.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator.ofFloat(mRlTextWarm, "translationY", 0, -500)
                        .setDuration(2000).start();
            }
        }, 4000);
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
        // Tells the SDK that no session is in the foreground while this screen is paused.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        inputPanel.onPause();
        messageListPanel.onPause();
    }

    /**
     * Follows EventBus's main-thread naming convention. Any gift event, including the one sendGift
     * posts, re-fetches the contact info so refreshWeChatStatus sees the updated gift coin total.
     * Integer.parseInt throws if the session id is not numeric.
     */
    public void onEventMainThread(EventBusGiftMessage gift) {
        if (!TextUtils.isEmpty(sessionId)) {
            getWeChatInfo(Integer.parseInt(sessionId));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
        messageListPanel.onResume();
        // Marks this session as the one being viewed, matching what onPause clears.
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
        // While this screen is in front, the hardware volume keys adjust the voice-call stream.
        getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mIv_guard != null) {
            mIv_guard.setBackground(null);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus first so no gift event reaches a fragment that is being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        messageListPanel.onDestroy();
        // Passes false with the same observer instances that were registered, so the SDK removes
        // exactly those observers.
        registerObservers(false);
        if (inputPanel != null) {
            inputPanel.onDestroy();
        }
        if (aitManager != null) {
            aitManager.reset();
        }
    }

    /**
     * Short-circuit order: the message list is asked only if the input panel had nothing to
     * collapse. The result is true when either panel consumed the back press.
     */
    public boolean onBackPressed() {
        return inputPanel.collapse(true) || messageListPanel.onBackPressed();
    }

    public void refreshMessageList() {
        messageListPanel.refreshMessageList();
    }

    /**
     * 初始化消息列表
     */
    private void parseIntent() {
        // Reads the argument keys "account", "type", "anchor" and "customization"; getArguments
        // must not be null.
        Bundle arguments = getArguments();
        sessionId = arguments.getString("account");
        sessionType = (SessionTypeEnum) arguments.getSerializable("type");
        IMMessage anchor = (IMMessage) arguments.getSerializable("anchor");
        customization = (SessionCustomization) arguments.getSerializable("customization");
        Container container = new Container(getActivity(), sessionId, sessionType, this);
        // When the fragment is set up again, the existing panels are reloaded with the new
        // container instead of being rebuilt.
        if (messageListPanel == null) {
            messageListPanel = new MessageListPanelEx(container, rootView, anchor, false, false);
        } else {
            messageListPanel.reload(container, anchor);
        }
        if ("2".equals(sessionId) || "11".equals(sessionId)) {
            isShowEditBar = true;
        }
        if ("4".equals(sessionId)) {
            isShowGiftAndVideo = true;
        }
        getTipData();
        // InputPanel is constructed only once. getActionList runs as an argument, so mImageAction
        // and mVideoAction are set before any OnClickImage callback can fire.
        if (inputPanel == null) {
            inputPanel = new InputPanel(container, rootView, getActionList(), isShowEditBar, isShowGiftAndVideo, getActivity());
            inputPanel.setCustomization(customization);
            inputPanel.setOnClickImage(new InputPanel.OnClickImage() {
                @Override
                public void onClickImage() {
                    if (mImageAction != null) {
                        mImageAction.onClick();
                    }
                }

                @Override
                public void onClickCamera() {
                    if (mVideoAction != null) {
                        mVideoAction.onClick();
                    }
                }

                @Override
                public void onClickGift() {
                    getGiftData();
                }

                @Override
                public void onClickVideo() {
                    // Throttles the call chooser to one tap per 5 s. isFastClick also records
                    // rejected taps: taps at 0 s, 3 s and 7 s open the chooser once, because 7 − 3
                    // = 4 s is still inside the window.
                    if (!isFastClick()) {
                        SelectTypeDialog selectTypeDialog = new SelectTypeDialog(getContext());
                        selectTypeDialog.setSelectListener(MessageFragment.this);
                        selectTypeDialog.show();
                    } else {
                        MaleToast.showMessage(getActivity(), "请稍后拨打");
                    }
                }

                @Override
                public void onEmptyText() {
                    MaleToast.showMessage(getActivity(), "消息不能为空");
                }
            });
        } else {
            inputPanel.reload(container, customization);
        }

        // 初始化AitManager
        initAitManager();
        // 如果是机器人，切换到机器人模式
        inputPanel.switchRobotMode(NimUIKitImpl.getRobotInfoProvider().getRobotByAccount(sessionId) != null);
        // 云信sdk相关监听初始化
        registerObservers(true);
        // The chat background is set only when a customization was passed in.
        if (customization != null) {
            messageListPanel.setChattingBackground(customization.backgroundUri, customization.backgroundColor);
        }
        // The same ten fixed ids as in getTipData hide the guard icon. Other sessions fetch guard
        // info silently (show 0), so the dialog is ready before the first click.
        if ("2".equals(sessionId) || "4".equals(sessionId) || "11".equals(sessionId) || "3".equals(sessionId) || "5".equals(sessionId) || "6".equals(sessionId) || "7".equals(sessionId) || "8".equals(sessionId) || "9".equals(sessionId) || "10".equals(sessionId)) {
            mIv_guard.setVisibility(View.GONE);
        } else {
            getGuardInfo(0);
        }
        // Loads the contact-bar state; a non-numeric session id throws here.
        if (!TextUtils.isEmpty(sessionId)) {
            getWeChatInfo(Integer.parseInt(sessionId));
        }
    }

    @Override
    public void selectVideo() {
        if (!TextUtils.isEmpty(sessionId)) {
            getMainPageData(Integer.parseInt(sessionId), 0);
        }
    }

    @Override
    public void selectVoice() {
        if (!TextUtils.isEmpty(sessionId)) {
            getMainPageData(Integer.parseInt(sessionId), 1);
        }
    }

    /**
     * Example: calls at 0 ms and 4999 ms return false and then true; a call at 5000 ms after a
     * previous call returns false.
     */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        // 距上次点击小于最小间隔时间则返回true
        boolean flag = time - lastClickTime < MIN_DELAY_TIME;
        lastClickTime = time;
        return flag;
    }


    /**
     * 初始化AitManager
     */
    private void initAitManager() {
        // AitManager is created only when the option is enabled; otherwise it stays null, and
        // appendTeamMemberPush, changeToRobotMsg and onItemFooterClick return early. A team id is
        // passed only for team sessions with the team-member option on, and null is passed
        // otherwise.
        UIKitOptions options = NimUIKitImpl.getOptions();
        if (options.aitEnable) {
            aitManager = new AitManager(getContext(), options.aitTeamMember && sessionType == SessionTypeEnum.Team ? sessionId : null, options.aitIMRobot);
            // Two-way wiring: the input text feeds AitManager, and AitManager writes its changes
            // back through inputPanel.
            inputPanel.addAitTextWatcher(aitManager);
            aitManager.setTextChangeListener(inputPanel);
        }
    }

    /**
     * 消息发送是否允许通行
     */
    protected boolean isAllowSendMessage(final IMMessage message) {
        // Without a customization every message is allowed; otherwise the customization decides.
        if (customization == null) {
            return true;
        } else {
            return customization.isAllowSendMessage(message);
        }
    }

    /**
     * Failure and exception are ignored, so the contact bar keeps its previous state.
     */
    private void getWeChatInfo(int user_id) {
        SettingManager.getWeChat((BaseActivity) getActivity(), user_id, new HttpUiCallBack<ContactBean.WechatBean>() {
            @Override
            public void onSuccess(BaseActivity activity, ContactBean.WechatBean wechatBean, String message) {
                refreshWeChatStatus(wechatBean);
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
     * 获取对方主页信息，检查是否可以通话
     */
    private void getMainPageData(final int user_id, final int callType) {
        // Nothing happens if the page or its anchor part is null. An open status of 0 for the
        // chosen call type shows the do-not-disturb toast. Otherwise a video_status of 0 continues
        // to getCallInfo with caller 1, and any other value reports that the other user is busy.
        MainManager.getMainPageData((BaseActivity) getActivity(), user_id, new HttpUiCallBack<MainPageBean>() {
            @Override
            public void onSuccess(BaseActivity activity, MainPageBean user, String message) {
                if (user != null && user.getAnchor() != null) {
                    int video_status = user.getAnchor().getVideo_status();
                    int openStatus = 0;
                    if (callType == 0) {
                        openStatus = user.getAnchor().getOpen_video_status();
                    } else {
                        openStatus = user.getAnchor().getOpen_voice_status();
                    }
                    if (openStatus == 0) {
                        MaleToast.showMessage(getActivity(), "对方开启了勿扰模式");
                    } else {
                        Log.d("nail", "onSuccess: " + video_status);
                        if (video_status == 0) {//空闲
                            getCallInfo(user_id, 1, callType);
                        } else {
                            MaleToast.showMessage(getActivity(), "对方正在通话中");
                        }
                    }
                }

            }

            @Override
            public void onFailure(BaseActivity activity, String message) {
                MaleToast.showMessage(activity, message);
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {
                MaleToast.showMessage(activity, "请重试");
            }
        });
    }

    /**
     * 获取通话信息
     */
    private void getCallInfo(final int user_id, final int caller, final int callType) {
        // On success, the server's call fields become extras for AgoraWithFUVideoActivity, with
        // isCaller set to true. The room id is converted with Integer.valueOf, so it is passed as
        // an Integer extra.
        MainManager.getCallInfo((BaseActivity) getActivity(), user_id, caller, callType, new HttpUiCallBack<CallBean>() {
            @Override
            public void onSuccess(BaseActivity activity, CallBean user, String message) {
                Intent intent = new Intent(getActivity(), AgoraWithFUVideoActivity.class);
                intent.putExtra("socket_url", user.getSocket_url());
                intent.putExtra("isCaller", true);
                intent.putExtra("callType", callType);
                intent.putExtra("roomId", Integer.valueOf(user.getRoom_id()));
                intent.putExtra("avatar", user.getTo_avatar());
                intent.putExtra("nickName", user.getTo_nickname());
                intent.putExtra("price", user.getSkill().getPrice());
                intent.putExtra("toUid", user.getTo_uid());
                intent.putExtra("porn_check_bean_v2", user.getPorn_checkV2());
                intent.putExtra("diff_num", user.getGuard().getDiff_num());
                intent.putExtra("guard_price", user.getGuard().getGuard_price());
                intent.putExtra("free_num", user.getFree_num());
                startActivity(intent);
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {
                Log.d("nail", "onFailure: " + message);
                MaleToast.showMessage(activity, message);
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {
                MaleToast.showMessage(activity, "请重试");
                Log.d("nail", "onException: " + e);
            }
        });
    }

    /**
     * 获取礼物相关数据
     */
    private void getGiftData() {
        // Each success builds a new dialog from the fetched gift list. Choosing a gift sends it to
        // this session's user, and the wallet entry opens the recharge screen.
        MainManager.getGiftBeans((BaseActivity) getActivity(), new HttpUiCallBack<GiftListBean>() {
            @Override
            public void onSuccess(BaseActivity activity, GiftListBean user, String message) {
                mGiftDialog = new BottomGiftDialog(getActivity(), R.style.SelectiveDialog);
                mGiftDialog.setGiftListBean(user);
                mGiftDialog.setOnGiftItemClickedListener(new BottomGiftDialog.OnGiftItemClickedListener() {
                    @Override
                    public void onGiftClicked(DialogGiftBean giftBean) {
                        if (!TextUtils.isEmpty(sessionId)) {
                            sendGift(Integer.parseInt(sessionId), giftBean.getId(), giftBean.getEffect());
                        }
                    }

                    @Override
                    public void onWalletClicked() {
                        Intent intent = new Intent(getActivity(), CaibeiRechargeActivity.class);
                        startActivity(intent);
                    }
                });
                mGiftDialog.show();
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {
                MaleToast.showMessage(activity, message);
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {
                MaleToast.showMessage(activity, "请重试");
            }
        });
    }

    /**
     * 发送礼物
     */
    private void sendGift(final int user_id, final int gift_id, String effect) {
        // On success the dialog's coin label is updated from the response before the dialog is
        // dismissed. The EventBusGiftMessage posted afterwards reaches this fragment's own
        // onEventMainThread and refreshes the contact bar.
        MainManager.sendGift((BaseActivity) getActivity(), 1, user_id, gift_id, 1, new HttpUiCallBack<GiftListBean>() {
            @Override
            public void onSuccess(BaseActivity activity, GiftListBean user, String message) {
                if (mGiftDialog != null) {
                    mGiftDialog.setCoin("" + user.getCoin());
                    mGiftDialog.dismiss();
                }
                MaleToast.showMessage(getActivity(), "赠送成功");
                EventBus.getDefault().post(new EventBusGiftMessage());
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {
                MaleToast.showMessage(getActivity(), message);
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {
                MaleToast.showMessage(getActivity(), "赠送失败");
            }
        });
    }

    /**
     * 过滤消息
     */
    private void imCost(final int type, String sessionId, String content, final IMMessage message) {
        // The type codes come from sendMessage: 1 text, 2 voice, 3 image, 4 video. The server
        // reply decides whether a cost dialog appears, which cost fields travel with the message,
        // and whether and how the message is sent at all.
        NewsManager.sendIMCost((BaseActivity) getActivity(), type, sessionId, content, new HttpUiCallBack<IMCostBean>() {
            @Override
            public void onSuccess(BaseActivity activity, IMCostBean user, String message1) {
                // One dialog is prepared here; its text and buttons depend on the stored
                // "zb_gender" value, 2 or 1.
                final AlertDialog builder = new AlertDialog.Builder(getActivity()).create();
                builder.setCancelable(false);
                if (SPUtils.getInt(getActivity(), "zb_gender") == 2) {
                    builder.setMessage("一条私信扣" + user.getCut_coin() + "金币,成为超级VIP即可私信免费！");
                    builder.setButton(AlertDialog.BUTTON_NEUTRAL, "不再提醒", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            builder.dismiss();
                            // Saves the flag that the check before builder.show reads, so after
                            // this tap no cost dialog appears again in either branch.
                            StorageManager.getInstance(getActivity()).putInt("isDynamicNoticeCanceled", 1);
                        }
                    });
                    builder.setButton(AlertDialog.BUTTON_POSITIVE, "成为VIP", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            builder.dismiss();
                            Intent intent = new Intent(getActivity(), MemberActivity.class);
                            getActivity().startActivity(intent);
                        }
                    });
                    builder.setButton(AlertDialog.BUTTON_NEGATIVE, "知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            builder.dismiss();
                        }
                    });
                    // The chat-card pop-up appears only in this branch and only when the server
                    // marks it "1". This is independent of whether the cost dialog is shown.
                    if (user.getChat_card() != null && TextUtils.equals("1", user.getChat_card().getIs_pop_up())) {
                        ChatCardRedPacketDialog dialog = new ChatCardRedPacketDialog(getContext(), user.getChat_card());
                        dialog.show();
                    }

                } else if (SPUtils.getInt(getActivity(), "zb_gender") == 1) {
                    builder.setMessage("本条消息扣除" + user.getCut_coin() + "金币，还剩" + user.getCoin() + "金币，通过真人认证私信免费哦！");
                    builder.setButton(AlertDialog.BUTTON_NEUTRAL, "不再提醒", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            builder.dismiss();
                            StorageManager.getInstance(getActivity()).putInt("isDynamicNoticeCanceled", 1);
                        }
                    });
                    builder.setButton(AlertDialog.BUTTON_POSITIVE, "真人认证", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            builder.dismiss();
                            Intent intent = new Intent(getActivity(), PreSelfieActivity.class);
                            getActivity().startActivity(intent);
                        }
                    });
                    builder.setButton(AlertDialog.BUTTON_NEGATIVE, "知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            builder.dismiss();
                        }
                    });
                }
                // The dialog appears only when the server reports a charge (is_cut 1) and the user
                // has not chosen the stop-reminding button. show must come before getButton,
                // because AlertDialog creates its buttons only when it is first shown.
                if (user.getIs_cut() == 1 && 1 != StorageManager.getInstance(getActivity()).getInt("isDynamicNoticeCanceled")) {
                    builder.show();
                    builder.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getActivity().getResources().getColor(R.color.black));
                    builder.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getActivity().getResources().getColor(R.color.black));
                    builder.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getActivity().getResources().getColor(R.color.black));
                }
                // The server's cost fields travel with the message as its remote extension.
                Map<String, Object> map = new HashMap<>();
                map.put("is_cut", user.getIs_cut());
                map.put("cut_coin", user.getCut_coin());
                map.put("coin", user.getCoin());
                map.put("is_chat_card", user.getUse_chat_card());
                message.setRemoteExtension(map);
                // Filter 0 sends the message unchanged. A non-zero filter on text (type 1)
                // replaces the content with the server's version before sending. A non-zero filter
                // on any other type leaves the message unsent, with no toast.
                if (user.getFilter() == 0) {
                    sendImMessage(message);
                } else if (type == 1) {
                    message.setContent(user.getContent());
                    sendImMessage(message);
                }
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {
                MaleToast.showMessage(activity, message);
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {
                MaleToast.showMessage(activity, "请重试");
            }
        });
    }

    private void send(IMMessage message) {
        // 发送给对方的消息，设置为已发送状态
        message.setStatus(MsgStatusEnum.success);
        // The message is stored locally as already sent, with notification on, and nothing goes to
        // the server.
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
    }

    /**
     * ************************ 观察者 ********************************
     */

    private void registerObservers(boolean register) {
        // The receipt observer is added or removed only when shouldHandleReceipt is set; the same
        // check runs for registering and unregistering.
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);
        if (NimUIKitImpl.getOptions().shouldHandleReceipt) {
            service.observeMessageReceipt(messageReceiptObserver, register);
        }
    }

    /**
     * Kept as fields so that unregistering passes the exact same objects that were registered.
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            onMessageIncoming(messages);
        }
    };

    private Observer<List<MessageReceipt>> messageReceiptObserver = new Observer<List<MessageReceipt>>() {
        @Override
        public void onEvent(List<MessageReceipt> messageReceipts) {
            // Receipts from any session only trigger a receipt refresh in the list panel.
            messageListPanel.receiveReceipt();
        }
    };

    /**
     * 收到消息
     */
    private void onMessageIncoming(List<IMMessage> messages) {
        // An empty or null batch returns before anything touches the panels.
        if (CommonUtil.isEmpty(messages)) {
            return;
        }

        // Only the first message of the batch is checked. The effect plays if it has a gift
        // attachment, this screen is resumed, and the message belongs to this session. A batch of
        // [text, gift] plays nothing.
        if (messages.get(0).getAttachment() instanceof GiftAttachment && isResume && messages.get(0).getSessionId().equals(sessionId)) {
            mSvgaDialog.show(((GiftAttachment) messages.get(0).getAttachment()).getGift_effect());
        }
        messageListPanel.onIncomingMessage(messages);
        messageListPanel.sendReceipt();               // 发送已读回执
    }

    /**
     * 是否需要输入实名制
     */
    private boolean isRealName() {
        // A positive CHAT_REAL_NAME_SWITCH together with a real-name status of 0 blocks sending.
        // The prompt dialog is shown and true is returned, so sendMessage stops without sending.
        if (NoClearSPUtils.getInt(getContext(), "CHAT_REAL_NAME_SWITCH", 0) > 0 && UserManager.getUserInfo().getReal_name_status() == 0) {
            // The dialog is built once with its two listeners; the positive button opens
            // RealNameActivity before dismissing.
            if (baseMessageDialog == null) {
                //弹窗
                baseMessageDialog = new BaseMessageDialog.Builder(getContext())
                        .setMessage("通过实名认证才能使用该功能")
                        .setPositive("去实名").setNegative("取消")
                        .setNegativeButtonListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                baseMessageDialog.dismiss();
                            }
                        })
                        .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent_real = new Intent(getContext(), RealNameActivity.class);
                                startActivity(intent_real);
                                baseMessageDialog.dismiss();
                            }
                        })
                        .build();
            }
            baseMessageDialog.show();
            return true;
        } else
            return false;
    }

    /**
     * @description 发送消息
     */
    @Override
    public boolean sendMessage(final IMMessage message) {
        // Returns true on every path, including a blocked send or a null message. Real sending
        // happens later, inside server callbacks.
        if (isRealName()) return true;
        if (message != null) {
            // Type values 0, 1, 3 and 2 map to cost codes 1, 3, 4 and 2; messages of any other
            // type are dropped without a request.
            if (message.getMsgType().getValue() == 0) {//文本
                imCost(1, message.getSessionId(), message.getContent(), message);
            } else if (message.getMsgType().getValue() == 1) {//图片 检查

                // The image at the attachment path is decoded at reduced size and Base64-encoded
                // for the server check. Only is_upload 1 continues to imCost with code 3; any
                // other value reports a rule violation.
                String path = ((ImageAttachment) message.getAttachment()).getPath();
                BitmapFactory.Options op = new BitmapFactory.Options();
                // 缩放后图片的长或宽为原长宽的1/2
                op.inSampleSize = 2;
                Bitmap bitmap = BitmapFactory.decodeFile(path, op);
                String s = BitmapUtils.Bitmap2StrByBase64(bitmap);
                SettingManager.imageCheck((BaseActivity) getActivity(), s, sessionId, new HttpUiCallBack<ImageCheckBean>() {
                    @Override
                    public void onSuccess(BaseActivity activity, ImageCheckBean user, String message1) {
                        if (user.getIs_upload() == 1) {
                            imCost(3, message.getSessionId(), message.getContent(), message);
                        } else {
                            MaleToast.showMessage(activity, "图片违规");
                        }
                    }

                    @Override
                    public void onFailure(BaseActivity activity, String message) {
                        ToastUtil.showToast(activity, message);
                    }

                    @Override
                    public void onException(BaseActivity activity, Throwable e) {
                        ToastUtil.showToast(activity, "发送失败" + e.getMessage());
                    }
                });
            } else if (message.getMsgType().getValue() == 3) {//视频
                imCost(4, message.getSessionId(), message.getContent(), message);
            } else if (message.getMsgType().getValue() == 2) {//语音
                imCost(2, message.getSessionId(), message.getContent(), message);
            }
        }
        return true;
    }

    /**
     * Replaces the message's config with a new one that only enables push. Allowed messages then
     * get team-member push, robot conversion and push content, in that order. A disallowed message
     * is replaced by a local tip. Either way, the resulting message goes to the list panel and the
     * mention state is reset.
     */
    private void sendImMessage(final IMMessage message) {
        CustomMessageConfig config = new CustomMessageConfig();
        config.enablePush = true;
        message.setConfig(config);
        IMMessage msg;
        if (isAllowSendMessage(message)) {
            appendTeamMemberPush(message);
            msg = changeToRobotMsg(message);
            // Applied to msg rather than message because changeToRobotMsg may return a new object,
            // and push content must be set on the object that is actually sent.
            appendPushConfig(msg);

            // The false argument marks this as a new send, not a resend. The result is known only
            // asynchronously; the message was already added to the list at onMsgSend.
            NIMClient.getService(MsgService.class).sendMessage(msg, false).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                }

                @Override
                public void onFailed(int code) {
                    // Every failure code goes to sendFailWithBlackList, which acts only on code
                    // 7101.
                    sendFailWithBlackList(code, msg);
                }

                @Override
                public void onException(Throwable exception) {

                }
            });
        } else {
            // The tip replaces the message in the list, so the user sees the notice instead of
            // their own text.
            msg = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
            msg.setContent("该消息无法发送");
            msg.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).saveMessageToLocal(msg, false);
        }

        messageListPanel.onMsgSend(msg);

        if (aitManager != null) {
            aitManager.reset();
        }
    }

    /**
     * Any other code leaves the failed message as it was. For 7101, the message is shown as sent
     * and a local tip is saved with notification on.
     */
    private void sendFailWithBlackList(int code, IMMessage msg) {
        if (code == 7101) {    // 被拉入黑名单
            msg.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).updateIMMessageStatus(msg);
            messageListPanel.refreshMessageList();
            // 同时在本地插入一条tip消息，提示用户已经在黑名单中，发送失败
            IMMessage tip = MessageBuilder.createTipMessage(msg.getSessionId(), msg.getSessionType());
            tip.setContent(getActivity().getString(R.string.black_list_send_tip));
            tip.setStatus(MsgStatusEnum.success);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = true;
            config.enablePushNick = false;
            config.enableUnreadCount = true;
            tip.setConfig(config);
            NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
        }
    }

    /**
     * Runs only for team sessions with at least one @-mentioned member; those members get a forced
     * push carrying the message content.
     */
    private void appendTeamMemberPush(IMMessage message) {
        if (aitManager == null) {
            return;
        }
        if (sessionType == SessionTypeEnum.Team) {
            List<String> aitTeamMember = aitManager.getAitTeamMember();
            if (aitTeamMember != null && !aitTeamMember.isEmpty()) {
                MemberPushOption memberPushOption = new MemberPushOption();
                memberPushOption.setForcePush(true);
                memberPushOption.setForcePushContent(message.getContent());
                memberPushOption.setForcePushList(aitTeamMember);
                message.setMemberPushOption(memberPushOption);
            }
        }
    }

    private IMMessage changeToRobotMsg(IMMessage message) {
        if (aitManager == null) {
            return message;
        }
        if (message.getMsgType() == MsgTypeEnum.robot) {
            return message;
        }

        final String SCHEMA = "01";

        if (isChatWithRobot()) {
            if (message.getMsgType() == MsgTypeEnum.text && message.getContent() != null) {
                // An empty content becomes a single space, so "" is sent to the robot as " ".
                String text = message.getContent().equals("") ? " " : message.getContent();
                message = MessageBuilder.createRobotMessage(message.getSessionId(), message.getSessionType(), message.getSessionId(), text, SCHEMA, text, null, null);
            }
        } else {
            String robot = aitManager.getAitRobot();
            if (TextUtils.isEmpty(robot)) {
                return message;
            }

            String content = message.getContent();
            content = aitManager.removeRobotAitString(content, robot);
            // Stripping the mention can leave an empty string, for example when the text was only
            // the mention; that case also becomes " ".
            content = content.equals("") ? " " : content;
            message = MessageBuilder.createRobotMessage(message.getSessionId(), message.getSessionType(), robot, message.getContent(), SCHEMA, content, null, null);
        }
        return message;
    }

    private boolean isChatWithRobot() {
        return !(NimUIKitImpl.getRobotInfoProvider().getRobotByAccount(sessionId) == null);
    }

    /**
     * Push content and payload come from the registered provider. An empty content or a null
     * payload leaves the message's existing values in place.
     */
    private void appendPushConfig(IMMessage message) {
        CustomPushContentProvider customConfig = NimUIKitImpl.getCustomPushContentProvider();
        if (customConfig == null) {
            return;
        }
        String content = customConfig.getPushContent(message);
        Map<String, Object> payload = customConfig.getPushPayload(message);
        if (!TextUtils.isEmpty(content)) {
            message.setPushContent(content);
        }
        if (payload != null) {
            message.setPushPayload(payload);
        }
    }

    /**
     * ***************************** implements ModuleProxy接口 ****************************************
     */

    @Override
    public void onInputPanelExpand() {
        // Expanding the input panel scrolls the list so the newest message stays visible.
        messageListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
    }

    @Override
    public boolean isLongClickEnabled() {
        // Long clicks on messages are disabled while the input panel is recording.
        return !(inputPanel.isRecording());

    }

    @Override
    public void onItemFooterClick(IMMessage message) {
        // In session mode, tapping a robot message's footer inserts an @mention of the robot that
        // sent it at the cursor; the attachment is cast as a robot attachment without a type
        // check.
        if (aitManager == null) {
            return;
        }

        if (messageListPanel.isSessionMode()) {
            RobotAttachment robotAttachment = (RobotAttachment) message.getAttachment();
            NimRobotInfo robot = NimUIKitImpl.getRobotInfoProvider().getRobotByAccount(robotAttachment.getFromRobotAccount());
            aitManager.insertAitRobot(robot.getAccount(), robot.getName(), inputPanel.getEditSelectionStart());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to the mention manager (if present), then the input panel, then the
        // list panel.
        super.onActivityResult(requestCode, resultCode, data);
        if (aitManager != null) {
            aitManager.onActivityResult(requestCode, resultCode, data);
        }
        inputPanel.onActivityResult(requestCode, resultCode, data);
        messageListPanel.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The image and video actions come first, followed by any customization actions. Because the
     * action fields are reassigned here, each call also changes what the OnClickImage callbacks
     * trigger.
     */
    protected List<BaseAction> getActionList() {
        List<BaseAction> actions = new ArrayList<>();
        mImageAction = new ImageAction();
        mVideoAction = new VideoAction();
        actions.add(mImageAction);
        actions.add(mVideoAction);
        if (customization != null && customization.actions != null) {
            actions.addAll(customization.actions);
        }
        return actions;
    }

    /**
     * 守护
     */
    private void guard(String userId, int guardType, String payType) {
        // On success, a toast confirms and the guard dialog is dismissed if it exists. On failure,
        // the server message is shown, the dialog is dismissed and recharge info is requested.
        MainManager.postGuard((BaseActivity) getActivity(), userId, guardType, payType, new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity activity, Object data, String message) {
                Toast.makeText(activity, "守护成功", Toast.LENGTH_SHORT).show();
                if (mGuardDialog != null) {
                    mGuardDialog.dismiss();
                }
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {
                MaleToast.showMessage(activity, message);
                mGuardDialog.dismiss();
                BaseApplication.getInstance().getRechargeInfo(activity);
            }

            @Override
            public void onException(BaseActivity activity, Throwable t) {
                MaleToast.showMessage(activity, "请重试");
            }
        });
    }

    /**
     * @param show 是否弹出，0不弹出，1弹出
     * @description 获取守护信息
     */
    private void getGuardInfo(int show) {
        // Each success replaces mGuardDialog with a new dialog and shows the guard icon; a show
        // value of 1 also opens the dialog. Failure and exception hide the icon and keep any
        // earlier dialog.
        NewsManager.getGuardInfo((BaseActivity) getActivity(), sessionId, new HttpUiCallBack<MainPageBean>() {
            @Override
            public void onSuccess(BaseActivity activity, MainPageBean data, String message) {
                mGuardDialog = new GuardDialog(getActivity());
                // diff_num is turned into a string by appending "" before it is passed to the
                // dialog.
                mGuardDialog.setData(data.getGuard().getGuard_price(), data.getGuard().getDiff_num() + "");
                mGuardDialog.setOnClickGuard(new GuardDialog.OnClickGuard() {
                    @Override
                    public void onClickGuard(int guardType, String payType) {
                        guard(sessionId, guardType, payType);
                    }
                });
                if (show == 1) {
                    mGuardDialog.show();
                }
                mIv_guard.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(BaseActivity activity, String message) {
                mIv_guard.setVisibility(View.GONE);
            }

            @Override
            public void onException(BaseActivity activity, Throwable t) {
                mIv_guard.setVisibility(View.GONE);
            }
        });
    }

}
