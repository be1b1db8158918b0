// Stands in for the NetEase NIM SDK (com.netease.nimlib); see com.netease.nimlib.sdk.StandInCloud.
package com.netease.nimlib;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;

import java.util.Map;
import java.util.UUID;

/** One account's copy of a message. */
public class MessageImpl implements IMMessage {
    String uuid = UUID.randomUUID().toString().replace("-", "");
    String sessionId;
    final SessionTypeEnum sessionType;
    final MsgTypeEnum type;
    String from = Cloud.account();
    MsgDirectionEnum direct = MsgDirectionEnum.Out;
    MsgStatusEnum status = MsgStatusEnum.sending;
    String content;
    long time;
    MsgAttachment attachment;
    CustomMessageConfig config;
    Map<String, Object> remoteExtension;
    String pushContent;

    public MessageImpl(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum type, String content, MsgAttachment attachment, long time) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.type = type;
        this.content = content;
        this.attachment = attachment;
        this.time = time;
    }

    /** The receiver's copy: same uuid and time, incoming; a custom attachment goes through the app's parser. */
    MessageImpl copyForReceiver() {
        MessageImpl c = new MessageImpl(from, sessionType, type, content, attachment, time);
        c.uuid = uuid;
        c.from = from;
        c.direct = MsgDirectionEnum.In;
        c.status = MsgStatusEnum.success;
        if (type == MsgTypeEnum.custom && attachment != null) {
            c.attachment = Cloud.parse(attachment.toJson(true));
        }
        c.config = config;
        c.remoteExtension = remoteExtension;
        c.pushContent = pushContent;
        return c;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public boolean isTheSame(IMMessage message) {
        return message != null && uuid.equals(message.getUuid());
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return from;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return type;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public CustomMessageConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    @Override
    public String getPushContent() {
        return pushContent;
    }

    @Override
    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    /** There is no push service here: the payload is not kept. */
    @Override
    public void setPushPayload(Map<String, Object> pushPayload) {
    }

    /** There is no push service here: the option is not kept. */
    @Override
    public void setMemberPushOption(MemberPushOption pushOption) {
    }

    @Override
    public boolean isRemoteRead() {
        return direct == MsgDirectionEnum.Out && from != null && time <= Cloud.readTime(from, sessionId);
    }
}
