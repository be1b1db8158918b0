/*
 * Gift message data: a String gift_id, an int gift_count and an int room_id, all settable so other
 * code can fill one in place. room_id is an int here though CallBean keeps room_id as a String, so
 * it needs converting.
 */
package com.cyvivex.hancciar.model.main.websocket;

public class GiftBean {
    private String gift_id;
    private int gift_count;
    private int room_id;

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public int getGift_count() {
        return gift_count;
    }

    public void setGift_count(int gift_count) {
        this.gift_count = gift_count;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }
}
