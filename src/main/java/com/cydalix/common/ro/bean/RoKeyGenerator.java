/*
 * Derives every per-class key from the class's simple name, so two classes with the same simple
 * name in different packages share their keys.
 */
package com.cydalix.common.ro.bean;

/**
 * Redis对象的键: "ro:" + 类名 + ":" + id
 */
public final class RoKeyGenerator {

    private RoKeyGenerator() {
    }

    public static String getKeyPrefix(Class<?> roClass) {
        return "ro:" + roClass.getSimpleName() + ":";
    }

    public static String getHashKey(Class<?> roClass, Object id) {
        // Appends the id's string form: getHashKey(NoticeRo.class, 7L) gives "ro:NoticeRo:7".
        return getKeyPrefix(roClass) + id;
    }

    /** 该类所有对象id的集合 */
    public static String getIdsKey(Class<?> roClass) {
        return "ro-ids:" + roClass.getSimpleName();
    }
}
