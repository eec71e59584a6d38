/*
 * Formats dates, millisecond timestamps and month offsets from now with a pattern in the default
 * locale, building a new SimpleDateFormat on each call.
 */
package com.melbetor.library.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtil {

    public static String getDateString(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * @param timestamp 毫秒
     */
    public static String getDateString(Long timestamp, String format) {
        // The Long is unboxed, so a null timestamp throws NullPointerException.
        return getDateString(new Date(timestamp), format);
    }

    /**
     * 当前月加上offset个月（负数为之前的月份）后按format格式化
     */
    public static String getPreviousMonth(int offset, String format) {
        Calendar calendar = Calendar.getInstance();
        // Calendar clamps the day to the target month's length, e.g. March 31 with offset -1 gives
        // the last day of February.
        calendar.add(Calendar.MONTH, offset);
        return getDateString(calendar.getTime(), format);
    }
}
