/*
 * Turns the attach string of a received message into one of the app's attachment objects. parse
 * reads the top-level "type", classOf maps it to the matching subclass, Gson fills that subclass
 * from the "data" object, and the type is put back because it travels outside data. An unknown
 * type or any parse failure ends in null.
 */
package com.live.messaging;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Builds the app's custom attachments from {"type": N, "data": {...}}. Registered with
 * MsgService.registerCustomAttachmentParser; an unknown type or broken JSON gives no attachment.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String attach) {
        try {
            JsonObject json = JsonParser.parseString(attach).getAsJsonObject();
            // A missing "type" makes json.get return null, and the resulting NullPointerException
            // is caught below like broken JSON.
            int type = json.get("type").getAsInt();
            Class<? extends CustomAttachment> cls = classOf(type);
            if (cls == null) {
                return null;
            }
            JsonElement data = json.get("data");
            // A missing or JSON-null "data" is read as {}, so a known type still yields an
            // attachment with every field at its default.
            CustomAttachment attachment = CustomAttachment.GSON.fromJson(
                    data == null || data.isJsonNull() ? new JsonObject() : data, cls);
            // type is transient, so Gson never sets it; this keeps the number that came on the
            // wire.
            attachment.type = type;
            return attachment;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Class<? extends CustomAttachment> classOf(int type) {
        // Each label is a subclass's TYPE constant; a new attachment class needs its own case
        // here, or its messages parse to null.
        switch (type) {
            case SysInfoSingleImageAttachment.TYPE: return SysInfoSingleImageAttachment.class;
            case SysInfoDoubleImageAttachment.TYPE: return SysInfoDoubleImageAttachment.class;
            case GiftAttachment.TYPE: return GiftAttachment.class;
            case VideoAttachment.TYPE: return VideoAttachment.class;
            case AttentionAttachment.TYPE: return AttentionAttachment.class;
            case DynamicAttachment.TYPE: return DynamicAttachment.class;
            case OnlineNoticeAttachment.TYPE: return OnlineNoticeAttachment.class;
            case YestordayAttachment.TYPE: return YestordayAttachment.class;
            case RechargeNoticeAttachment.TYPE: return RechargeNoticeAttachment.class;
            default: return null;
        }
    }
}
