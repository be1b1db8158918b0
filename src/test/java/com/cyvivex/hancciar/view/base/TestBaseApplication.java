package com.cyvivex.hancciar.view.base;

import com.cyvivex.hancciar.testsupport.Leftovers;

/**
 * The application as every test runs it: Robolectric picks "Test" + the manifest's application class by itself.
 * Robolectric ends the application after each test (onTerminate); then whatever the test left running is closed.
 */
public class TestBaseApplication extends BaseApplication {
    private final Leftovers leftovers = new Leftovers();

    @Override
    public void onCreate() {
        registerActivityLifecycleCallbacks(leftovers);
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        leftovers.close();
        super.onTerminate();
    }
}
