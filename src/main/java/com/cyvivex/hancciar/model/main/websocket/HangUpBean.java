/*
 * Holds only a type int, 0 when not filled.
 */
package com.cyvivex.hancciar.model.main.websocket;

public class HangUpBean {
    private int type;

    public int getType() {
        return type;
    }
}
