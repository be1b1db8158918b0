package com.live.uikit.crop;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Makes a Crop whose screens return their results to the given host.
 */
public class CropFactory {

    public static Crop newCrop(Activity activity) {
        return new Crop(activity, null, null);
    }

    public static Crop newCrop(Fragment fragment) {
        return new Crop(null, fragment, null);
    }

    public static Crop newCrop(android.app.Fragment fragment) {
        return new Crop(null, null, fragment);
    }
}
