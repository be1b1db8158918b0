package com.live.http.httprequest;

import java.io.File;

/**
 * Settings of the shared HTTP client: timeouts {connect, read, write} in ms, TLS verification on,
 * no response cache.
 */
public class Config {
    public int[] normalTimeoutMs() {
        return new int[]{10000, 20000, 20000};
    }

    public boolean enableSSLVerification() {
        return true;
    }

    public File cacheDir() {
        return null;
    }

    public boolean enableCache() {
        return false;
    }

    public long cacheMaxSize() {
        return 0;
    }
}
