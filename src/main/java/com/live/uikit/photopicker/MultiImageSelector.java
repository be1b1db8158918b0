package com.live.uikit.photopicker;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the picture picker (MultiImageSelectorActivity) for one picture (single) or up to count
 * pictures (multi). The result intent carries the picked files' paths as the ArrayList<String>
 * extra "select_result".
 */
public class MultiImageSelector {

    public static final String EXTRA_RESULT = "select_result";

    private boolean mMulti = true;
    private int mCount = 9;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    public MultiImageSelector single() {
        mMulti = false;
        return this;
    }

    public MultiImageSelector multi() {
        mMulti = true;
        return this;
    }

    public MultiImageSelector count(int count) {
        mCount = count;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_MAX_COUNT, mMulti ? mCount : 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
