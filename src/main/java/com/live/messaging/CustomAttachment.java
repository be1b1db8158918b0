package com.live.messaging;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Base of the app's custom NIM attachments. On the wire an attachment is
 * {"type": N, "data": {...}}, where data holds the subclass's own fields under their field names.
 */
public abstract class CustomAttachment implements MsgAttachment {

    static final Gson GSON = new Gson();

    /** Not part of "data": it travels beside it. */
    protected transient int type;

    protected CustomAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toJson(boolean send) {
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        json.add("data", GSON.toJsonTree(this));
        return json.toString();
    }
}
