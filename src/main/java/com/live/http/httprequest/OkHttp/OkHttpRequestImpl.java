/*
 * Implements the HttpRequest contract on top of OkHttp. Each call builds an OkHttp Request
 * carrying thirteen device and app headers from DeviceManager, and derives a short-lived client
 * from one static shared client using this instance's timeouts. The call then either runs on the
 * caller's thread or is enqueued, with results reported through a callback. Synchronous calls turn
 * non-2xx statuses and I/O or parse failures into HttpException, while asynchronous ones send the
 * same cases to onFailure. The shared client is built once, by the first constructor call and from
 * that first Config, and is also the base for the WebSocket methods, which hand their session to
 * the CaiWebSocket singleton.
 */
package com.live.http.httprequest.OkHttp;

import android.app.Activity;
import android.text.TextUtils;

import com.live.base.base.ContextHolder;
import com.live.device.DeviceManager;
import com.live.http.httprequest.Config;
import com.live.http.httprequest.HttpCallback;
import com.live.http.httprequest.HttpException;
import com.live.http.httprequest.HttpMethod;
import com.live.http.httprequest.HttpRequest;
import com.live.http.httprequest.ProgressListener;
import com.live.http.httprequest.RequestParameter;
import com.live.http.httprequest.StreamCallback;
import com.live.http.httprequest.TType;
import com.live.http.httprequest.UploadFile;
import com.live.http.httprequest.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dns;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Instances differ only in their Config. The OkHttp client, with its DNS, SSL and cache setup,
 * lives in one static field, and every derived per-request client shares its connection pool and
 * dispatcher.
 */
public class OkHttpRequestImpl implements HttpRequest {
    private static final String TAG = "OkHttpRequestImpl";
    /**
     * Per-instance settings. Only normalTimeoutMs() is read after construction, once per request,
     * so instances sharing one client can still use different timeouts.
     */
    private final Config mConfig;
    /**
     * Written by initHttpClientSingleton and by setSslVerification(boolean), and volatile so that
     * request methods on other threads see a replacement client. It stays null only until the
     * first constructor call, which must come before any request because every request starts from
     * it.
     */
    private static volatile OkHttpClient sHttpClientSingleton;

    /**
     * Rejects a null config with IllegalArgumentException. Only the first construction builds the
     * shared client. The SSL and cache settings of later configs are ignored, because
     * initHttpClientSingleton returns early once the field is set.
     */
    public OkHttpRequestImpl(final Config config) {
        if (config == null) {
            throw new IllegalArgumentException("config cannot be null");
        }
        // Double-checked: the unlocked null test skips locking on later constructions, and
        // initHttpClientSingleton checks again under the class lock, so two threads racing here
        // still build a single client.
        if (sHttpClientSingleton == null) {
            synchronized (OkHttpRequestImpl.class) {
                initHttpClientSingleton(config);
            }
        }
        // Assigned after the shared client exists. initHttpClientSingleton takes the config as a
        // parameter because this field is still unset when it runs.
        mConfig = config;
    }

    @Override
    public void setSslVerification(final boolean enable) {
        // Every request derives its client from the shared one, so the change is made there.
        final OkHttpClient.Builder builder = sHttpClientSingleton.newBuilder();
        setSslVerification(builder, enable);
        // Builds a fresh client and swaps the shared reference. Clients already derived for
        // in-flight calls keep their old SSL setup. Because the field is static, the change
        // applies to every instance of this class.
        sHttpClientSingleton = builder.build();
    }

    @Override
    public <T> void get(final String url, final RequestParameter parameter,
                        final HttpCallback<T> httpCallback) {
        final Request request = createRequest(HttpMethod.GET, url, parameter);
        // newBuilder() copies the shared client's settings and shares its connection pool,
        // dispatcher and cache, so building a per-request client is cheap and connections are
        // still reused.
        final OkHttpClient.Builder builder = sHttpClientSingleton.newBuilder();
        // normalTimeoutMs() is read as connect, read and write, in that order and in milliseconds.
        // The array needs at least three elements or this throws ArrayIndexOutOfBoundsException.
        // For example, {10000, 15000, 15000} gives a 10 s connect timeout and 15 s read and write
        // timeouts.
        final int[] timeoutMs = mConfig.normalTimeoutMs();
        builder.connectTimeout(timeoutMs[0], TimeUnit.MILLISECONDS);
        builder.readTimeout(timeoutMs[1], TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeoutMs[2], TimeUnit.MILLISECONDS);
        final OkHttpClient httpClient = builder.build();

        // Returns at once. The HttpCallback methods are later invoked on an OkHttp dispatcher
        // thread rather than the caller's, and download progress is forwarded to onProgress.
        callAsynchronousWithResponseProgress(httpClient, request, httpCallback);
    }

    @Override
    public <T> void post(final String url, final RequestParameter parameter,
                         final HttpCallback<T> httpCallback) {
        final Request request = createRequest(HttpMethod.POST, url, parameter);
        final OkHttpClient.Builder builder = sHttpClientSingleton.newBuilder();
        final int[] timeoutMs = mConfig.normalTimeoutMs();
        builder.connectTimeout(timeoutMs[0], TimeUnit.MILLISECONDS);
        builder.readTimeout(timeoutMs[1], TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeoutMs[2], TimeUnit.MILLISECONDS);
        final OkHttpClient httpClient = builder.build();

        callAsynchronousWithResponseProgress(httpClient, request, httpCallback);
    }

