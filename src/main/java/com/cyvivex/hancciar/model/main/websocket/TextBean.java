/*
 * A text payload: txt and an int room_id, both settable so the bean can be built field by field;
 * room_id stays 0 if never set.
 */
package com.cyvivex.hancciar.model.main.websocket;

public class TextBean {
    private String txt;
    private int room_id;

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }
}
