/*
 * T can be any payload type, for example one of the websocket beans; method is a plain string, and
 * both fields are settable so a request is built field by field.
 */
package com.cyvivex.hancciar.model.main.websocket;

/**
 * A call-socket request: method and its data.
 */
public class WebSocketRequestBean<T> {
    private String method;
    private T data;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
