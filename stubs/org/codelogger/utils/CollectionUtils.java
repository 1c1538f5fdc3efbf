// Stand-in for the outside library org.codelogger.utils (not served by any registry), written from the project's callers.
package org.codelogger.utils;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static <T> T getFirstOrNull(Iterable<T> iterable) {
        if (iterable == null) {
            return null;
        }
        Iterator<T> iterator = iterable.iterator();
        return iterator.hasNext() ? iterator.next() : null;
    }

    public static <T> T getFirstNotNullValue(Iterable<T> iterable) {
        if (iterable != null) {
            for (T value : iterable) {
                if (value != null) {
                    return value;
                }
            }
        }
        return null;
    }

    public static <T> T getLastElement(Iterable<T> iterable) {
        if (iterable instanceof List) {
            List<T> list = (List<T>) iterable;
            return list.isEmpty() ? null : list.get(list.size() - 1);
        }
        T last = null;
        if (iterable != null) {
            for (T value : iterable) {
                last = value;
            }
        }
        return last;
    }
}
