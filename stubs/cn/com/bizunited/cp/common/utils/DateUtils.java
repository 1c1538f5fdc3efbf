// Stand-in for the outside library cn.com.bizunited.cp.common (not served by any registry), written from the project's callers.
package cn.com.bizunited.cp.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {

    private DateUtils() {
    }

    public static String getTimeByPattern(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    // The current time as yyyyMMddHHmmss.
    public static String getYYYYMMDDHHMMSS() {
        return getTimeByPattern(new Date(), "yyyyMMddHHmmss");
    }
}
