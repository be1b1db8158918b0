// Stands in for the NetEase NIM SDK (com.netease.nimlib); see com.netease.nimlib.sdk.StandInCloud.
package com.netease.nimlib;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The in-memory cloud of this JVM and the "process" state of the one NIMClient: who is signed in,
 * the open chat, observers, the app's attachment parser. Every event and callback is posted to the
 * main looper, as the real SDK delivers them.
 */
public final class Cloud {
    public static final String RECEIVE = "receive", RECEIPT = "receipt", STATUS = "status", RECENT = "recent",
            RECENT_DELETED = "recentDeleted", NOTIFICATION = "notification", ONLINE = "online", OTHER_CLIENTS = "otherClients";
    private static final String CHANNEL = "nim_message_channel";

    /** What the cloud keeps for one account. */
    static final class Box {
        final Map<String, List<MessageImpl>> history = new HashMap<>();
        final Map<String, RecentImpl> recents = new HashMap<>();
        /** peer -> time up to which the peer has read this account's messages */
        final Map<String, Long> readBy = new HashMap<>();
        final List<CustomNotification> notifications = new ArrayList<>();
        final Set<String> blacklist = new HashSet<>();
    }

    static final class User implements NimUserInfo {
        final String account, name, avatar;

        User(String account, String name, String avatar) {
            this.account = account;
            this.name = name;
            this.avatar = avatar;
        }

        public String getAccount() {
            return account;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    static final class Future<T> implements InvocationFuture<T> {
        final int code;
        final T value;

        Future(int code, T value) {
            this.code = code;
            this.value = value;
        }

        public void setCallback(final RequestCallback<T> callback) {
            if (callback != null) {
                post(() -> {
                    if (code == ResponseCode.RES_SUCCESS) callback.onSuccess(value);
                    else callback.onFailed(code);
                });
            }
        }
    }

    private static final Map<String, Box> boxes = new HashMap<>();
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, User> users = new HashMap<>();
    private static final Map<String, List<Observer<?>>> observers = new HashMap<>();
    private static String account, chatting;
    private static SessionTypeEnum chattingType;
    private static StatusCode status = StatusCode.UNLOGIN;
    private static MsgAttachmentParser parser;
    private static Context context;
    private static LoginInfo autoLogin;
    private static StatusBarNotificationConfig notifyConfig;
    private static boolean notifyOn = true;
    private static long lastTime;

    private Cloud() {
    }

    // ---- process, threading, observers

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static <T> InvocationFuture<T> result(int code, T value) {
        return new Future<>(code, value);
    }

    public static synchronized void configure(Context ctx, LoginInfo info, SDKOptions options) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        notifyOn = true;
        autoLogin = info;
        notifyConfig = options == null ? null : options.statusBarNotificationConfig;
    }

    public static synchronized void initSDK() {
        if (autoLogin != null && account == null) login(autoLogin);
        autoLogin = null;
    }

    public static synchronized void observe(String kind, Observer<?> observer, boolean register) {
        List<Observer<?>> list = observers.get(kind);
        if (list == null) observers.put(kind, list = new ArrayList<>());
        list.remove(observer);
        if (register) list.add(observer);
    }

    private static synchronized boolean registered(String kind, Observer<?> observer) {
        List<Observer<?>> list = observers.get(kind);
        return list != null && list.contains(observer);
    }

    @SuppressWarnings("unchecked")
    static synchronized void fire(final String kind, final Object event) {
        List<Observer<?>> list = observers.get(kind);
        if (list == null) return;
        for (final Observer<?> o : new ArrayList<>(list)) {
            post(() -> {
                if (registered(kind, o)) ((Observer<Object>) o).onEvent(event);
            });
        }
    }

    public static synchronized void setParser(MsgAttachmentParser p) {
        parser = p;
    }

    static synchronized MsgAttachment parse(String json) {
        return parser == null || json == null ? null : parser.parse(json);
    }

    public static synchronized void setNotification(boolean on, StatusBarNotificationConfig config) {
        notifyOn = on;
        if (config != null) notifyConfig = config;
    }

