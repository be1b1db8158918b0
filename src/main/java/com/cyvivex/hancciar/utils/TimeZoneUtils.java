package com.cyvivex.hancciar.utils;

/**
 * The clock the call requests are stamped with and compared against.
 */
public class TimeZoneUtils {

    /**
     * Milliseconds since the epoch, the same in every time zone.
     */
    public static long getTime() {
        return System.currentTimeMillis();
    }
}