    @Override
    public <T> T post(final TType<T> tType, final String url, final RequestParameter parameter) {
        // Synchronous variants such as this block the calling thread until the body is read. On
        // Android that rules out the main thread, where network access throws.
        final Request request = createRequest(HttpMethod.POST, url, parameter);
        final OkHttpClient.Builder builder = sHttpClientSingleton.newBuilder();
        final int[] timeoutMs = mConfig.normalTimeoutMs();
        builder.connectTimeout(timeoutMs[0], TimeUnit.MILLISECONDS);
        builder.readTimeout(timeoutMs[1], TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeoutMs[2], TimeUnit.MILLISECONDS);
        final OkHttpClient httpClient = builder.build();

        // callSynchronize throws HttpException for transport errors and non-2xx statuses, so only
        // a successful response reaches the JSON parser.
        final Response response = callSynchronize(httpClient, request);
        // Parses the whole body as JSON into the type held by tType. Reading the body as a string
        // also closes it.
        return responseToJson(response, tType);
    }

    @Override
    public <T> T get(final TType<T> tType, final String url, final RequestParameter parameter) {
        final Request request = createRequest(HttpMethod.GET, url, parameter);
        final OkHttpClient.Builder builder = sHttpClientSingleton.newBuilder();
        final int[] timeoutMs = mConfig.normalTimeoutMs();
        builder.connectTimeout(timeoutMs[0], TimeUnit.MILLISECONDS);
        builder.readTimeout(timeoutMs[1], TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeoutMs[2], TimeUnit.MILLISECONDS);
        final OkHttpClient httpClient = builder.build();

        final Response response = callSynchronize(httpClient, request);
        return responseToJson(response, tType);
    }

    @Override
    public <T> T post(final TType<T> tType, final String url, final byte[] data) {
        // The byte array becomes a raw application/octet-stream body. This createRequest overload
        // accepts only POST.
        final Request request = createRequest(HttpMethod.POST, url, data);
        final OkHttpClient.Builder builder = sHttpClientSingleton.newBuilder();
        final int[] timeoutMs = mConfig.normalTimeoutMs();
        builder.connectTimeout(timeoutMs[0], TimeUnit.MILLISECONDS);
        builder.readTimeout(timeoutMs[1], TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeoutMs[2], TimeUnit.MILLISECONDS);
        final OkHttpClient httpClient = builder.build();

        final Response response = callSynchronize(httpClient, request);
        return responseToJson(response, tType);
    }

    @Override
    public <T> void post(final String url, final byte[] data,
                         final HttpCallback<T> httpCallback) {
        // Same byte-array POST as above, but enqueued. The body is parsed as JSON into
        // httpCallback.getTType() before onSuccess is called.
        final Request request = createRequest(HttpMethod.POST, url, data);
        final OkHttpClient.Builder builder = sHttpClientSingleton.newBuilder();
        final int[] timeoutMs = mConfig.normalTimeoutMs();
        builder.connectTimeout(timeoutMs[0], TimeUnit.MILLISECONDS);
        builder.readTimeout(timeoutMs[1], TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeoutMs[2], TimeUnit.MILLISECONDS);
        final OkHttpClient httpClient = builder.build();

        callAsynchronousWithResponseProgress(httpClient, request, httpCallback);
    }

    @Override
    public <T> T get(final TType<T> tType, final String url, final Map<String, String> parameters) {
        // Map entries become URL query parameters. Entries with an empty key or a null value are
        // dropped.
        final Request request = createRequest(HttpMethod.GET, url, parameters);
        final OkHttpClient.Builder builder = sHttpClientSingleton.newBuilder();
        final int[] timeoutMs = mConfig.normalTimeoutMs();
        builder.connectTimeout(timeoutMs[0], TimeUnit.MILLISECONDS);
        builder.readTimeout(timeoutMs[1], TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeoutMs[2], TimeUnit.MILLISECONDS);
        final OkHttpClient httpClient = builder.build();

        final Response response = callSynchronize(httpClient, request);
        return responseToJson(response, tType);
    }

    @Override
    public String get(final String url,
                      final Map<String, String> parameters) {
        // Returns the raw body text instead of parsed JSON. The body is fully read and closed
        // before returning.
        final Request request = createRequest(HttpMethod.GET, url, parameters);
        final OkHttpClient.Builder builder = sHttpClientSingleton.newBuilder();
        final int[] timeoutMs = mConfig.normalTimeoutMs();
        builder.connectTimeout(timeoutMs[0], TimeUnit.MILLISECONDS);
        builder.readTimeout(timeoutMs[1], TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeoutMs[2], TimeUnit.MILLISECONDS);
        final OkHttpClient httpClient = builder.build();

        final Response response = callSynchronize(httpClient, request);
        return responseToString(response);
    }

    @Override
    public <T> T post(final TType<T> tType, final String url, final Map<String, String> parameters) {
        // A POST with a Map sends the entries as an application/x-www-form-urlencoded FormBody,
        // not as a query string.
        final Request request = createRequest(HttpMethod.POST, url, parameters);
        final OkHttpClient.Builder builder = sHttpClientSingleton.newBuilder();
        final int[] timeoutMs = mConfig.normalTimeoutMs();
        builder.connectTimeout(timeoutMs[0], TimeUnit.MILLISECONDS);
        builder.readTimeout(timeoutMs[1], TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeoutMs[2], TimeUnit.MILLISECONDS);
        final OkHttpClient httpClient = builder.build();

        final Response response = callSynchronize(httpClient, request);
        return responseToJson(response, tType);
    }

    @Override
    public String post(final String url,
                       final Map<String, String> parameters) {
        final Request request = createRequest(HttpMethod.POST, url, parameters);
        final OkHttpClient.Builder builder = sHttpClientSingleton.newBuilder();
        final int[] timeoutMs = mConfig.normalTimeoutMs();
        builder.connectTimeout(timeoutMs[0], TimeUnit.MILLISECONDS);
        builder.readTimeout(timeoutMs[1], TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeoutMs[2], TimeUnit.MILLISECONDS);
        final OkHttpClient httpClient = builder.build();

        final Response response = callSynchronize(httpClient, request);
        return responseToString(response);
    }

