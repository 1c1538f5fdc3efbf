/*
 * Generic response envelope with public fields; getErrorCode folds the error map into a single
 * string.
 */
package com.cydalix.vo.ximu.iinterface;

import java.util.Map;

/**
 * 徙木接口的返回: code为"200"时成功, data为各接口的返回数据; 失败时errors为 错误编码 -> 说明
 */
public class RespVo<T> {

    public String code;

    public String msg;

    public T data;

    public Map<String, String> errors;

    /**
     * 错误编码: errors的编码以逗号连接, 没有errors时为code
     */
    public String getErrorCode() {
        if (errors == null || errors.isEmpty()) {
            return code;
        }
        // Joins only the map's keys; for example, keys E1 and E2 give "E1,E2", in whatever order
        // the map iterates them.
        return String.join(",", errors.keySet());
    }
}
