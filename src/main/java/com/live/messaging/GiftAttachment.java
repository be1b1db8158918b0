package com.live.messaging;

/**
 * A gift sent between two users (type 14), delivered by the server to both sides.
 */
public class GiftAttachment extends CustomAttachment {

    public static final int TYPE = 14;

    private int from_uid;
    private String gift_name;
    private String gift_url;
    private int gift_count;
    /** SVGA animation played when the gift arrives. */
    private String gift_effect;

    public GiftAttachment() {
        super(TYPE);
    }

    public int getFrom_uid() {
        return from_uid;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getGift_url() {
        return gift_url;
    }

    public int getGift_count() {
        return gift_count;
    }

    public String getGift_effect() {
        return gift_effect;
    }
}
