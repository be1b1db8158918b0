/*
 * Event holding one int type, set once in the constructor and read through its getter.
 */
package com.cyvivex.hancciar.controller.eventBus;

public class KidEvent {


    private int type;

    public KidEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
