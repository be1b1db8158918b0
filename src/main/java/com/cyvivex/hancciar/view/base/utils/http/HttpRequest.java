/*
 * Describes one call to the server and turns its reply into an HttpResult. The Builder collects
 * the method, URL, parameters, upload files, result type and a cache flag, and build checks the
 * required ones. The request, upload and download methods then fetch the body as a string through
 * HttpRequestFactory and pass it to parse, which runs it through AESUtils.decrypt and deserializes
 * it with Gson into the envelope type from mResultType. An HttpException from the library reaches
 * the caller unchanged.
 */
package com.cyvivex.hancciar.view.base.utils.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.live.http.httprequest.HttpCallback;
import com.live.http.httprequest.HttpException;
import com.live.http.httprequest.HttpMethod;
import com.live.http.httprequest.HttpRequestFactory;
import com.live.http.httprequest.RequestParameter;
import com.live.http.httprequest.TType;
import com.live.http.httprequest.UploadFile;
import com.cyvivex.hancciar.utils.AESUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequest<T> {
    private static final String TAG = "HttpRequest";

    private String mUrl;

    private HttpMethod mHttpMethod;
    private RequestParameter mParams;
    private UploadFile[] mUploadFiles;
    /**
     * Full envelope type, such as HttpResult<User>; parse inspects its first type argument to
     * choose how to read data.
     */
    private TType<HttpResult<T>> mResultType;
    private boolean mCacheEnable = true;

    private HttpRequest(Builder<T> builder) {
        this.mHttpMethod = builder.mHttpMethod;
        this.mParams = builder.mParams;
        this.mUploadFiles = builder.mUploadFiles;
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
     * The context is not used; this path offers a reply to writeCache when mCacheEnable is set and
     * result.isSucceed() is true.
     */
    public HttpResult request(Context context) {
        return requestWithCache();
    }

    private HttpResult requestWithCache() {
        try {
            String json;
            // Every method other than GET is sent as POST.
            if (mHttpMethod == HttpMethod.GET) {
                json = HttpRequestFactory.create().get(new TType<String>() {
                }, mUrl, mParams);
            } else {
                json = HttpRequestFactory.create().post(new TType<String>() {
                }, mUrl, mParams);
            }
            HttpResult<T> result = parse(json);
            if (mCacheEnable && result.isSucceed()) {
                writeCache(json);
            }
            return result;
        } catch (HttpException e) {
            e.getHttpStatusCode();
            throw e;
        }
    }

    /**
     * Same GET or POST exchange as requestWithCache, but the reply is never offered to writeCache,
     * whatever mCacheEnable says.
     */
    public HttpResult request() {
        try {
            String json;
            if (mHttpMethod == HttpMethod.GET) {
                json = HttpRequestFactory.create().get(new TType<String>() {
                }, mUrl, mParams);
            } else {
                json = HttpRequestFactory.create().post(new TType<String>() {
                }, mUrl, mParams);
            }

            return parse(json);
        } catch (Exception e) {
            throw e;
        }
    }

    public HttpResult upload() {
        try {
            // Sends the parameters together with the files; mUploadFiles stays null unless
            // addUploadFiles was called.
            String json = HttpRequestFactory.create().upload(mUrl, mParams, mUploadFiles);
            return parse(json);
        } catch (HttpException e) {
            e.getHttpStatusCode();
            throw e;
        }
    }

    public HttpResult download(String path, boolean renameIfExist) {
        try {
            // The string returned by the library's download call goes through the same
            // decrypt-and-parse step as a normal reply.
            return parse(HttpRequestFactory.create().download(mUrl, path, renameIfExist));
        } catch (HttpException e) {
            e.getHttpStatusCode();
            throw e;
        }
    }

    public void download(String path, boolean renameIfExist, HttpCallback<String> call) {
        // Hands the callback straight to the library; nothing here decrypts or parses the result.
        HttpRequestFactory.create().download(mUrl, path, renameIfExist, call);
    }

    @SuppressWarnings("unchecked")
    private HttpResult<T> parse(String json) {
        String jsonData = AESUtils.decrypt("PLACEHOLDER_KEY!", json);
        HttpResult<T> result;
        Type type = mResultType.getTType();
        boolean isString = false;
        // For TType<HttpResult<String>> the type is HttpResult<String>, a ParameterizedType whose
        // first argument is String, so isString becomes true; for HttpResult<User> or a plain
        // class it stays false.
        if (type instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) type).getActualTypeArguments();
            if (types[0] != null && types[0].equals(String.class)) {
                isString = true;
            }
        }
        Gson g = new Gson();
        if (isString){
            result = g.fromJson(jsonData, new TType<HttpResult<String> >(){}.getTType());
            JSONObject isEmpty;
            try {
                // The raw "data" value replaces what Gson stored there: optString gives a nested
                // object as its JSON text, and "" when the key is missing.
                isEmpty = new JSONObject(jsonData);
                ((HttpResult<String>)result).setData(isEmpty.optString("data"));
            }catch (JSONException e){
                throw new RuntimeException("数据解析错误");
            }
        } else {
            try {
                // If Gson cannot read the reply as the requested type, it is read again as
                // HttpResult<List<String>>, so callers may get a list in data; a failure on that
                // second read propagates.
                result = g.fromJson(jsonData, this.mResultType.getTType());
            } catch (Exception e) {
                result = g.fromJson(jsonData, new TType<HttpResult<List<String>>>() {
                }.getTType());
            }
        }

        return result;
    }

    private void writeCache(String json) {
    }

    public HttpResult<T> readCache(Context context) {
        return null;
    }

    //==============builder==============
    public static class Builder<T> {

        private HttpMethod mHttpMethod;

        private String mUrl;
        /**
         * This same RequestParameter object is passed to the built request, so addParam calls made
         * after build also change that request.
         */
        private RequestParameter mParams = new RequestParameter();
        private UploadFile[] mUploadFiles = null;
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

        public Builder addUploadFiles(UploadFile[] uploadFiles) {
            mUploadFiles = uploadFiles;
            return this;
        }

        /**
         * Takes a raw TType, so any type compiles; it should describe HttpResult<T>.
         */
        public Builder setResultType(TType type) {
            mResultType = type;
            return this;
        }

        public Builder setCacheEnable(boolean cacheEnable) {
            mCacheEnable = cacheEnable;
            return this;
        }

        /**
         * Throws IllegalArgumentException when the URL is null or empty, or when the method or
         * result type is missing; parameters and files are optional.
         */
        public HttpRequest<T> build() {
            checkStringNotEmpty(mUrl, "url cannot be empty!");
            checkNotNull(mHttpMethod, "HttpMethod cannot be null!");
            checkNotNull(mResultType, "ResultType cannot be null!");
            return new HttpRequest<>(this);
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
