package com.live.http.httprequest;

import java.util.ArrayList;

/**
 * Request parameters as flat key, value pairs in the order they were added.
 */
public class RequestParameter extends ArrayList<String> {
    public void addParameter(String key, String value) {
        add(key);
        add(value);
    }
}