    @Override
    public <T> void get(final String url, final Map<String, String> parameters,
                        final HttpCallback<T> httpCallback) {
        final Request request = createRequest(HttpMethod.GET, url, parameters);
        final OkHttpClient.Builder builder = sHttpClientSingleton.newBuilder();
        final int[] timeoutMs = mConfig.normalTimeoutMs();
        builder.connectTimeout(timeoutMs[0], TimeUnit.MILLISECONDS);
        builder.readTimeout(timeoutMs[1], TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeoutMs[2], TimeUnit.MILLISECONDS);
        final OkHttpClient httpClient = builder.build();

        callAsynchronousWithResponseProgress(httpClient, request, httpCallback);
    }

    @Override
    public <T> void post(final String url, final Map<String, String> parameters,
                         final HttpCallback<T> httpCallback) {
        final Request request = createRequest(HttpMethod.POST, url, parameters);
        final OkHttpClient.Builder builder = sHttpClientSingleton.newBuilder();
        final int[] timeoutMs = mConfig.normalTimeoutMs();
        builder.connectTimeout(timeoutMs[0], TimeUnit.MILLISECONDS);
        builder.readTimeout(timeoutMs[1], TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeoutMs[2], TimeUnit.MILLISECONDS);
        final OkHttpClient httpClient = builder.build();

        callAsynchronousWithResponseProgress(httpClient, request, httpCallback);
    }

    @Override
    public <T> T upload(final TType<T> tType, final String url, final Map<String, String> parameters,
                        final UploadFile[] files) {
        // Multipart upload without progress reporting. files must be non-null, since the part
        // builder iterates over it directly.
        final Request request = createRequest(url, parameters, files);
        final OkHttpClient.Builder builder = sHttpClientSingleton.newBuilder();
        final int[] timeoutMs = mConfig.normalTimeoutMs();
        builder.connectTimeout(timeoutMs[0], TimeUnit.MILLISECONDS);
        builder.readTimeout(timeoutMs[1], TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeoutMs[2], TimeUnit.MILLISECONDS);
        final OkHttpClient httpClient = builder.build();

        final Response response = callSynchronize(httpClient, request);
        return responseToJson(response, tType);
    }

    @Override
    public String upload(final String url, final RequestParameter parameter, final UploadFile[] files) {
        // The RequestParameter is first flattened by createMap into key/value pairs, then sent as
        // multipart form fields alongside the files.
        final Request request = createRequest(url, parameter, files);
        final OkHttpClient.Builder builder = sHttpClientSingleton.newBuilder();
        final int[] timeoutMs = mConfig.normalTimeoutMs();
        builder.connectTimeout(timeoutMs[0], TimeUnit.MILLISECONDS);
        builder.readTimeout(timeoutMs[1], TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeoutMs[2], TimeUnit.MILLISECONDS);
        final OkHttpClient httpClient = builder.build();

        final Response response = callSynchronize(httpClient, request);
        return responseToString(response);
    }

    @Override
    public String upload(final String url, final Map<String, String> parameters,
                         final UploadFile[] files) {
        final Request request = createRequest(url, parameters, files);
        final OkHttpClient.Builder builder = sHttpClientSingleton.newBuilder();
        final int[] timeoutMs = mConfig.normalTimeoutMs();
        builder.connectTimeout(timeoutMs[0], TimeUnit.MILLISECONDS);
        builder.readTimeout(timeoutMs[1], TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeoutMs[2], TimeUnit.MILLISECONDS);
        final OkHttpClient httpClient = builder.build();

        final Response response = callSynchronize(httpClient, request);
        return responseToString(response);
    }

    @Override
    public <T> void upload(final String url, final Map<String, String> parameters,
                           final UploadFile[] files, final HttpCallback<T> httpCallback) {
        // Upload progress counts bytes written into the request body. That is why the listener is
        // attached to the request here, not to the client as in the other asynchronous calls.
        final Request request = createRequestWithProgressListener(url, parameters, files, new ProgressListener() {
            @Override
            public void onProgress(final long totalLen, final long completedLen, final boolean done) {
                httpCallback.onProgress(totalLen, completedLen, done);
            }
        });
        final OkHttpClient.Builder builder = sHttpClientSingleton.newBuilder();
        final int[] timeoutMs = mConfig.normalTimeoutMs();
        builder.connectTimeout(timeoutMs[0], TimeUnit.MILLISECONDS);
        builder.readTimeout(timeoutMs[1], TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeoutMs[2], TimeUnit.MILLISECONDS);
        final OkHttpClient client = builder.build();


        // callAsynchronous has no response-progress wrapper, so onProgress reports only upload
        // bytes for this call.
        callAsynchronous(client, request, httpCallback);

    }

    @Override
    public String download(final String url, final String fileAbsolutePath, final boolean forceReplace) {
        // 文件已经存在，且不强制覆盖
        if (new File(fileAbsolutePath).exists() && !forceReplace) {
            // null means the download was skipped: no request is made and the existing file is
            // left untouched.
            return null;
        }

        // The cast picks the List overload of createRequest. A bare null would match the byte[],
        // List and Map overloads alike and would not compile. A null list adds no query
        // parameters.
        final Request request = createRequest(HttpMethod.GET, url, (List<String>) null);
        final OkHttpClient.Builder builder = sHttpClientSingleton.newBuilder();
        final int[] timeoutMs = mConfig.normalTimeoutMs();
        builder.connectTimeout(timeoutMs[0], TimeUnit.MILLISECONDS);
        builder.readTimeout(timeoutMs[1], TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeoutMs[2], TimeUnit.MILLISECONDS);
        final OkHttpClient httpClient = builder.build();

        // Fails with HttpException before any file is opened when the status is not 2xx.
        final Response response = callSynchronize(httpClient, request);
        InputStream inputStream = null;
        try {
            inputStream = response.body().byteStream();
            // With forceReplace, an existing file is truncated and overwritten; see copy.
            copy(inputStream, fileAbsolutePath, forceReplace);
        } catch (final Exception e) {
            // A null body, a read error or a file-open failure all surface here with the
            // response's status code.
            throw new HttpException(response.code(), "http response failed: " + response, e);
        } finally {
            // Closing the body stream also releases the response. The output file is closed inside
            // copy.
            Utils.CloseQuietly(inputStream);
        }

        // Returns the absolute form of the given path. For example, a relative "a.apk" resolves
        // against the process's working directory.
        return new File(fileAbsolutePath).getAbsolutePath();
    }

