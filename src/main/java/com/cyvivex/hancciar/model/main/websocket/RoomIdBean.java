/*
 * Holds one settable int room_id, which is 0 until set or filled.
 */
package com.cyvivex.hancciar.model.main.websocket;

public class RoomIdBean {
    private int room_id;

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }
}
