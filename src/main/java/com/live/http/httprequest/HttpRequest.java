/*
 * Declares the client calls in three shapes. Overloads taking a TType token return the parsed body
 * at once, those returning String give the body text, and those taking an HttpCallback or
 * StreamCallback report later. Parameters come as RequestParameter pairs, a String map or a raw
 * byte body. Uploads add UploadFile parts, downloads name a target path, and getStream hands back
 * the body as a stream.
 */
package com.live.http.httprequest;

import java.io.InputStream;
import java.util.Map;

/**
 * HTTP client API; OkHttpRequestImpl is the implementation. Failures surface as HttpException.
 */
public interface HttpRequest {
    void setSslVerification(boolean enable);

    <T> void get(String url, RequestParameter parameter, HttpCallback<T> httpCallback);

    <T> void post(String url, RequestParameter parameter, HttpCallback<T> httpCallback);

    <T> T post(TType<T> tType, String url, RequestParameter parameter);

    <T> T get(TType<T> tType, String url, RequestParameter parameter);

    <T> T post(TType<T> tType, String url, byte[] data);

    <T> void post(String url, byte[] data, HttpCallback<T> httpCallback);

    <T> T get(TType<T> tType, String url, Map<String, String> parameters);

    String get(String url, Map<String, String> parameters);

    <T> T post(TType<T> tType, String url, Map<String, String> parameters);

    String post(String url, Map<String, String> parameters);

    <T> void get(String url, Map<String, String> parameters, HttpCallback<T> httpCallback);

    <T> void post(String url, Map<String, String> parameters, HttpCallback<T> httpCallback);

    <T> T upload(TType<T> tType, String url, Map<String, String> parameters, UploadFile[] files);

    String upload(String url, RequestParameter parameter, UploadFile[] files);

    String upload(String url, Map<String, String> parameters, UploadFile[] files);

    <T> void upload(String url, Map<String, String> parameters, UploadFile[] files, HttpCallback<T> httpCallback);

    String download(String url, String fileAbsolutePath, boolean forceReplace);

    void download(String url, String fileAbsolutePath, boolean forceReplace, HttpCallback<String> httpCallback);

    InputStream getStream(String url, Map<String, String> parameters);

    /**
     * This is the callback form of getStream: StreamCallback reports progress, then either a
     * failure or the body stream.
     */
    void getStream(String url, Map<String, String> parameters, StreamCallback streamCallback);
}
