// Stand-in for the outside library org.codelogger.utils (not served by any registry), written from the project's callers.
package org.codelogger.utils;

// getValue(x) gives x, or the type's zero value (0, false) when x is null.
public final class ValueUtils {

    private ValueUtils() {
    }

    public static Integer getValue(Integer value) {
        return value == null ? Integer.valueOf(0) : value;
    }

    public static Long getValue(Long value) {
        return value == null ? Long.valueOf(0L) : value;
    }

    public static Double getValue(Double value) {
        return value == null ? Double.valueOf(0D) : value;
    }

    public static Boolean getValue(Boolean value) {
        return value == null ? Boolean.FALSE : value;
    }

    // The number left-padded with zeros to at least length digits.
    public static String toString(long number, int length) {
        String digits = String.valueOf(Math.abs(number));
        StringBuilder builder = new StringBuilder(number < 0 ? "-" : "");
        for (int i = digits.length(); i < length; i++) {
            builder.append('0');
        }
        return builder.append(digits).toString();
    }
}
