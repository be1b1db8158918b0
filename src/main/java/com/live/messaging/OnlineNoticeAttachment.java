package com.live.messaging;

/**
 * System notice that a user came online (type 18).
 */
public class OnlineNoticeAttachment extends UserNoticeAttachment {

    public static final int TYPE = 18;

    public OnlineNoticeAttachment() {
        super(TYPE);
    }
}
