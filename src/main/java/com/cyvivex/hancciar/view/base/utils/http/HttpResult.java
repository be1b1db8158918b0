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
     * For String data, an object or array is kept as its JSON text; other types read as usual.
     */
    static class DataAdapterFactory implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <X> TypeAdapter<X> create(Gson gson, TypeToken<X> type) {
            if (type.getRawType() != String.class) {
                return null;
            }
            return (TypeAdapter<X>) new TypeAdapter<String>() {
                @Override
                public void write(JsonWriter out, String value) throws IOException {
                    out.value(value);
                }

                @Override
                public String read(JsonReader in) throws IOException {
                    JsonElement element = JsonParser.parseReader(in);
                    if (element.isJsonNull()) {
                        return null;
                    }
                    return element.isJsonPrimitive() ? element.getAsString() : element.toString();
                }
            };
        }
    }
}
