// Stand-in for the outside library cn.com.bizunited.cp.common (not served by any registry), written from the project's callers.
package cn.com.bizunited.cp.common.utils;

import org.modelmapper.ModelMapper;
import org.modelmapper.convention.MatchingStrategies;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

// Maps between beans by matching property names (strict matching, so similar names never collide).
public final class ModelMapperUtils {

    private static final ModelMapper MAPPER = new ModelMapper();

    static {
        MAPPER.getConfiguration().setMatchingStrategy(MatchingStrategies.STRICT);
    }

    private ModelMapperUtils() {
    }

    public static <T> T toParse(Object source, Class<T> type) {
        return source == null ? null : MAPPER.map(source, type);
    }

    public static <T> List<T> toParseList(Collection<?> sources, Class<T> type) {
        List<T> result = new ArrayList<T>();
        if (sources != null) {
            for (Object source : sources) {
                result.add(toParse(source, type));
            }
        }
        return result;
    }
}
