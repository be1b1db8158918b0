// Stands in for the NetEase NIM SDK (com.netease.nimlib); see com.netease.nimlib.sdk.StandInCloud.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.Cloud;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/** Events of the signed-in account, on the main thread. */
public class MsgServiceObserve {
    /** Messages that reach the signed-in account, and those saved with saveMessageToLocal(m, true). */
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        Cloud.observe(Cloud.RECEIVE, observer, register);
    }

    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        Cloud.observe(Cloud.RECEIPT, observer, register);
    }

    /** A sent message turning success (or fail). */
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        Cloud.observe(Cloud.STATUS, observer, register);
    }

    /** Conversations that changed (new message, unread count, tag). */
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        Cloud.observe(Cloud.RECENT, observer, register);
    }

    /** A deleted conversation; null when all were cleared (clearMsgDatabase(true)). */
    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        Cloud.observe(Cloud.RECENT_DELETED, observer, register);
    }

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        Cloud.observe(Cloud.NOTIFICATION, observer, register);
    }
}
