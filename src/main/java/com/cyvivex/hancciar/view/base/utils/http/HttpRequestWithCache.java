/*
 * Same request-and-parse flow as HttpRequest, for plain GET or POST calls without uploads, and the
 * body is parsed as it arrives, with no decryption step. request fetches the reply through
 * HttpRequestFactory and parses it. When mCacheEnable is set and result.isSucceed() is true, it
 * then passes the raw body to writeCache. parse is public, so callers can run any stored or
 * received body through the same rules.
 */
package com.cyvivex.hancciar.view.base.utils.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.live.http.httprequest.HttpException;
import com.live.http.httprequest.HttpMethod;
import com.live.http.httprequest.HttpRequestFactory;
import com.live.http.httprequest.RequestParameter;
import com.live.http.httprequest.TType;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestWithCache<T> {
    private static final String TAG = HttpRequest.class.getSimpleName();

    private String mUrl;

    private HttpMethod mHttpMethod;
    private RequestParameter mParams;
    private TType<HttpResult<T>> mResultType;
    private boolean mCacheEnable = true;

    private HttpRequestWithCache(Builder<T> builder) {
        this.mHttpMethod = builder.mHttpMethod;
        this.mParams = builder.mParams;
        this.mUrl = builder.mUrl;
        this.mResultType = builder.mResultType;
        this.mCacheEnable = builder.mCacheEnable;
    }

    //==============public method==============

    public HttpMethod getHttpMethod() {
        return mHttpMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    public TType getResultType() {
        return mResultType;
    }

    /**
     * Returns the RequestParameter object that the Builder filled, not a copy, so changes made
     * through it affect later calls to request.
     */
    public RequestParameter getParams() {
        return mParams;
    }

    public HttpResult request() {
        try {
            String json;
            // Every method other than GET goes out as POST; build has already rejected a null
            // method.
            if (mHttpMethod == HttpMethod.GET) {
                json = HttpRequestFactory.create().get(new TType<String>() {
                }, mUrl, mParams);
            } else {
                json = HttpRequestFactory.create().post(new TType<String>() {
                }, mUrl, mParams);
            }

            HttpResult<T> result = parse(json);
            // Only a parsed reply whose isSucceed() is true is offered to the cache.
            if (mCacheEnable && result.isSucceed()) {
                writeCache(json);
            }
            return result;
        } catch (HttpException e) {
            e.getHttpStatusCode();
            throw e;
        }
    }


    @SuppressWarnings("unchecked")
    public HttpResult<T> parse(String json) {

        HttpResult<T> result;
        Type type = mResultType.getTType();
        boolean isString = false;
        // Looks at the first type argument of the envelope type, so TType<HttpResult<String>>
        // selects the String branch and HttpResult<User> does not.
        if (type instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) type).getActualTypeArguments();
            if (types[0] != null && types[0].equals(String.class)) {
                isString = true;
            }
        }
        Gson g = new Gson();
        if (isString){
            // For String results the envelope without "data" is parsed as HttpResult<Void>, then
            // data is set to the raw "data" text, or "" when the key is missing.
            JSONObject isEmpty;
            try {
                isEmpty = new JSONObject(json);
                // For example, a body whose "data" is {"id":5} yields the string {"id":5}.
                String data = isEmpty.optString("data");
                // Removed before Gson runs, so Gson never tries to read the payload as Void,
                // whatever its JSON shape.
                isEmpty.remove("data");
                result = g.fromJson(isEmpty.toString(), new TType<HttpResult<Void> >(){}.getTType());
                ((HttpResult<String>)result).setData(data);
            }catch (JSONException e){
                // Body text that is not a JSON object ends here as a RuntimeException carrying the
                // parse-error message.
                throw new RuntimeException("数据解析错误");
            }
        } else {
            // Any Gson failure here propagates to the caller; there is no fallback type.
            result = g.fromJson(json, mResultType.getTType());
        }

        return result;
    }

    private void writeCache(String json) {
    }

    public HashMap<String, String> readCache(Context context) {
        return null;
    }

    //==============builder==============
    public static class Builder<T> {

        private HttpMethod mHttpMethod;

        private String mUrl;
        /**
         * Created once per Builder and handed by reference to the built request, so later addParam
         * calls reach that request too.
         */
        private RequestParameter mParams = new RequestParameter();
        private TType<HttpResult<T>> mResultType;
        private boolean mCacheEnable = true;

        public Builder() {
        }

        public Builder setHttpMethod(HttpMethod method) {
            mHttpMethod = method;
            return this;
        }

        public Builder setUrl(String url) {
            mUrl = url;
            return this;
        }

        public Builder addParam(String key, String param) {
            mParams.addParameter(key, param);
            return this;
        }

        public Builder setResultType(TType<HttpResult<T>> type) {
            mResultType = type;
            return this;
        }

        public Builder setCacheEnable(boolean cacheEnable) {
            mCacheEnable = cacheEnable;
            return this;
        }

        /**
         * Throws IllegalArgumentException for a null or empty URL, a null method or a null result
         * type.
         */
        public HttpRequestWithCache<T> build() {
            checkStringNotEmpty(mUrl, "url cannot be empty!");
            checkNotNull(mHttpMethod, "HttpMethod cannot be null!");
            checkNotNull(mResultType, "ResultType cannot be null!");
            return new HttpRequestWithCache<>(this);
        }

        private static void checkStringNotEmpty(String str, String msg) {
            if (TextUtils.isEmpty(str)) {
                throw new IllegalArgumentException(msg);
            }
        }

        private static void checkNotNull(Object object, String msg) {
            if (object == null) {
                throw new IllegalArgumentException(msg);
            }
        }
    }

}
