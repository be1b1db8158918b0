package com.cyvivex.hancciar.view.news.im;

/**
 * The IM account of the user signed in; cleared on logout.
 */
public class DemoCache {
    private static String account;

    public static void clear() {
        account = null;
    }
}
