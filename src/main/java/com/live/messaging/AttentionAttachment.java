package com.live.messaging;

/**
 * System notice that someone followed the user (type 16).
 */
public class AttentionAttachment extends UserNoticeAttachment {

    public static final int TYPE = 16;

    public AttentionAttachment() {
        super(TYPE);
    }
}
