/*
 * Guava function that reduces a Nuomi order statement to its order id, so a list of statements can
 * be transformed into a list of ids.
 */
package com.cydalix.transformer;

import com.cydalix.vo.nuomi.NuomiOrderStatementVo;
import com.google.common.base.Function;

import java.io.Serializable;

/**
 * Trans NuomiOrderStatementVo to its order id
 */

public class NuomiOrderStatementVoToNuomiOrderIds implements Function<NuomiOrderStatementVo,
        Long>, Serializable {


    @Override
    public Long apply(NuomiOrderStatementVo vo) {
        return vo.getOrderId();
    }
}