    /** Strictly increasing clock, so that every message has its own time. */
    public static synchronized long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    static synchronized Box box(String account) {
        Box b = boxes.get(account);
        if (b == null) boxes.put(account, b = new Box());
        return b;
    }

    private static String key(String id, SessionTypeEnum type) {
        return type + "/" + id;
    }

    private static <T> List<T> list(T item) {
        List<T> l = new ArrayList<>();
        l.add(item);
        return l;
    }

    // ---- sign-in

    public static synchronized String account() {
        return account;
    }

    public static synchronized StatusCode status() {
        return status;
    }

    /** Only the token registered for the account (by the app server, when it issued it) is accepted. */
    public static synchronized int login(LoginInfo info) {
        // Refuses a null LoginInfo, or an account with no token from registerToken, with
        // RES_EUIDPASS, and otherwise signs in synchronously; the real SDK checks the token with
        // the NetEase server.
        String want = info == null ? null : tokens.get(info.getAccount());
        if (want == null || !want.equals(info.getToken())) {
            return ResponseCode.RES_EUIDPASS;
        }
        account = info.getAccount();
        chatting = null;
        status = StatusCode.LOGINED;
        fire(ONLINE, status);
        return ResponseCode.RES_SUCCESS;
    }

    public static synchronized void logout() {
        account = chatting = null;
        status = StatusCode.UNLOGIN;
    }

    public static synchronized void kick() {
        if (account == null) return;
        account = chatting = null;
        status = StatusCode.KICKOUT;
        fire(ONLINE, status);
    }

    public static synchronized void registerToken(String account, String token) {
        tokens.put(account, token);
    }

    // ---- messages

    /** Stores the signed-in account's message as sending; the cloud then accepts and delivers it. */
    public static synchronized int send(final MessageImpl m, boolean resend) {
        if (account == null) {
            m.status = MsgStatusEnum.fail;
            return ResponseCode.RES_EXCEPTION;
        }
        if (resend) box(account).history.getOrDefault(key(m.sessionId, m.sessionType), new ArrayList<>()).remove(m);
        m.from = account;
        m.time = now();
        m.status = MsgStatusEnum.sending;
        if (m.attachment instanceof FileAttachment) ((FileAttachment) m.attachment).upload();
        final boolean p2p = m.sessionType == SessionTypeEnum.P2P && !m.sessionId.equals(account);
        final boolean blocked = p2p && box(m.sessionId).blacklist.contains(account);
        store(account, m, false);
        post(() -> {
            synchronized (Cloud.class) {
                m.status = blocked ? MsgStatusEnum.fail : MsgStatusEnum.success;
                if (m.from.equals(account)) fire(STATUS, m);
                if (p2p && !blocked) store(m.sessionId, m.copyForReceiver(), true);
            }
        });
        return blocked ? ResponseCode.RES_IN_BLACK_LIST : ResponseCode.RES_SUCCESS;
    }

    /** Keeps m in owner's history and recent contact; an incoming one raises the unread count unless that chat is open. */
    static synchronized void store(String owner, MessageImpl m, boolean notify) {
        Box b = box(owner);
        String k = key(m.sessionId, m.sessionType);
        List<MessageImpl> h = b.history.get(k);
        if (h == null) b.history.put(k, h = new ArrayList<>());
        h.add(m);
        RecentImpl r = b.recents.get(k);
        if (r == null) b.recents.put(k, r = new RecentImpl(m.sessionId, m.sessionType));
        r.last = m;
        r.time = m.time;
        boolean mine = owner.equals(account);
        boolean incoming = !owner.equals(m.from);
        boolean open = mine && m.sessionId.equals(chatting) && m.sessionType == chattingType;
        if (incoming && !open && (m.config == null || m.config.enableUnreadCount)) r.unread++;
        if (!mine) return;
        fire(RECENT, list(r.copy()));
        if (notify) fire(RECEIVE, list((IMMessage) m));
        if (incoming) post(() -> showNotification(m));
    }

    public static synchronized void saveLocal(MessageImpl m, boolean notify) {
        if (account != null) store(account, m, notify);
    }

