package com.cyvivex.hancciar.view.base.utils.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Server answer envelope {"code": int, "message": String, "data": any}. Code 0 is success, 401
 * not signed in, 1003 not enough money, 1004 not enough coins; "data" is "" when there is none.
 */
public class HttpResult<T> {
    private int code;
    private String message;
    @JsonAdapter(DataAdapterFactory.class)
    private T data;

    public boolean isSucceed() {
        return code == 0;
    }

    public boolean notLogin() {
        return code == 401;
    }

    public boolean notEnoughMoney() {
        return code == 1003;
    }

    public boolean notEnoughCoin() {
        return code == 1004;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Reads "data": "" (no data) as null for every type but String, and keeps an object or array
     * as its JSON text when the type is String; anything else reads as usual.
     */
    static class DataAdapterFactory implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <X> TypeAdapter<X> create(Gson gson, TypeToken<X> type) {
            final boolean isString = type.getRawType() == String.class;
            final TypeAdapter<X> delegate = gson.getAdapter(type);
            return new TypeAdapter<X>() {
                @Override
                public void write(JsonWriter out, X value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                public X read(JsonReader in) throws IOException {
                    JsonElement element = JsonParser.parseReader(in);
                    if (isString && (element.isJsonObject() || element.isJsonArray())) {
                        return (X) element.toString();
                    }
                    if (!isString && element.isJsonPrimitive() && "".equals(element.getAsString())) {
                        return null;
                    }
                    return delegate.fromJsonTree(element);
                }
            };
        }
    }
}
