// Stand-in for the outside library org.codelogger.utils (not served by any registry), written from the project's callers.
package org.codelogger.utils;

public final class JudgeUtils {

    private JudgeUtils() {
    }

    public static boolean allIsNotNull(Object... values) {
        if (values == null) {
            return false;
        }
        for (Object value : values) {
            if (value == null) {
                return false;
            }
        }
        return true;
    }

    // True when both are present and a < b.
    public static <T extends Comparable<? super T>> boolean lessThan(T a, T b) {
        return a != null && b != null && a.compareTo(b) < 0;
    }
}
