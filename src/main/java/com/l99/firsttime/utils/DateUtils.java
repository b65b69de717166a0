/*
 * Formats dates given as strings or as epoch milliseconds into display text, through shared
 * SimpleDateFormat instances in the default time zone. String input goes through the Date(String)
 * constructor, so it must be in a form Date.parse accepts. An unparsable string throws
 * IllegalArgumentException.
 */
package com.l99.firsttime.utils;

import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * SimpleDateFormat keeps state while formatting, so these shared instances must be used from
     * one thread at a time. MONTH_DAY_TIME_FORMAT and TIME_FORMAT print the AM/PM marker of the
     * default locale.
     */
    protected static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    protected static SimpleDateFormat MONTH_DAY_TIME_FORMAT = new SimpleDateFormat("MM-dd h:mm a");
    protected static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd");
    protected static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat(
            "h:mm a");

    /**
     * Empty input yields "" here, while the other string-based methods return null.
     */
    public static String getDateStringByUTCWithToday(String utcDate) {
        StringBuilder sBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(utcDate)) {
            String time = DATE_TIME_FORMAT.format(new Date(utcDate));
            Log.e("test",time);
            String today = DATE_TIME_FORMAT.format(new Date());
            // compare the whole "yyyy-MM-dd" part
            if (TextUtils.equals(time.substring(0, 10), today.substring(0, 10))) {
                // substring(10) keeps the leading space, so a time today prints as "今天 14:05" and
                // any other day prints with its full date.
                sBuilder.append("今天").append(time.substring(10));
            } else {
                sBuilder.append(time);
            }
        }
        return sBuilder.toString();
    }
    public static String getDateStringByUTCWithHour(String utcDate) {
       // Returns null for null or empty input.
       if(!TextUtils.isEmpty(utcDate))
           return MONTH_DAY_TIME_FORMAT.format(new Date(utcDate));
        return null;
    }
    public static String getDateStringByUTCWithDate(String utcDate) {
        if(!TextUtils.isEmpty(utcDate))
         return  DATE_FORMAT.format(new Date(utcDate));
        return null;
    }

    /**
     * Uses the default time zone, so the same milliseconds can print as a different day on devices
     * set to different zones.
     */
    public static String getDateStringByMillisecondsDate(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        return DATE_FORMAT.format(calendar.getTime());
    }
    public static String getHourTimeStringByUTC(String utcDate) {
        if(!TextUtils.isEmpty(utcDate))
            return  TIME_FORMAT.format(new Date(utcDate));
        return null;
    }

    public static String getHourTimeStringByMillisecondsDate(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        return TIME_FORMAT.format(calendar.getTime());
    }
    public static String getDateStringByNow(){
        return MONTH_DAY_TIME_FORMAT.format(new Date());
    }
}
