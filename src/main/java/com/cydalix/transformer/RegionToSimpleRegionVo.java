/*
 * A stateless Guava function that copies only the id, name and code of a region into a dropdown
 * option, so one instance can be reused for any number of regions.
 */
package com.cydalix.transformer;

import com.cydalix.common.vo.geo.AreaDomainObject;
import com.cydalix.common.vo.geo.SimpleRegionVo;
import com.google.common.base.Function;

import java.io.Serializable;

/**
 * 任一级地区(大区/省/市/区/商圈)转为下拉选项; null 转为 null.
 */
public class RegionToSimpleRegionVo implements Function<AreaDomainObject, SimpleRegionVo>, Serializable {

    @Override
    public SimpleRegionVo apply(AreaDomainObject area) {
        if (area == null) {
            return null;
        }
        SimpleRegionVo vo = new SimpleRegionVo();
        vo.setId(area.getId());
        vo.setName(area.getName());
        vo.setCode(area.getCode());
        return vo;
    }
}
