// Stand-in for the outside library cn.com.bizunited.cp.common (not served by any registry), written from the project's callers.
package cn.com.bizunited.cp.common.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

public final class FastJsonUtils {

    private FastJsonUtils() {
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T toObject(String json, Class<T> type) {
        return JSON.parseObject(json, type);
    }

    public static <T> List<T> toObjectList(String json, Class<T> type) {
        return JSON.parseArray(json, type);
    }
}