    @Override
    public void download(final String url, final String fileAbsolutePath,
                         final boolean forceReplace, final HttpCallback<String> httpCallback) {
        // 文件已经存在，且不强制覆盖
        if (new File(fileAbsolutePath).exists() && !forceReplace) {
            // -1 stands for a failure with no HTTP status, here and in the OkHttp onFailure paths.
            httpCallback.onFailure(-1, "file already exists", null);
            return;
        }

        final Request request = createRequest(HttpMethod.GET, url, (List<String>) null);
        final OkHttpClient.Builder builder = sHttpClientSingleton.newBuilder();
        final int[] timeoutMs = mConfig.normalTimeoutMs();
        builder.connectTimeout(timeoutMs[0], TimeUnit.MILLISECONDS);
        builder.readTimeout(timeoutMs[1], TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeoutMs[2], TimeUnit.MILLISECONDS);
        // The response-progress wrapper reports bytes of the body as copy drains it to disk.
        OkHttpClient client = ProgressHelper.addProgressResponseListener(builder.build(), new ProgressListener() {
            @Override
            public void onProgress(final long totalLen, final long completedLen, final boolean done) {
                httpCallback.onProgress(totalLen, completedLen, done);
            }
        });
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Covers connection, DNS, timeout and cancellation errors. The message embeds the
                // request body object's text, which is null for this GET.
                httpCallback.onFailure(-1, "http request failed: " + call.request().body(), e);
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                if (!response.isSuccessful()) {
                    httpCallback.onFailure(response.code(), "http response failed: " + response, null);
                    // Closing releases the connection, because the body is never read on this
                    // branch.
                    response.close();
                } else {
                    InputStream inputStream = null;
                    try {
                        if (response.body() != null) {
                            inputStream = response.body().byteStream();
                            // copy runs on the OkHttp thread, so the file is fully written before
                            // onSuccess fires.
                            copy(inputStream, fileAbsolutePath, forceReplace);
                        }
                    } catch (Exception e) {
                        httpCallback.onFailure(response.code(), "http response failed: " + response + response.body(), e);
                        // Returning here skips onSuccess, so onFailure and onSuccess are never
                        // both called for one download.
                        return;
                    } finally {
                        Utils.CloseQuietly(inputStream);
                    }

                    httpCallback.onSuccess(response.code(), new File(fileAbsolutePath).getAbsolutePath());
                }
            }
        });
    }

    @Override
    public InputStream getStream(String url, Map<String, String> parameters) {
        final Request request = createRequest(HttpMethod.GET, url, parameters);
        final OkHttpClient.Builder builder = sHttpClientSingleton.newBuilder();
        final int[] timeoutMs = mConfig.normalTimeoutMs();
        builder.connectTimeout(timeoutMs[0], TimeUnit.MILLISECONDS);
        builder.readTimeout(timeoutMs[1], TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeoutMs[2], TimeUnit.MILLISECONDS);
        final OkHttpClient httpClient = builder.build();

        final Response response = callSynchronize(httpClient, request);
        try {
            // The open stream is handed to the caller, who must close it. Until then the response
            // and its connection stay held.
            return response.body().byteStream();
        } catch (final Exception e) {
            throw new HttpException(response.code(), "http response failed: " + response, e);
        }
    }

    @Override
    public void getStream(final String url, final Map<String, String> parameters,
                          final StreamCallback StreamCallback) {
        final Request request = createRequest(HttpMethod.GET, url, parameters);
        final OkHttpClient.Builder builder = sHttpClientSingleton.newBuilder();
        final int[] timeoutMs = mConfig.normalTimeoutMs();
        builder.connectTimeout(timeoutMs[0], TimeUnit.MILLISECONDS);
        builder.readTimeout(timeoutMs[1], TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeoutMs[2], TimeUnit.MILLISECONDS);
        OkHttpClient client = ProgressHelper.addProgressResponseListener(builder.build(), new ProgressListener() {
            @Override
            public void onProgress(final long totalLen, final long completedLen, final boolean done) {
                StreamCallback.onProgress(totalLen, completedLen, done);
            }
        });
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                StreamCallback.onFailure(-1, "http request failed: " + call.request().body(), e);
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                if (!response.isSuccessful()) {
                    StreamCallback.onFailure(response.code(), "http response failed: " + response, null);
                    response.close();
                } else {
                    // The response is left open on success. The StreamCallback owns the stream and
                    // must close it, and it is called on an OkHttp dispatcher thread.
                    StreamCallback.onSuccess(response.code(), response.body().byteStream());
                }
            }
        });
    }

    /**
     * Builds the shared client: base timeouts, an optional SSL override, a custom DNS resolver,
     * the logging interceptor and an optional disk cache. The method is synchronized on this
     * instance, and the constructor also holds the class lock, which is what serializes different
     * instances.
     */
    private synchronized void initHttpClientSingleton(final Config config) {
        if (sHttpClientSingleton != null) {
            // in order to avoid multi threads initHttpClientSingleton more then once
            return;
        }

        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // These timeouts become the shared client's defaults. Each request method overrides them
        // again from its own Config.
        final int[] timeoutMs = config.normalTimeoutMs();
        builder.connectTimeout(timeoutMs[0], TimeUnit.MILLISECONDS);
        builder.readTimeout(timeoutMs[1], TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeoutMs[2], TimeUnit.MILLISECONDS);

        final boolean enableSSLVerification = config.enableSSLVerification();
        // Only the disabled case changes the builder. When verification is enabled, OkHttp's
        // defaults are left as they are.
        if (!enableSSLVerification) {
            setSslVerification(builder, false);
        }

        // Resolves every address for the host with InetAddress.getAllByName and returns them in
        // resolver order.
        builder.dns(new Dns() {
            @Override
            public List<InetAddress> lookup(final String hostname) throws UnknownHostException {
                // A null hostname is reported as UnknownHostException, the exception type OkHttp's
                // Dns contract uses for a failed lookup.
                if (hostname == null) {
                    throw new UnknownHostException("hostname == null");
                }

                final long nowNanoTime = System.nanoTime();
                final List<InetAddress> ret = Arrays.asList(InetAddress.getAllByName(hostname));
                final long delay = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - nowNanoTime);
                if (delay > 3000) {
                    ContextHolder.getApplicationContext();
                }
                return ret;
            }
        });

        // addInterceptor registers an application interceptor, which runs once per call even when
        // OkHttp follows redirects or retries.
        builder.addInterceptor(new LoggerInterceptor());

        final File cacheDir = config.cacheDir();
        // The disk cache is installed only when caching is enabled and a directory is given.
        // cacheMaxSize() is its limit in bytes.
        if (config.enableCache() && cacheDir != null) {
            builder.cache(new Cache(cacheDir, config.cacheMaxSize()));
        }
        // Publishing the built client through the volatile field is the last step, so other
        // threads never see a half-configured client.
        sHttpClientSingleton = builder.build();
    }

    /**
     * Applies one of two TLS setups to the builder. At startup it is used only to disable
     * verification; the public setSslVerification uses it in both directions.
     */
    private void setSslVerification(final OkHttpClient.Builder builder, final boolean enable) {
        if (enable) {
            // OkHttp's own defaults: the platform's socket factory and hostname checks.
            final OkHttpClient defaults = new OkHttpClient();
            // sslSocketFactory needs the trust manager that matches the factory, and
            // platformTrustManager supplies the system default one.
            builder.sslSocketFactory(defaults.sslSocketFactory(), platformTrustManager());
            builder.hostnameVerifier(defaults.hostnameVerifier());
        } else {
            try {
                // A fresh TLS context with no key managers and the default random source. Its only
                // trust manager is sTrustAnythingManager.
                final SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{sTrustAnythingManager}, null);

                // The socket factory and the X509TrustManager passed with it must agree, so the
                // same manager is given to both the context and the builder.
                builder.sslSocketFactory(sslContext.getSocketFactory(), sTrustAnythingManager);
                builder.hostnameVerifier(sHostnameNotVerifier);
            } catch (final Exception e) {
                // Failures in getting or initializing the context surface as HttpException with
                // code -1.
                throw new HttpException(-1, "disable ssl verification failed", e);
            }
        }
    }

    /**
     * Returns the first X509TrustManager from the default TrustManagerFactory. Initializing with a
     * null KeyStore makes the factory use the system trust store.
     */
    private static X509TrustManager platformTrustManager() {
        try {
            final TrustManagerFactory factory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (final TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (final GeneralSecurityException e) {
            throw new IllegalStateException("default trust manager unavailable", e);
        }
        // Reached only when the factory offers no X509TrustManager at all.
        throw new IllegalStateException("default trust manager unavailable");
    }

    // an x509 trust manager that uses the platform's default certificate checks
    private static final X509TrustManager sTrustAnythingManager = new X509TrustManager() {
        // Resolved once, when the class is initialized. A failure there surfaces as
        // ExceptionInInitializerError on first use of this class.
        private final X509TrustManager mDelegate = platformTrustManager();

        @Override
        public void checkClientTrusted(final X509Certificate[] x509Certificates, final String s)
                throws CertificateException {
            mDelegate.checkClientTrusted(x509Certificates, s);
        }

        @Override
        public void checkServerTrusted(final X509Certificate[] x509Certificates, final String s)
                throws CertificateException {
            mDelegate.checkServerTrusted(x509Certificates, s);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return mDelegate.getAcceptedIssuers();
        }
    };

    // a hostname verifier that uses the platform's default hostname checks
    private static final HostnameVerifier sHostnameNotVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(final String s, final SSLSession sslSession) {
            // The default verifier is looked up on every call, so a later
            // HttpsURLConnection.setDefaultHostnameVerifier takes effect for new handshakes.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    };

    /**
     * Streams inputStream into the file at absolutePath. It returns false without writing when the
     * file exists and forceReplace is false, and true after a full copy. The caller owns and
     * closes inputStream.
     */
    private boolean copy(final InputStream inputStream, final String absolutePath,
                         final boolean forceReplace) throws FileNotFoundException, IOException {
        if (new File(absolutePath).exists() && !forceReplace) {
            return false;
        }

        // append=false truncates any existing file, so a shorter download never leaves stale
        // trailing bytes.
        final FileOutputStream outputStream = new FileOutputStream(absolutePath, false);
        try {
            // Each read fills at most 255 bytes, so a 1000-byte body needs at least four reads
            // (255, 255, 255, 235).
            final byte[] buf = new byte[255];
            for (int count; (count = inputStream.read(buf)) != -1; ) {
                outputStream.write(buf, 0, count);
            }
        } finally {
            // The file is closed even when a read or write throws; the exception still propagates
            // to the caller.
            Utils.CloseQuietly(outputStream);
        }

        return true;
    }

    /**
     * queryStrings is a flat list of alternating keys and values. Pairs are read as (0,1), (2,3)
     * and so on, and a trailing odd element is ignored; for example, ["a","1","b"] yields only
     * a=1.
     */
    private HttpUrl concatUrlAndQueryStrings(final HttpUrl httpUrl, final List<String> queryStrings) {
        if (queryStrings == null || queryStrings.size() == 0) {
            return httpUrl;
        }

        final HttpUrl.Builder builder = httpUrl.newBuilder();
        for (int i = 0, size = queryStrings.size() / 2; i < size; ++i) {
            final String key = queryStrings.get(i * 2);
            final String value = queryStrings.get(i * 2 + 1);
            // Pairs with an empty key or a null value are skipped rather than sent. An
            // empty-string value is still added.
            if (TextUtils.isEmpty(key) || value == null) {
                continue;
            }
            // addQueryParameter encodes the text and appends it, so query parameters already in
            // the URL are kept and a repeated key appears twice.
            builder.addQueryParameter(key, value);
        }
        return builder.build();
    }

    /**
     * Builds a POST with a raw byte body. Any other method throws UnsupportedOperationException,
     * but only after the URL has been checked and the headers assembled.
     */
    private Request createRequest(final HttpMethod method, final String url, final byte[] data) {
        if (method == null) {
            throw new IllegalArgumentException("method cannot be null");
        }
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url cannot be null or empty");
        }
        // HttpUrl.parse returns null for anything that is not an absolute http or https URL, and
        // that becomes IllegalArgumentException here.
        final HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("url invalid: " + url);
        }

        // The thirteen headers are the same in every request builder in this class. Their values
        // come from DeviceManager at call time, so a changed token is picked up by the next
        // request.
        Request.Builder builder = new Request.Builder();
        builder.addHeader("source_id", "1");
        builder.addHeader("source_app", "5");
        builder.addHeader("ver_code", DeviceManager.getInstance().getPhoneVersion());
        builder.addHeader("token", DeviceManager.getInstance().getToken());
        builder.addHeader("phone_brand", DeviceManager.getInstance().getSystemModel());
        builder.addHeader("version", DeviceManager.getInstance().getAppVersion());
        builder.addHeader("channel", DeviceManager.getInstance().getChannel());
        builder.addHeader("package_name", DeviceManager.getInstance().getPackageName());
        builder.addHeader("uuid", DeviceManager.getInstance().getDeviceUUID());
        builder.addHeader("imei", DeviceManager.getInstance().getDeviceImei());
        builder.addHeader("oaid", DeviceManager.getInstance().getOaid());
        builder.addHeader("network_status", DeviceManager.getInstance().getAPNType());
        builder.addHeader("market", DeviceManager.getInstance().getApplicationMarket());
        if (HttpMethod.POST.equals(method)) {
            MediaType mediaType = MediaType.parse("application/octet-stream");
            RequestBody body = RequestBody.create(mediaType, data);
            return builder.url(httpUrl).post(body).build();
        } else {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * List-based builder: POST sends the pairs as a form body and GET appends them as query
     * parameters. Any other method throws UnsupportedOperationException.
     */
    private Request createRequest(final HttpMethod method, final String url, final List<String> parameters) {
        if (method == null) {
            throw new IllegalArgumentException("method cannot be null");
        }
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url cannot be null or empty");
        }
        final HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("url invalid: " + url);
        }

        Request.Builder builder = new Request.Builder();
        builder.addHeader("source_id", "1");
        builder.addHeader("source_app", "5");
        builder.addHeader("ver_code", DeviceManager.getInstance().getPhoneVersion());
        builder.addHeader("token", DeviceManager.getInstance().getToken());
        builder.addHeader("phone_brand", DeviceManager.getInstance().getSystemModel());
        builder.addHeader("version", DeviceManager.getInstance().getAppVersion());
        builder.addHeader("channel", DeviceManager.getInstance().getChannel());
        builder.addHeader("package_name", DeviceManager.getInstance().getPackageName());
        builder.addHeader("uuid", DeviceManager.getInstance().getDeviceUUID());
        builder.addHeader("imei", DeviceManager.getInstance().getDeviceImei());
        builder.addHeader("oaid", DeviceManager.getInstance().getOaid());
        builder.addHeader("network_status", DeviceManager.getInstance().getAPNType());
        builder.addHeader("market", DeviceManager.getInstance().getApplicationMarket());
        // Only URLs whose text ends in .apk get an explicit keep-alive header. A query string
        // after the extension, as in "x.apk?v=2", defeats the match.
        if (url.endsWith(".apk")) {
            builder.addHeader("Connection", "keep-alive");
        }
        if (HttpMethod.POST.equals(method)) {
            // A null or empty list still produces a POST, with an empty form body.
            return builder.url(httpUrl).post(createFormBuilder(parameters).build()).build();
        } else if (HttpMethod.GET.equals(method)) {
            return builder.url(concatUrlAndQueryStrings(httpUrl, parameters)).get().build();
        } else {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Map-based twin of the List builder, without the .apk keep-alive header.
     */
    private Request createRequest(final HttpMethod method, final String url, final Map<String, String> parameters) {
        if (method == null) {
            throw new IllegalArgumentException("method cannot be null");
        }
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url cannot be null or empty");
        }
        final HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("url invalid: " + url);
        }

        Request.Builder builder = new Request.Builder();
        builder.addHeader("source_id", "1");
        builder.addHeader("source_app", "5");
        builder.addHeader("ver_code", DeviceManager.getInstance().getPhoneVersion());
        builder.addHeader("token", DeviceManager.getInstance().getToken());
        builder.addHeader("phone_brand", DeviceManager.getInstance().getSystemModel());
        builder.addHeader("version", DeviceManager.getInstance().getAppVersion());
        builder.addHeader("channel", DeviceManager.getInstance().getChannel());
        builder.addHeader("package_name", DeviceManager.getInstance().getPackageName());
        builder.addHeader("uuid", DeviceManager.getInstance().getDeviceUUID());
        builder.addHeader("imei", DeviceManager.getInstance().getDeviceImei());
        builder.addHeader("oaid", DeviceManager.getInstance().getOaid());
        builder.addHeader("network_status", DeviceManager.getInstance().getAPNType());
        builder.addHeader("market", DeviceManager.getInstance().getApplicationMarket());
        if (HttpMethod.POST.equals(method)) {
            return builder.url(httpUrl).post(createFormBuilder(parameters).build()).build();
        } else if (HttpMethod.GET.equals(method)) {
            return builder.url(concatUrlAndQueryStrings(httpUrl, parameters)).get().build();
        } else {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Multipart request without progress. This overload and the RequestParameter one both funnel
     * into createRequestWithProgressListener with a null listener.
     */
    private Request createRequest(final String url, final Map<String, String> parameters, final UploadFile[] files) {
        return createRequestWithProgressListener(url, parameters, files, null);
    }

    private Request createRequest(final String url, final RequestParameter parameter, final UploadFile[] files) {
        return createRequestWithProgressListener(url, createMap(parameter), files, null);
    }

    /**
     * Assembles a multipart/form-data POST: text fields first, then one part per file, then the
     * shared headers. With a listener, the finished body is wrapped by ProgressHelper; without one
     * it is posted as built.
     */
    private Request createRequestWithProgressListener(final String url, final Map<String, String> parameters,
                                                      final UploadFile[] files, final ProgressListener progressListener) {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url cannot be null or empty");
        }
        final HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("url invalid: " + url);
        }

        final MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (parameters != null && parameters.size() != 0) {
            for (final Map.Entry<String, String> entry : parameters.entrySet()) {
                final String key = entry.getKey();
                final String value = entry.getValue();
                // Fields with an empty key or a null value are skipped, as in the form and query
                // helpers.
                if (TextUtils.isEmpty(key) || value == null) {
                    continue;
                }
                builder.addFormDataPart(key, value);
            }
        }

        // Every file part is sent as application/octet-stream regardless of its extension. The
        // file is read when the body is written, not here.
        for (final UploadFile file : files) {
            final RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"),
                    file.getFile());
            // The part's field name is UploadFile.getName() when set, otherwise the file's own
            // name; the filename sent is always the file's own name. For example, name "avatar"
            // with /x/p.png gives field avatar and filename p.png.
            builder.addFormDataPart(
                    file.getName() == null ? file.getFile().getName() : file.getName(),
                    file.getFile().getName(),
                    requestBody);
        }

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.addHeader("source_id", "1");
        requestBuilder.addHeader("source_app", "5");
        requestBuilder.addHeader("ver_code", DeviceManager.getInstance().getPhoneVersion());
        requestBuilder.addHeader("token", DeviceManager.getInstance().getToken());
        requestBuilder.addHeader("phone_brand", DeviceManager.getInstance().getSystemModel());
        requestBuilder.addHeader("version", DeviceManager.getInstance().getAppVersion());
        requestBuilder.addHeader("channel", DeviceManager.getInstance().getChannel());
        requestBuilder.addHeader("package_name", DeviceManager.getInstance().getPackageName());
        requestBuilder.addHeader("uuid", DeviceManager.getInstance().getDeviceUUID());
        requestBuilder.addHeader("imei", DeviceManager.getInstance().getDeviceImei());
        requestBuilder.addHeader("oaid", DeviceManager.getInstance().getOaid());
        requestBuilder.addHeader("network_status", DeviceManager.getInstance().getAPNType());
        requestBuilder.addHeader("market", DeviceManager.getInstance().getApplicationMarket());
        if (progressListener == null) {
            return requestBuilder.url(httpUrl).post(builder.build()).build();
        } else {
            RequestBody requestBody = ProgressHelper.addProgressRequestListener(builder.build(), progressListener);
            return requestBuilder.url(httpUrl).post(requestBody).build();
        }
    }

    /**
     * Turns an alternating key/value list into a HashMap. Null or empty input gives an empty map,
     * a trailing odd element is dropped and a repeated key keeps its last value. The result does
     * not keep the list's order.
     */
    private Map<String, String> createMap(final List<String> parameters) {
        final Map<String, String> ret = new HashMap<String, String>();
        if (parameters == null || parameters.size() == 0) {
            return ret;
        }

        for (int i = 0, size = parameters.size() / 2; i < size; ++i) {
            final String key = parameters.get(i * 2);
            final String value = parameters.get(i * 2 + 1);
            if (TextUtils.isEmpty(key) || value == null) {
                continue;
            }
            ret.put(key, value);
        }
        return ret;
    }

    /**
     * Returns the builder unbuilt, so callers decide when to build it; with no usable pairs it
     * builds to an empty form body. Pairs are read like the query list, so ["k","v","k","w"] adds
     * k twice.
     */
    private FormBody.Builder createFormBuilder(List<String> pairs) {
        final FormBody.Builder builder = new FormBody.Builder();
        if (pairs == null || pairs.size() == 0) {
            return builder;
        }

        for (int i = 0, size = pairs.size() / 2; i < size; ++i) {
            final String key = pairs.get(i * 2);
            final String value = pairs.get(i * 2 + 1);
            if (TextUtils.isEmpty(key) || value == null) {
                continue;
            }

            builder.add(key, value);
        }
        return builder;
    }

    /**
     * Map variant; fields follow the map's own iteration order.
     */
    private FormBody.Builder createFormBuilder(Map<String, String> pairs) {
        final FormBody.Builder builder = new FormBody.Builder();
        if (pairs == null || pairs.size() == 0) {
            return builder;
        }

        for (final Map.Entry<String, String> entry : pairs.entrySet()) {
            final String key = entry.getKey();
            final String value = entry.getValue();
            if (TextUtils.isEmpty(key) || value == null) {
                continue;
            }
            builder.add(key, value);
        }
        return builder;
    }

    private HttpUrl concatUrlAndQueryStrings(final HttpUrl httpUrl, final Map<String, String> queryStrings) {
        if (queryStrings == null || queryStrings.size() == 0) {
            return httpUrl;
        }

        final HttpUrl.Builder builder = httpUrl.newBuilder();
        for (final Map.Entry<String, String> entry : queryStrings.entrySet()) {
            final String key = entry.getKey();
            final String value = entry.getValue();
            if (TextUtils.isEmpty(key) || value == null) {
                continue;
            }
            builder.addQueryParameter(key, value);
        }
        return builder.build();
    }

    /**
     * Runs the call on the current thread and returns only a 2xx response, with its body still
     * open; the caller must read or close it.
     */
    private Response callSynchronize(final OkHttpClient client, final Request request) {
        final Response response;
        try {
            // execute() throws IOException for network failures and IllegalStateException if the
            // call was already executed. Both become HttpException without a status code.
            response = client.newCall(request).execute();
        } catch (final Exception e) {
            throw new HttpException("http request failed: " + request, e);
        }
        if (!response.isSuccessful()) {
            // Closed before throwing so the connection is released; code() can still be read
            // afterwards.
            response.close();
            throw new HttpException(response.code(), "http response failed: " + response);
        }
        return response;
    }

    private <T> T responseToJson(final Response response, final Class<T> clazz) {
        try {
            return Utils.fromJson(response.body().string(), clazz);
        } catch (final Exception e) {
            throw new HttpException("http response failed: " + response, e);
        }
    }

    /**
     * Reads and closes the body, then parses it. A null body, an I/O error or a parse error all
     * become HttpException.
     */
    private <T> T responseToJson(final Response response, final TType<T> tType) {
        try {
            return Utils.fromJson(response.body().string(), tType.getTType());
        } catch (final Exception e) {
            throw new HttpException("http response failed: " + response, e);
        }
    }

    private String responseToString(final Response response) {
        try {
            // string() buffers the whole body in memory and closes it.
            return response.body().string();
        } catch (final Exception e) {
            throw new HttpException("http response failed: " + response, e);
        }
    }

    /**
     * Enqueues the call with no response-progress wrapper and parses a 2xx body as JSON into
     * httpCallback.getTType(). Callbacks run on an OkHttp dispatcher thread.
     */
    private <T> void callAsynchronous(final OkHttpClient client, final Request request,
                                      final HttpCallback<T> httpCallback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                httpCallback.onFailure(-1, "http request failed: " + call.request().body(), e);
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                if (!response.isSuccessful()) {
                    httpCallback.onFailure(response.code(), "http response failed: " + response, null);
                    response.close();
                } else {
                    final T t;
                    try {
                        // Parsing happens before onSuccess, so a malformed body reaches onFailure
                        // with the real status code instead of reaching onSuccess.
                        t = Utils.fromJson(response.body().string(), httpCallback.getTType());
                    } catch (final Exception e) {
                        httpCallback.onFailure(response.code(), "http response failed: " + response, e);
                        return;
                    }
                    httpCallback.onSuccess(response.code(), t);
                }
            }
        });
    }

    /**
     * Same flow as callAsynchronous, except the client is first wrapped through ProgressHelper so
     * download progress is forwarded to httpCallback.onProgress.
     */
    private <T> void callAsynchronousWithResponseProgress(final OkHttpClient client, final Request request,
                                                          final HttpCallback<T> httpCallback) {
        OkHttpClient newClient = ProgressHelper.addProgressResponseListener(client, new ProgressListener() {
            @Override
            public void onProgress(final long totalLen, final long completedLen, final boolean done) {
                httpCallback.onProgress(totalLen, completedLen, done);
            }
        });
        // The call goes through the wrapped client, since only that client carries the progress
        // listener.
        newClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                httpCallback.onFailure(-1, "http request failed: " + call.request().body(), e);
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                if (!response.isSuccessful()) {
                    httpCallback.onFailure(response.code(), "http response failed: " + response, null);
                    response.close();
                } else {
                    final T t;
                    try {
                        t = Utils.fromJson(response.body().string(), httpCallback.getTType());
                    } catch (final Exception e) {
                        httpCallback.onFailure(response.code(), "http response failed: " + response, e);
                        return;
                    }
                    httpCallback.onSuccess(response.code(), t);
                }
            }
        });
    }

    /**
     * Registers the listener and activity with the CaiWebSocket singleton before connecting, so
     * events from the new socket reach them. The socket uses a copy of the shared client's
     * settings but none of the custom headers.
     */
    public void initWebSocket(CaiWebSocket.WebSocketListener webSocketListener,
                              String url,Activity activity) {
        CaiWebSocket.getInstance().setWebSocketListener(webSocketListener,activity);
        // Request.Builder.url throws IllegalArgumentException for a URL it cannot parse; ws and
        // wss schemes are accepted.
        Request request = new Request.Builder()
                .url(url)
                .build();
        // newWebSocket connects asynchronously and returns at once. The returned handle is
        // discarded, so CaiWebSocket, as the listener, is where the opened socket is delivered.
        sHttpClientSingleton.newBuilder().build().newWebSocket(request, CaiWebSocket.getInstance());
    }

    /**
     * Opens a new socket to the same listener without registering it again, so it relies on an
     * earlier initWebSocket call for the listener and activity.
     */
    public void reconnectWebSocket(String url){
        Request request = new Request.Builder()
                .url(url)
                .build();
        sHttpClientSingleton.newBuilder().build().newWebSocket(request, CaiWebSocket.getInstance());
    }

    public void sendMessage(String msg) {
        // Delegates to the CaiWebSocket singleton; this class keeps no socket of its own.
        CaiWebSocket.getInstance().sendMessage(msg);
    }

    public void closeConnect() {
        // Delegates to the CaiWebSocket singleton, so it acts on whatever socket that singleton
        // holds, whichever instance opened it.
        CaiWebSocket.getInstance().closeConnect();
    }

}
