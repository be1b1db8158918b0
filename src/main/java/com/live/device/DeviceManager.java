/*
 * Gathers device, app and session values from the application context, which ContextHolder
 * supplies on every call, so the singleton keeps no Context of its own. The token goes through
 * StorageManager under the key "token". The device id sits in separate "device" shared preferences
 * and is generated once from a random UUID. Channel and app version come from PackageManager, OS
 * release and model from Build, and the network type from ConnectivityManager's active network.
 * Lookup failures fall back to fixed strings such as "oss", "" or "none".
 */
package com.live.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.live.base.base.ContextHolder;
import com.live.storage.StorageManager;

import java.util.UUID;

/**
 * Device and session values sent as request headers; every getter returns non-null. The token
 * lives in StorageManager, so it survives restarts and goes with StorageManager.clear().
 */
public class DeviceManager {
    private static final String KEY_TOKEN = "token";
    private static final String KEY_UUID = "device_uuid";
    /**
     * Created on the first getInstance call; the synchronized method keeps concurrent first calls
     * from building two.
     */
    private static DeviceManager sInstance;

    public static synchronized DeviceManager getInstance() {
        if (sInstance == null) {
            sInstance = new DeviceManager();
        }
        return sInstance;
    }

    private Context context() {
        return ContextHolder.getApplicationContext();
    }

    private StorageManager storage() {
        return StorageManager.getInstance(context());
    }

    public String getToken() {
        String token = storage().getString(KEY_TOKEN);
        // When no token is stored, for instance after StorageManager.clear(), this reads as an
        // empty string.
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        storage().putString(KEY_TOKEN, token);
    }

    public String getOaid() {
        return "";
    }

    /**
     * The store channel from the manifest meta-data "CHANNEL"; "oss" (own site) when none is set.
     */
    public String getApplicationMarket() {
        try {
            ApplicationInfo info = context().getPackageManager()
                    .getApplicationInfo(context().getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString returns null for a value that isn't a string, so a numeric CHANNEL
            // also ends in "oss".
            if (info.metaData != null && info.metaData.getString("CHANNEL") != null) {
                return info.metaData.getString("CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "oss";
    }

    public String getChannel() {
        return getApplicationMarket();
    }

    public String getPhoneVersion() {
        // String.valueOf turns a null field into the text "null", which keeps the non-null
        // contract.
        return String.valueOf(Build.VERSION.RELEASE);
    }

    public String getSystemModel() {
        return String.valueOf(Build.MODEL);
    }

    public String getAppVersion() {
        try {
            String name = context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getPackageName() {
        return context().getPackageName();
    }

    /**
     * A random id made on first use and kept in the "device" preferences, which sign-out leaves.
     */
    public String getDeviceUUID() {
        SharedPreferences prefs = context().getSharedPreferences("device", Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        // Only the first call, or one after these preferences are wiped, generates an id; apply()
        // saves it in the background while the value is returned at once.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    public String getDeviceImei() {
        return "";
    }

    /**
     * "wifi", "mobile" or "none" for the active network.
     */
    public String getAPNType() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
