/*
 * Turns a millisecond timestamp into a relative Chinese label by comparing it with the current
 * clock and local midnight.
 */
package com.ralvalor.moments.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示工具
 */
public class DateUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /**
     * 距现在的时间：一分钟内"刚刚"，一小时内"N分钟前"，当天"N小时前"，前一天"昨天"，更早显示日期
     *
     * @param time 毫秒时间戳
     */
    public static String getTimeStringFromNow(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        // A timestamp in the future gives a negative difference and also shows as just now.
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            // Whole minutes, rounded down: 150000 ms ago gives 2.
            return diff / MINUTE + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long todayStart = today.getTimeInMillis();
        // Anything after local midnight counts as today: at 11:30 an 08:00 timestamp is 3.5 hours
        // old and shows 3; earlier ones fall to yesterday or a date.
        if (time >= todayStart) {
            return diff / HOUR + "小时前";
        }
        today.add(Calendar.DAY_OF_MONTH, -1);
        if (time >= today.getTimeInMillis()) {
            return "昨天";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }
}
