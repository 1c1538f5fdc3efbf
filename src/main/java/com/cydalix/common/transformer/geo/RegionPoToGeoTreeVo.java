package com.cydalix.common.transformer.geo;

import com.cydalix.common.po.geo.RegionPo;
import com.google.common.base.Function;

/**
 * RegionPo 转为地址树节点, 挂在上级节点下 (大区挂在根 "#" 下). null 转为 null.
 */
public class RegionPoToGeoTreeVo implements Function<RegionPo, GeoTreeVo> {

    @Override
    public GeoTreeVo apply(RegionPo po) {
        if (po == null) {
            return null;
        }
        return new GeoTreeVo("region", po.getId(), null, null, po.getName(), po.getStatus());
    }
}
