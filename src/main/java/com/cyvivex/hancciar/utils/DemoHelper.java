/*
 * Finds a device identifier and passes it to an AppIdsUpdater callback, and reads PEM certificate
 * text from the app assets. getDeviceIds walks a chain of identifier sources and reports the first
 * non-empty one. onSupport is the listener entry point and forwards the supplier's OAID to the
 * same callback. Both paths share the callback fixed at construction.
 */
package com.cyvivex.hancciar.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.live.device.DeviceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DemoHelper implements IIdentifierListener {
    /**
     * Receives every identifier found; onSupport checks it for null, getDeviceIds does not.
     */
    private final AppIdsUpdater appIdsUpdater;
    public static final String TAG = "DemoHelper";
    //证书路径，放在assets下
    public static final String ASSET_FILE_NAME_CERT = "com.cyvivex.hancciar.cert.pem";
    public static final int HELPER_VERSION_CODE = 20210928;
    private boolean isCertInit = false;//证书初始化结果
    public boolean isSDKLogOn = true;//是否开启sdk日志

    public DemoHelper(AppIdsUpdater updater) {
        this.appIdsUpdater = updater;
    }

    /**
     * Tries the cached OAID, then DeviceIdentifier's OAID, Android ID and pseudo ID in that order,
     * stopping at the first non-empty value, so onIdsValid runs at most once per call; if all four
     * are empty it is never called.
     */
    public void getDeviceIds(Context cxt) {
        String oaid = DeviceManager.getInstance().getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            appIdsUpdater.onIdsValid(oaid);
        } else {
                oaid = DeviceIdentifier.getOAID(cxt);
                if (!TextUtils.isEmpty(oaid)) {
                    appIdsUpdater.onIdsValid(oaid);
                } else {
                    oaid = DeviceIdentifier.getAndroidID(cxt);
                    if (!TextUtils.isEmpty(oaid)) {
                        appIdsUpdater.onIdsValid(oaid);
                    } else {
                        oaid = DeviceIdentifier.getPseudoID();
                        if (!TextUtils.isEmpty(oaid)) {
                            appIdsUpdater.onIdsValid(oaid);
                        }
                    }
                }

        }
    }

    @Override
    public void onSupport(IdSupplier idSupplier) {
        if (idSupplier == null) {
            Log.w(TAG, "onSupport: supplier is null");
            return;
        }

        if (appIdsUpdater == null) {
            Log.w(TAG, "onSupport: callbackListener is null");
            return;
        }

        // The OAID is forwarded without an emptiness check, so the callback may receive null or an
        // empty string here.
        String ids = idSupplier.getOAID();
        Log.d(TAG, "onSupport: ids: " + "\n" + ids);
        appIdsUpdater.onIdsValid(ids);
    }

    /**
     * Each line is joined back with '\n', so non-empty output always ends in a newline even if the
     * asset did not; an empty asset gives "" and a missing or unreadable one also gives "" instead
     * of throwing.
     */
    public static String loadPemFromAssetFile(Context context, String assetsFileName) {
        try (InputStream is = context.getAssets().open(assetsFileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            StringBuilder sb = new StringBuilder();
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                sb.append(line).append('\n');
            }
            return sb.toString();
        } catch (IOException e) {
            Log.e(TAG, "loadPemFromAssetFile failed");
            return "";
        }
    }



    public interface AppIdsUpdater {
        void onIdsValid(String ids);
    }
}
