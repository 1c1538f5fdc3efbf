/*
 * Reflection helper that copies non-null bean properties between objects of possibly different
 * classes.
 */
package com.cydalix.util;

import java.beans.PropertyDescriptor;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Bean属性复制
 */
public final class BeanUtils {

    private BeanUtils() {
    }

    /** 把src中非空的同名可读属性复制到dest的可写属性 */
    public static void copyPropertysWithoutNull(Object dest, Object src) {
        for (PropertyDescriptor descriptor : PropertyUtils.getPropertyDescriptors(src)) {
            String name = descriptor.getName();
            // "class" is skipped, together with any property that is unreadable on src or
            // unwritable on dest, so getClass is never copied.
            if ("class".equals(name) || !PropertyUtils.isReadable(src, name) || !PropertyUtils.isWriteable(dest, name)) {
                continue;
            }
            try {
                Object value = PropertyUtils.getProperty(src, name);
                // Null values are passed over so dest keeps its own value; for example, src name
                // "x" and age null leave dest.age unchanged.
                if (value != null) {
                    PropertyUtils.setProperty(dest, name, value);
                }
            } catch (ReflectiveOperationException | IllegalArgumentException e) {
                // 类型不同的同名属性不复制
            }
        }
    }
}
