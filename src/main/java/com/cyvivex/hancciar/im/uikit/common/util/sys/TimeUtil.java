package com.cyvivex.hancciar.im.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the chat layer.
 */
public class TimeUtil {

    /** Seconds as "mm:ss", or "HH:mm:ss" from one hour on; 0 or less gives "00:00". */
    public static String secToTime(int time) {
        if (time <= 0) {
            return "00:00";
        }
        int hour = time / 3600;
        int minute = time % 3600 / 60;
        int second = time % 60;
        String ms = String.format(Locale.US, "%02d:%02d", minute, second);
        return hour == 0 ? ms : String.format(Locale.US, "%02d:", hour) + ms;
    }

    /** "HH:mm" today, "昨天 HH:mm" yesterday, else "MM-dd HH:mm" (with the year when not this year). */
    public static String getTimeShowString(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        String hm = format("HH:mm", millis);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return format("yyyy-MM-dd ", millis) + hm;
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return hm;
        }
        return days == 1 ? "昨天 " + hm : format("MM-dd ", millis) + hm;
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
