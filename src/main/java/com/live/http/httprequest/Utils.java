/*
 * Shared helpers for closing without throwing and for JSON parsing with one Gson instance.
 */
package com.live.http.httprequest;

import com.google.gson.Gson;

import java.io.Closeable;
import java.lang.reflect.Type;

public class Utils {
    private static final Gson GSON = new Gson();

    /**
     * A null argument is skipped, and any exception from close() is swallowed.
     */
    public static void CloseQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return fromJson(json, (Type) clazz);
    }

    /**
     * String results are the body text itself; other types are read with Gson.
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Type type) {
        // The check is an exact match only: a String target returns the raw text, even when it
        // isn't JSON.
        if (type == String.class) {
            return (T) json;
        }
        return GSON.fromJson(json, type);
    }
}
