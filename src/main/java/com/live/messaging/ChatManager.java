/*
 * Wraps NIM for one-to-one chats behind one instance bound to the current application context. The
 * constructor registers the incoming-message observer; the recent-contact, online-status and
 * other-clients observers are registered when their methods are called, and all four are removed
 * when the instance is replaced. Observers forward NIM events to single listener slots that the UI
 * sets, each new one replacing the last. Incoming batches also post an EventBus gift event,
 * recent-contact changes trigger a fresh query joined with user info, and kick status codes also
 * call onKickOff. Tag methods keep per-contact bit flags on NIM's recent-contact records.
 */
package com.live.messaging;

import android.content.Context;

import com.live.base.base.ContextHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The app's wrapper over NIM for one-to-one chats: messages in and out, recent contacts and their
 * tags, login status and the call invitation notification.
 */
public class ChatManager {

    /**
     * getInstance replaces this when ContextHolder's context changes; reads and writes happen
     * under the class lock.
     */
    private static ChatManager sInstance;

    /** The Application whose NIM observers this instance registered: one ChatManager per process. */
    private final Context mApplication;

    /**
     * Single listener slots: a new setter call replaces the old listener, and null stops delivery.
     */
    private MessageReceivedListener mMessageReceivedListener;
    private RecentContactQueryListener mRecentContactQueryListener;
    private OnlineClientStatusListener mOnlineClientStatusListener;
    /**
     * Guard flags stop repeated register calls from adding the same observer twice; they are kept
     * per instance and lost when it is replaced.
     */
    private boolean mRecentObserverRegistered;
    private boolean mStatusObserverRegistered;

    public static synchronized ChatManager getInstance() {
        Context application = ContextHolder.getApplicationContext();
        // Contexts are compared by identity. A different context object makes the old instance
        // drop its NIM observers first, so events don't reach two instances.
        if (sInstance == null || sInstance.mApplication != application) {
            if (sInstance != null) {
                sInstance.unregister();
            }
            sInstance = new ChatManager(application);
        }
        return sInstance;
    }

    private ChatManager(Context application) {
        mApplication = application;
        // Incoming messages are observed from construction, so messages that arrive before a
        // listener is set still post the gift event.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(mIncomingObserver, true);
    }

    /** Leaves NIM to the ChatManager of a new Application. */
    private void unregister() {
        // All four observers are unregistered whether or not they were registered, which covers
        // the ones added on demand.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(mIncomingObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(mRecentObserver, false);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(mStatusObserver, false);
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(mOtherClientsObserver, false);
    }

