/*
 * Event holding a single int type, set in the constructor, with no setter to change it afterwards.
 */
package com.cyvivex.hancciar.controller.eventBus;

public class SocialToSettingEvent {
    private int type;

    public SocialToSettingEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
