/*
 * Wraps data typed as Object, so readers must cast or convert it.
 */
package com.cyvivex.hancciar.model.main.websocket;

public class WebSocketChatBean {
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
