// Stands in for the NetEase NIM SDK (com.netease.nimlib); see com.netease.nimlib.sdk.StandInCloud.
package com.netease.nimlib;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/** A conversation in one account's list; callers get copies (copy()). */
public class RecentImpl implements RecentContact {
    final String contactId;
    final SessionTypeEnum sessionType;
    int unread;
    long tag;
    long time;
    MessageImpl last;

    RecentImpl(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    RecentImpl copy() {
        RecentImpl c = new RecentImpl(contactId, sessionType);
        c.unread = unread;
        c.tag = tag;
        c.time = time;
        c.last = last;
        return c;
    }

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public String getFromAccount() {
        return last == null ? null : last.from;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public int getUnreadCount() {
        return unread;
    }

    @Override
    public String getRecentMessageId() {
        return last == null ? "" : last.uuid;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return last == null ? MsgTypeEnum.undef : last.type;
    }

    @Override
    public String getContent() {
        return last == null ? "" : last.content;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public MsgAttachment getAttachment() {
        return last == null ? null : last.attachment;
    }

    @Override
    public long getTag() {
        return tag;
    }

    @Override
    public void setTag(long tag) {
        this.tag = tag;
    }
}
