/*
 * Pair of an int count and an avatar string, both set once in the constructor; no setters exist,
 * so an instance never changes after creation.
 */
package com.cyvivex.hancciar.controller.eventBus;

/**
 * <p>
 * 描述：未读消息数 Event
 */
public class UnReadCountEvent {

    private int count;
    private String avatar;

    public UnReadCountEvent(int count, String avatar) {
        this.count = count;
        this.avatar = avatar;
    }

    public int getCount() {
        return count;
    }

    public String getAvatar() {
        return avatar;
    }
}
