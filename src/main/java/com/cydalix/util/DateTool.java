/*
 * Formats and parses dates with the patterns in the constants, and computes day offsets and month
 * boundaries. A fresh SimpleDateFormat is created on every call because that class is not
 * thread-safe and these static methods can run concurrently. The month helpers parse yyyyMM into a
 * local-time Calendar at the first day of that month, shift it by whole months, and then format
 * its first and last day.
 */
package com.cydalix.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.alibaba.fastjson.JSONObject;

/**
 * 日期工具. 日期时间格式 yyyy-MM-dd HH:mm:ss, 日格式 yyyy-MM-dd, 月份格式 yyyyMM
 */
public final class DateTool {

    private static final String DATETIME = "yyyy-MM-dd HH:mm:ss";

    private static final String DAY = "yyyy-MM-dd";

    /**
     * One day is 86,400,000 ms; the constant is a long, so days * DAY_MILLIS is computed in long
     * arithmetic.
     */
    private static final long DAY_MILLIS = 24L * 3600 * 1000;

    private DateTool() {
    }

    public static Timestamp nowTimestamp() {
        return new Timestamp(System.currentTimeMillis());
    }

    public static String nowStr() {
        return longToDateStr(System.currentTimeMillis(), DATETIME);
    }

    public static String getNowDate() {
        return longToDateStr(System.currentTimeMillis(), DATETIME);
    }

    public static String getNowFmtDatetime(String pattern) {
        return longToDateStr(System.currentTimeMillis(), pattern);
    }

    public static String longToDateStr(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** "yyyy-MM-dd HH:mm:ss" 或 "yyyy-MM-dd" 转为时间戳; 格式不符时抛出IllegalArgumentException */
    public static Timestamp getTimestamp(String text) {
        if (text == null) {
            return null;
        }
        try {
            String value = text.trim();
            // Leading and trailing spaces are trimmed first. Text longer than the 10 characters of
            // yyyy-MM-dd is parsed with the datetime pattern; anything else is parsed as a day at
            // 00:00:00 local time.
            return new Timestamp(new SimpleDateFormat(value.length() > DAY.length() ? DATETIME : DAY).parse(value).getTime());
        } catch (ParseException e) {
            throw new IllegalArgumentException("日期格式不正确: " + text, e);
        }
    }

    public static Timestamp newTimestamp(String text) {
        return getTimestamp(text);
    }

    /** 现在之前days天的毫秒时间 */
    public static long beforeDays(int days) {
        // Negative days give a time in the future.
        return System.currentTimeMillis() - days * DAY_MILLIS;
    }

    public static Date afterDays(Date date, int days) {
        return new Date(date.getTime() + days * DAY_MILLIS);
    }

    /** 该月(yyyyMM)首末日: CurrentMonthStartDay, CurrentMonthEndDay (yyyy-MM-dd) */
    public static JSONObject buildMonthStartDayAndEndDay(String yearMonth) throws ParseException {
        Calendar month = month(yearMonth, 0);
        JSONObject result = new JSONObject();
        result.put("CurrentMonthStartDay", firstDay(month));
        result.put("CurrentMonthEndDay", lastDay(month));
        return result;
    }

    /** 上月首末日: PreviousMonthStartDay, PreviousMonthEndDay (yyyy-MM-dd) */
    public static JSONObject buildPreviousMonthStartDayAndEndDay(String yearMonth) throws ParseException {
        Calendar month = month(yearMonth, -1);
        JSONObject result = new JSONObject();
        result.put("PreviousMonthStartDay", firstDay(month));
        result.put("PreviousMonthEndDay", lastDay(month));
        return result;
    }

    /** 该月最后一天 23:59:59 */
    public static Timestamp buildMonthEndDayTimestamp(String yearMonth) throws ParseException {
        Calendar month = month(yearMonth, 1);
        // Offset 1 gives the first instant of the next month; subtracting 1000 ms lands on
        // 23:59:59 of the requested month's last day.
        return new Timestamp(month.getTimeInMillis() - 1000L);
    }

    private static Calendar month(String yearMonth, int offset) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new SimpleDateFormat("yyyyMM").parse(yearMonth));
        // Calendar.add carries into the year, so offset -1 on a January gives December of the year
        // before.
        calendar.add(Calendar.MONTH, offset);
        return calendar;
    }

    private static String firstDay(Calendar month) {
        return new SimpleDateFormat(DAY).format(month.getTime());
    }

    private static String lastDay(Calendar month) {
        // Cloned so the caller's Calendar keeps the first day; getActualMaximum gives 28, 29, 30
        // or 31 according to the month and leap year.
        Calendar last = (Calendar) month.clone();
        last.set(Calendar.DAY_OF_MONTH, last.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new SimpleDateFormat(DAY).format(last.getTime());
    }
}