    /** A P2P message from one account to another, as the cloud delivers it (test door); answers the receiver's copy. */
    public static synchronized IMMessage deliver(String from, String to, MsgTypeEnum type, String text, String attachJson) {
        MessageImpl m = new MessageImpl(to, SessionTypeEnum.P2P, type, text, parse(attachJson), now());
        m.from = from;
        m.status = MsgStatusEnum.success;
        store(m.from, m, true); // the sender's signed-in client gets it too (multi-device sync)
        MessageImpl copy = m.copyForReceiver();
        store(m.sessionId, copy, true);
        return copy;
    }

    public static synchronized List<IMMessage> history(String owner, String peer, SessionTypeEnum type) {
        List<IMMessage> l = new ArrayList<>(box(owner).history.getOrDefault(key(peer, type), new ArrayList<>()));
        Collections.sort(l, (a, b) -> Long.compare(a.getTime(), b.getTime()));
        return l;
    }

    /** Up to limit messages of the anchor's chat older than the anchor (time 0 = from the newest). */
    public static synchronized List<IMMessage> query(IMMessage anchor, int limit, boolean asc) {
        List<IMMessage> all = account == null ? new ArrayList<>() : history(account, anchor.getSessionId(), anchor.getSessionType());
        long t = anchor.getTime() == 0 ? Long.MAX_VALUE : anchor.getTime();
        Collections.reverse(all);
        List<IMMessage> picked = new ArrayList<>();
        for (IMMessage m : all) {
            if (picked.size() < limit && m.getTime() < t) picked.add(m);
        }
        if (asc) Collections.reverse(picked);
        return picked;
    }

    public static synchronized void updateStatus(IMMessage message) {
        if (account == null) return;
        for (IMMessage m : history(account, message.getSessionId(), message.getSessionType())) {
            if (m.isTheSame(message)) ((MessageImpl) m).status = message.getStatus();
        }
    }

    public static synchronized void clearHistory(String peer, SessionTypeEnum type) {
        if (account != null) box(account).history.remove(key(peer, type));
    }

    /** Empties the signed-in account's history; with clearRecent its conversations too (observers get null). */
    public static synchronized void clearAll(boolean clearRecent) {
        if (account == null) return;
        box(account).history.clear();
        if (clearRecent) {
            box(account).recents.clear();
            fire(RECENT_DELETED, null);
        }
    }

    // ---- receipts

    static synchronized long readTime(String owner, String peer) {
        return box(owner).readBy.getOrDefault(peer, 0L);
    }

    /** reader has read writer's messages up to time; writer's observers hear of it when writer is signed in. */
    public static synchronized void receipt(String reader, String writer, long time) {
        box(writer).readBy.put(reader, Math.max(time, readTime(writer, reader)));
        if (writer.equals(account)) fire(RECEIPT, list(new MessageReceipt(reader, time)));
    }

    // ---- recent contacts

    public static synchronized void setChatting(String id, SessionTypeEnum type) {
        chatting = id;
        chattingType = type;
        if (id != null && !MsgService.MSG_CHATTING_ACCOUNT_ALL.equals(id)) clearUnread(id, type);
    }

    private static void clearUnread(String id, SessionTypeEnum type) {
        RecentImpl r = account == null ? null : box(account).recents.get(key(id, type));
        if (r != null && r.unread > 0) {
            r.unread = 0;
            fire(RECENT, list(r.copy()));
        }
    }

