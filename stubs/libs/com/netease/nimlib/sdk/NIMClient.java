// Stands in for the NetEase NIM SDK (com.netease.nimlib); see com.netease.nimlib.sdk.StandInCloud.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.Cloud;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    /** Stores the options; with a LoginInfo, initSDK signs that account in (auto-login). */
    public static void config(Context context, LoginInfo info, SDKOptions options) {
        Cloud.configure(context, info, options);
    }

    public static void initSDK() {
        Cloud.initSDK();
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object s = services.get(clazz);
        if (s == null) {
            try {
                // Unlike the real SDK, which hands out its own implementations of service
                // interfaces, this stub makes one instance of the class it is given through its
                // no-argument constructor and caches it per class. A class that cannot be
                // instantiated that way ends in IllegalArgumentException.
                services.put(clazz, s = clazz.newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(clazz.getName(), e);
            }
        }
        return (T) s;
    }

    /** The signed-in account, or null. */
    public static String getCurrentAccount() {
        return Cloud.account();
    }

    public static StatusCode getStatus() {
        return Cloud.status();
    }

    public static void toggleNotification(boolean on) {
        Cloud.setNotification(on, null);
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        Cloud.setNotification(true, config);
    }
}
