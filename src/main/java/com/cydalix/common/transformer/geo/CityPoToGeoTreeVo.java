/*
 * Turns a city entity into a tree node of type "city" placed under its province node.
 */
package com.cydalix.common.transformer.geo;

import com.cydalix.common.po.geo.ProvincePo;
import com.cydalix.common.po.geo.CityPo;
import com.google.common.base.Function;

/**
 * CityPo 转为地址树节点, 挂在上级节点下. null 转为 null.
 */
public class CityPoToGeoTreeVo implements Function<CityPo, GeoTreeVo> {

    @Override
    public GeoTreeVo apply(CityPo po) {
        if (po == null) {
            return null;
        }
        ProvincePo parent = po.getProvince();
        // Without a province the parent becomes "#", so the node shows at the top level. City 3 in
        // province 1 becomes "city_3" under "province_1".
        return new GeoTreeVo("city", po.getId(), "province", parent == null ? null : parent.getId(), po.getName(), po.getStatus());
    }
}