    public static synchronized List<RecentContact> recents() {
        List<RecentContact> l = new ArrayList<>();
        if (account != null) {
            for (RecentImpl r : box(account).recents.values()) l.add(r.copy());
        }
        Collections.sort(l, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return l;
    }

    public static synchronized RecentContact recent(String id, SessionTypeEnum type) {
        RecentImpl r = account == null ? null : box(account).recents.get(key(id, type));
        return r == null ? null : r.copy();
    }

    public static synchronized int totalUnread() {
        int n = 0;
        for (RecentContact r : recents()) n += r.getUnreadCount();
        return n;
    }

    public static synchronized RecentContact createRecent(String id, SessionTypeEnum type, long tag, long time, boolean save) {
        RecentImpl r = new RecentImpl(id, type);
        r.tag = tag;
        r.time = time;
        if (save && account != null) {
            box(account).recents.put(key(id, type), r);
            fire(RECENT, list(r.copy()));
        }
        return r.copy();
    }

    /** Writes the caller's tag back to the stored conversation. */
    public static synchronized void updateRecent(RecentContact recent) {
        if (account == null) return;
        String k = key(recent.getContactId(), recent.getSessionType());
        RecentImpl r = box(account).recents.get(k);
        if (r == null) {
            box(account).recents.put(k, r = new RecentImpl(recent.getContactId(), recent.getSessionType()));
            r.time = recent.getTime();
        }
        r.tag = recent.getTag();
        fire(RECENT, list(r.copy()));
    }

    public static synchronized void deleteRecent(String id, SessionTypeEnum type) {
        RecentImpl r = account == null ? null : box(account).recents.remove(key(id, type));
        if (r != null) fire(RECENT_DELETED, r.copy());
    }

    // ---- custom notifications, blacklist, users

    public static synchronized void notify(String to, CustomNotification n) {
        box(to).notifications.add(n);
        if (to.equals(account)) fire(NOTIFICATION, n);
    }

    public static synchronized List<CustomNotification> notifications(String account) {
        return new ArrayList<>(box(account).notifications);
    }

    public static synchronized void blacklist(String owner, String blocked, boolean on) {
        if (on) box(owner).blacklist.add(blocked);
        else box(owner).blacklist.remove(blocked);
    }

    public static synchronized NimUserInfo user(String account) {
        return users.get(account);
    }

    /** The cloud knows every account: one nobody described gets an empty profile. */
    public static synchronized List<NimUserInfo> fetchUsers(List<String> accounts) {
        List<NimUserInfo> l = new ArrayList<>();
        for (String a : accounts) {
            if (!users.containsKey(a)) users.put(a, new User(a, null, null));
            l.add(users.get(a));
        }
        return l;
    }

    public static synchronized void setUser(String account, String name, String avatar) {
        users.put(account, new User(account, name, avatar));
    }

    /** Forgets all cloud data and the sign-in; registrations (observers, parser, notification config) stay. */
    public static synchronized void reset() {
        boxes.clear();
        tokens.clear();
        users.clear();
        account = chatting = null;
        status = StatusCode.UNLOGIN;
    }

    // ---- status bar

    /** Shows an incoming message unless notifications are off or the chat (or "all") is open. */
    private static void showNotification(MessageImpl m) {
        StatusBarNotificationConfig c;
        Context ctx;
        String title;
        synchronized (Cloud.class) {
            c = notifyConfig;
            ctx = context;
            if (!notifyOn || c == null || c.notificationEntrance == null || ctx == null
                    || MsgService.MSG_CHATTING_ACCOUNT_ALL.equals(chatting) || m.sessionId.equals(chatting)) {
                return;
            }
            User u = users.get(m.from);
            title = u != null && !TextUtils.isEmpty(u.name) ? u.name : m.from;
        }
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "消息通知", NotificationManager.IMPORTANCE_DEFAULT));
        }
        ArrayList<IMMessage> messages = new ArrayList<>();
        messages.add(m);
        Intent intent = new Intent(ctx, c.notificationEntrance).putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String text = !TextUtils.isEmpty(m.pushContent) ? m.pushContent : !TextUtils.isEmpty(m.content) ? m.content : "[新消息]";
        nm.notify(m.sessionId.hashCode(), new NotificationCompat.Builder(ctx, CHANNEL)
                .setSmallIcon(c.notificationSmallIconId != 0 ? c.notificationSmallIconId : android.R.drawable.stat_notify_chat)
                .setContentTitle(title).setContentText(text).setAutoCancel(true)
                .setDefaults((c.ring ? NotificationCompat.DEFAULT_SOUND : 0) | (c.vibrate ? NotificationCompat.DEFAULT_VIBRATE : 0))
                .setContentIntent(PendingIntent.getActivity(ctx, m.sessionId.hashCode(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
    }
}
