/*
 * Unlike WebSocketRequestBean it has no setters and adds message; getData returns T as filled, or
 * null if absent.
 */
package com.cyvivex.hancciar.model.main.websocket;

/**
 * A call-socket message: {"code", "method", "data", "message"}.
 */
public class WebSocketResultBean<T> {
    private String method;
    private String message;
    private T data;

    public String getMethod() {
        return method;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
