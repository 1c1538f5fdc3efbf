/*
 * Turns a request object into a string-to-string parameter map by reading, through reflection, the
 * instance fields of its class and of every superclass up to this base.
 */
package com.cydalix.vo.ximu.iinterface;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 徙木接口请求对象的基类: toMap 把每个非空字段按字段名放入参数表, 枚举取 name(), 其余取 String.valueOf
 */
public abstract class AbstractReqVo {

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // Starts at the runtime subclass, so if a superclass declares a field with the same name,
        // a non-null subclass value wins because of the containsKey check.
        for (Class<?> c = getClass(); c != AbstractReqVo.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                // Required because the subclasses declare their fields private.
                field.setAccessible(true);
                try {
                    Object value = field.get(this);
                    if (value != null && !map.containsKey(field.getName())) {
                        // Enums go out by name, so ProductId.PROD_GBCK_WINE becomes
                        // "PROD_GBCK_WINE"; other values use String.valueOf, so Integer 150000
                        // becomes "150000".
                        map.put(field.getName(), value instanceof Enum ? ((Enum<?>) value).name() : String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return map;
    }
}
