/*
 * Gift notice data: icon, name and gift_effect, all read-only strings, null when not filled.
 */
package com.cyvivex.hancciar.model.main.websocket;

public class NoticeGiftBean {
    private String gifticon;
    private String giftname;
    private String gift_effect;

    public String getGifticon() {
        return gifticon;
    }

    public String getGiftname() {
        return giftname;
    }

    public String getGift_effect() {
        return gift_effect;
    }
}
