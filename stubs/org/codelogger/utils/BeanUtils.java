// Stand-in for the outside library org.codelogger.utils (not served by any registry), written from the project's callers.
package org.codelogger.utils;

public final class BeanUtils {

    private BeanUtils() {
    }

    // Copies the readable properties of source onto the writable properties of the same name of target.
    public static void copyProperties(Object source, Object target) {
        org.springframework.beans.BeanUtils.copyProperties(source, target);
    }

    public static <T> T newInstance(Class<T> type) {
        return org.springframework.beans.BeanUtils.instantiateClass(type);
    }
}
