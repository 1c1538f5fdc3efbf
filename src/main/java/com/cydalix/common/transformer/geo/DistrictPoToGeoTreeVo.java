/*
 * Turns a district entity into a tree node of type "district" placed under its city node.
 */
package com.cydalix.common.transformer.geo;

import com.cydalix.common.po.geo.CityPo;
import com.cydalix.common.po.geo.DistrictPo;
import com.google.common.base.Function;

/**
 * DistrictPo 转为地址树节点, 挂在上级节点下. null 转为 null.
 */
public class DistrictPoToGeoTreeVo implements Function<DistrictPo, GeoTreeVo> {

    @Override
    public GeoTreeVo apply(DistrictPo po) {
        if (po == null) {
            return null;
        }
        CityPo parent = po.getCity();
        // Without a city the parent becomes "#". District 7 in city 3 becomes "district_7" under
        // "city_3".
        return new GeoTreeVo("district", po.getId(), "city", parent == null ? null : parent.getId(), po.getName(), po.getStatus());
    }
}