    private final Observer<List<IMMessage>> mIncomingObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                // The break posts at most one EventBus gift event per batch, however many gift
                // messages the batch holds; the whole batch is still passed on.
                if (message.getAttachment() instanceof GiftAttachment) {
                    EventBus.getDefault().post(new EventBusGiftMessage());
                    break;
                }
            }
            if (mMessageReceivedListener != null) {
                mMessageReceivedListener.onMessageReceived(messages);
            }
        }
    };

    private final Observer<List<RecentContact>> mRecentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            // The changed contacts passed in are ignored; the full list is queried again, so the
            // listener gets a complete set.
            queryRecentContacts();
        }
    };

    private final Observer<StatusCode> mStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            // Without a listener the status is dropped, so a KICKOUT that arrives then triggers no
            // onKickOff.
            if (mOnlineClientStatusListener == null) {
                return;
            }
            // A kick code first fires onStatusChanged with its numeric value, then onKickOff.
            mOnlineClientStatusListener.onStatusChanged(code.getValue());
            if (code == StatusCode.KICKOUT || code == StatusCode.KICK_BY_OTHER_CLIENT) {
                mOnlineClientStatusListener.onKickOff();
            }
        }
    };

    /** Kicks the clients that are online with this account when this one signs in, once. */
    private final Observer<List<OnlineClient>> mOtherClientsObserver = new Observer<List<OnlineClient>>() {
        @Override
        public void onEvent(List<OnlineClient> clients) {
            if (clients == null || clients.isEmpty()) {
                return;
            }
            // Removing itself before kicking makes this act on the first non-empty report only;
            // empty reports leave it waiting.
            NIMClient.getService(AuthServiceObserver.class).observeOtherClients(this, false);
            for (OnlineClient client : clients) {
                NIMClient.getService(AuthService.class).kickOtherClient(client);
            }
        }
    };

    public String getAccount() {
        return NIMClient.getCurrentAccount();
    }

    public void setMessageReceivedListener(MessageReceivedListener listener) {
        mMessageReceivedListener = listener;
    }

    public void setRecentContactQueryListener(RecentContactQueryListener listener) {
        mRecentContactQueryListener = listener;
    }

    /**
     * Text with the charge the server applied, so the peer's side can show it.
     */
    public void sendTextWithCost(String account, String content, int cutCoin, int isCut, int coin) {
        IMMessage message = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, content);
        Map<String, Object> extension = new HashMap<>();
        // The three charge values travel as ints under these keys in the message's remote
        // extension.
        extension.put("cut_coin", cutCoin);
        extension.put("is_cut", isCut);
        extension.put("coin", coin);
        message.setRemoteExtension(extension);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    public void sendImage(String account, String path) {
        File file = new File(path);
        // The file's own name is passed as the image's display name.
        IMMessage message = MessageBuilder.createImageMessage(account, SessionTypeEnum.P2P, file, file.getName());
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    /**
     * Custom notification carrying the call invitation JSON to the callee.
     */
    public void sendVideoRequest(String json, String toAccount) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(toAccount);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setContent(json);
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    /** The recent contact's tag, 0 when there is no contact; bit 1 pins it to the top. */
    public long getTag(String account) {
        RecentContact contact = NIMClient.getService(MsgService.class).queryRecentContact(account, SessionTypeEnum.P2P);
        return contact == null ? 0 : contact.getTag();
    }

    public void addTag(String account, long tag) {
        MsgService msgService = NIMClient.getService(MsgService.class);
        RecentContact contact = msgService.queryRecentContact(account, SessionTypeEnum.P2P);
        if (contact == null) {
            // When there is no contact yet, one is created holding only the given tag and
            // timestamped now, and the method returns without any update.
            msgService.createEmptyRecentContact(account, SessionTypeEnum.P2P, tag, System.currentTimeMillis(), true);
            return;
        }
        // OR keeps the existing bits: adding tag 2 to a contact tagged 1 gives 3.
        contact.setTag(contact.getTag() | tag);
        msgService.updateRecentAndNotify(contact);
    }

    public void removeTag(String account, long tag) {
        MsgService msgService = NIMClient.getService(MsgService.class);
        RecentContact contact = msgService.queryRecentContact(account, SessionTypeEnum.P2P);
        if (contact == null) {
            return;
        }
        // AND NOT clears only those bits: removing 1 from 3 leaves 2. Removing a tag from an
        // absent contact does nothing.
        contact.setTag(contact.getTag() & ~tag);
        msgService.updateRecentAndNotify(contact);
    }

    public void deleteRecentContact(String account) {
        NIMClient.getService(MsgService.class).deleteRecentContact2(account, SessionTypeEnum.P2P);
    }

    public void clearChattingHistory(String account) {
        NIMClient.getService(MsgService.class).clearChattingHistory(account, SessionTypeEnum.P2P);
    }

    /** Re-queries the recent contacts whenever NIM reports a change. */
    public void registerRecentContactsObserver() {
        // The flag makes this idempotent. After that, the observer runs a new query on every
        // change until the instance is replaced.
        if (!mRecentObserverRegistered) {
            NIMClient.getService(MsgServiceObserve.class).observeRecentContact(mRecentObserver, true);
            mRecentObserverRegistered = true;
        }
    }

    /**
     * Hands the recent contacts and their users' info to the query listener.
     */
    public void queryRecentContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, final List<RecentContact> contacts, Throwable exception) {
                // The user-info fetch is skipped when the query returned no list or nobody is
                // listening.
                if (contacts == null || mRecentContactQueryListener == null) {
                    return;
                }
                final List<String> accounts = new ArrayList<>();
                for (RecentContact contact : contacts) {
                    accounts.add(contact.getContactId());
                }
                NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                    @Override
                    public void onResult(int code, List<NimUserInfo> users, Throwable exception) {
                        if (users == null) {
                            // If the fetch gives no list, the infos that
                            // UserService.getUserInfoList returns for the same accounts are used
                            // instead.
                            users = NIMClient.getService(UserService.class).getUserInfoList(accounts);
                        }
                        Map<String, NimUserInfo> userInfoMap = new HashMap<>();
                        for (NimUserInfo user : users) {
                            // The map is keyed by account so the listener can match each contact's
                            // id to its user; a repeated account keeps the last entry.
                            userInfoMap.put(user.getAccount(), user);
                        }
                        // The listener is checked again because it may have been cleared while the
                        // fetch ran.
                        if (mRecentContactQueryListener != null) {
                            mRecentContactQueryListener.onQueryResultReceived(contacts, userInfoMap);
                        }
                    }
                });
            }
        });
    }

    public void observeOnlineStatus(OnlineClientStatusListener listener) {
        // The listener is replaced on each call, while the NIM observer is added only once.
        mOnlineClientStatusListener = listener;
        if (!mStatusObserverRegistered) {
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(mStatusObserver, true);
            mStatusObserverRegistered = true;
        }
    }

    public void kickOtherClient() {
        // There is no flag here: each call registers the observer again, and it removes itself
        // after its first non-empty report.
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(mOtherClientsObserver, true);
    }

    public interface MessageReceivedListener {
        void onMessageReceived(List<IMMessage> messages);
    }

    public interface RecentContactQueryListener {
        void onQueryResultReceived(List<RecentContact> recentContactList, Map<String, NimUserInfo> userInfoMap);
    }

    public interface OnlineClientStatusListener {
        void onStatusChanged(int type);

        void onKickOff();
    }
}
