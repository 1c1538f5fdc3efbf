package com.cydalix.common.transformer.geo;

import com.cydalix.common.po.geo.RegionPo;
import com.cydalix.common.po.geo.ProvincePo;
import com.google.common.base.Function;

/**
 * ProvincePo 转为地址树节点, 挂在上级节点下. null 转为 null.
 */
public class ProvincePoToGeoTreeVo implements Function<ProvincePo, GeoTreeVo> {

    @Override
    public GeoTreeVo apply(ProvincePo po) {
        if (po == null) {
            return null;
        }
        RegionPo parent = po.getRegion();
        return new GeoTreeVo("province", po.getId(), "region", parent == null ? null : parent.getId(), po.getName(), po.getStatus());
    }
}
