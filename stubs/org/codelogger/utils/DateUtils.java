// Stand-in for the outside library org.codelogger.utils (not served by any registry), written from the project's callers.
package org.codelogger.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    private static final String[] DEFAULT_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyyMMddHHmmss", "yyyyMMdd"};

    private DateUtils() {
    }

    public static String getDateFormat(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    // Parses with the given pattern (English month and AM/PM names); an unparsable text is an IllegalArgumentException.
    public static Date getDateFromString(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(text.trim());
        } catch (ParseException e) {
            throw new IllegalArgumentException("Date [" + text + "] does not match pattern [" + pattern + "]", e);
        }
    }

    // Tries the usual date-time patterns, longest first.
    public static Date getDateFromString(String text) {
        if (text == null) {
            return null;
        }
        for (String pattern : DEFAULT_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
            format.setLenient(false);
            try {
                return format.parse(text.trim());
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        throw new IllegalArgumentException("Unparsable date [" + text + "]");
    }

    public static Date formatToStartOfDay(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
