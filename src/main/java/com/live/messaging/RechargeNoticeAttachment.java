package com.live.messaging;

/**
 * System notice about a user's recharge (type 25), with the text to show in content.
 */
public class RechargeNoticeAttachment extends UserNoticeAttachment {

    public static final int TYPE = 25;

    private String content;

    public RechargeNoticeAttachment() {
        super(TYPE);
    }

    public String getContent() {
        return content;
    }
}
