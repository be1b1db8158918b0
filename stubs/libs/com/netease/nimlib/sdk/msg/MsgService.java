// Stands in for the NetEase NIM SDK (com.netease.nimlib); see com.netease.nimlib.sdk.StandInCloud.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.Cloud;
import com.netease.nimlib.MessageImpl;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/** Messages and conversations of the signed-in account. */
public class MsgService {
    /** Open chat: no notifications at all. */
    public static final String MSG_CHATTING_ACCOUNT_ALL = "all";
    public static final String MSG_CHATTING_ACCOUNT_NONE = null;

    /** Stored at once as sending; the cloud then marks it success (observeMsgStatus) and delivers it to the peer. Fails with ResponseCode.RES_IN_BLACK_LIST when the peer blocked the sender, RES_EXCEPTION when nobody is signed in. */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        return Cloud.result(Cloud.send((MessageImpl) message, resend), null);
    }

    /** Stores without sending; notify also reports it to observeReceiveMessage. */
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        Cloud.saveLocal((MessageImpl) message, notify);
        return Cloud.result(ResponseCode.RES_SUCCESS, null);
    }

    public void updateIMMessageStatus(IMMessage message) {
        Cloud.updateStatus(message);
    }

    /** Messages older than the anchor: QUERY_OLD is the only direction. */
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return Cloud.result(ResponseCode.RES_SUCCESS, Cloud.query(anchor, limit, asc));
    }

    /** Tells the peer sessionId that its messages up to message are read. */
    public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message) {
        String me = Cloud.account();
        if (me != null) Cloud.receipt(me, sessionId, message.getTime());
        return Cloud.result(me == null ? ResponseCode.RES_EXCEPTION : ResponseCode.RES_SUCCESS, null);
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        Cloud.setParser(parser);
    }

    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        String me = Cloud.account();
        if (me == null) return Cloud.result(ResponseCode.RES_EXCEPTION, null);
        notification.setFromAccount(me);
        notification.setTime(Cloud.now());
        Cloud.notify(notification.getSessionId(), notification);
        return Cloud.result(ResponseCode.RES_SUCCESS, null);
    }

    /** The open chat (its unread count is cleared and stays 0), MSG_CHATTING_ACCOUNT_ALL or MSG_CHATTING_ACCOUNT_NONE. */
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        Cloud.setChatting(account, sessionType);
    }

    public int getTotalUnreadCount() {
        return Cloud.totalUnread();
    }

    /** Newest first. */
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return Cloud.result(ResponseCode.RES_SUCCESS, Cloud.recents());
    }

    public RecentContact queryRecentContact(String account, SessionTypeEnum sessionType) {
        return Cloud.recent(account, sessionType);
    }

    public RecentContact createEmptyRecentContact(String account, SessionTypeEnum sessionType, long tag, long time, boolean saveToDb) {
        return Cloud.createRecent(account, sessionType, tag, time, saveToDb);
    }

    /** Stores the contact's tag. */
    public void updateRecentAndNotify(RecentContact recent) {
        Cloud.updateRecent(recent);
    }

    public void deleteRecentContact(RecentContact recent) {
        Cloud.deleteRecent(recent.getContactId(), recent.getSessionType());
    }

    public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        Cloud.deleteRecent(account, sessionType);
    }

    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        Cloud.clearHistory(account, sessionType);
    }

    public void clearMsgDatabase(boolean clearRecent) {
        Cloud.clearAll(clearRecent);
    }
}
