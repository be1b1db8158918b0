/*
 * Formats epoch-millisecond strings for display: parseTime as a rough age relative to now,
 * parseFormatTime as a morning or afternoon clock time in the default time zone. Both throw
 * NumberFormatException for text that is not a whole number.
 */
package com.cyvivex.hancciar.view.base.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ToolKit {

    public static String parseTime(String msgTime) {
        String strTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long prestamp = Long.parseLong(msgTime);
        long timeDiff = System.currentTimeMillis() - prestamp;
        // Differences below 1000 ms, including negative ones from future stamps, and those from
        // 1001 to 59999 ms go to "刚刚"; for example, 150000 ms gives 150000 / 60000 = 2, so "2分钟前".
        if (timeDiff >= 1000L && (timeDiff <= 1000L || timeDiff >= 60000L)) {
            if (timeDiff > 60000L && timeDiff < 3600000L) {
                strTime = (timeDiff / 60000L) + "分钟前";
            } else if (timeDiff > 3600000L && timeDiff < 86400000L) {
                strTime = (timeDiff / 3600000L) + "小时前";
            } else if (timeDiff > 86400000L) {
                strTime = (timeDiff / 86400000L) + "天前";
            }
        } else {
            strTime = "刚刚";
        }
        return strTime;
    }


    public static String parseFormatTime(String msgTime){
        long prestamp = Long.parseLong(msgTime);
        Date date = new Date(prestamp);
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(date);
        String amOrPm = "上午";
        if(mCalendar.get(Calendar.HOUR_OF_DAY) < 12){
            amOrPm = "上午";
        } else {
            amOrPm = "下午";
        }
        // Calendar.HOUR is 0 at noon, which needs the special case; minutes are not zero-padded,
        // so 14:07 gives "下午2:7" and 00:30 gives "上午0:30".
        String hour = (mCalendar.get(Calendar.HOUR_OF_DAY) == 12 ? 12 : mCalendar.get(Calendar.HOUR)) + ":" + mCalendar.get(Calendar.MINUTE);
        return amOrPm + hour ;
    }
}
