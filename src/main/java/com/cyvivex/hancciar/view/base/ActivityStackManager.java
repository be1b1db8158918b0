package com.cyvivex.hancciar.view.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The BaseActivity screens that are alive, in the order they were created.
 */
public class ActivityStackManager {
    private static final ActivityStackManager sInstance = new ActivityStackManager();
    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return sInstance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    /**
     * Drops the activity from the stack and finishes it if it is still running.
     */
    public void finishActivity(Activity activity) {
        mActivities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
