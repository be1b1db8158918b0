// Stand-in for Huawei AppGallery Connect's AGConnectServicesConfig (com.huawei.agconnect):
// the app ships no agconnect-services.json, so every value is empty.
package com.huawei.agconnect.config;

import android.content.Context;

public class AGConnectServicesConfig {

    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig();
    }

    public String getString(String path) {
        return "";
    }
}
