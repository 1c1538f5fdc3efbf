/*
 * Maps lists of objects to another class by property name, using one shared ModelMapper.
 */
package com.cydalix.util;

import java.util.ArrayList;
import java.util.List;

import org.modelmapper.ModelMapper;
import org.modelmapper.convention.MatchingStrategies;

/**
 * 按同名属性把对象映射为另一类的对象
 */
public final class DozerMapperUtils {

    private static final ModelMapper MAPPER = new ModelMapper();

    static {
        // STRICT matching maps a destination property only when all of its name tokens match a
        // source property exactly.
        MAPPER.getConfiguration().setMatchingStrategy(MatchingStrategies.STRICT);
    }

    private DozerMapperUtils() {
    }

    public static <T> List<T> mapList(List<?> sources, Class<T> targetClass) {
        List<T> result = new ArrayList<T>();
        if (sources != null) {
            for (Object source : sources) {
                // A null list gives an empty list, and null elements map to null, so for a
                // non-null input the result always has the same size.
                result.add(source == null ? null : MAPPER.map(source, targetClass));
            }
        }
        return result;
    }
}
