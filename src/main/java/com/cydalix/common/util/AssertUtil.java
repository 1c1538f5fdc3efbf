package com.cydalix.common.util;

import com.cydalix.exception.CommonException;

public final class AssertUtil {

    private AssertUtil() {
    }

    public static void AssertNotNull(Object obj) throws CommonException {
        if (obj == null) {
            throw new CommonException("对象不能为空", 900);
        }
    }
}
