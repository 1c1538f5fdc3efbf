/*
 * Guava function mapping a CityPo to its id; a null city gives a null id rather than an exception.
 */
package com.cydalix.transformer;

import com.cydalix.common.po.geo.CityPo;
import com.google.common.base.Function;

import java.io.Serializable;

/**
 * 根据CityPo获取CityPo的ID
 */

public class CityPoToCityId implements Function<CityPo, Integer>, Serializable {

    @Override
    public Integer apply(CityPo po) {
        if (po != null) {
            return po.getId();
        }
        return null;
    }
}
