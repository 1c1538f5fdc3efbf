// Stand-in for the outside library org.codelogger.utils (not served by any registry), written from the project's callers.
package org.codelogger.utils;

public final class ExceptionUtils {

    // Thrower of IllegalArgumentException: ExceptionUtils.iae.throwIfNull(value, message).
    public static final Thrower iae = new Thrower();

    private ExceptionUtils() {
    }

    public static final class Thrower {

        private Thrower() {
        }

        public void throwIfNull(Object value, String message) {
            if (value == null) {
                throw new IllegalArgumentException(message);
            }
        }

        public void throwIfTrue(boolean condition, String message) {
            if (condition) {
                throw new IllegalArgumentException(message);
            }
        }
    }
}
