// Stand-in for Aliyun one-key login's PnsReporter (com.mobile.auth.gatewayauth): SDK logging.
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    public void setLoggerEnable(boolean enable) {
    }
}
