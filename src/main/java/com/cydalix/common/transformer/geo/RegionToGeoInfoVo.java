package com.cydalix.common.transformer.geo;

import com.cydalix.common.po.geo.RegionPo;
import com.cydalix.common.vo.geo.GeoInfoVo;
import com.google.common.base.Function;

/**
 * RegionPo 转为地址管理节点, voType 为 "region". null 转为 null.
 */
public class RegionToGeoInfoVo implements Function<RegionPo, GeoInfoVo> {

    @Override
    public GeoInfoVo apply(RegionPo po) {
        if (po == null) {
            return null;
        }
        GeoInfoVo vo = new GeoInfoVo();
        vo.setId(po.getId());
        vo.setName(po.getName());
        vo.setCode(po.getCode());
        vo.setbaiduName(po.getBaiduname());
        vo.setDescription(po.getDescription());
        vo.setIdx(po.getIdx());
        vo.setWeight(po.getWeight());
        vo.setStatus(po.getStatus());
        vo.setVoType("region");
        vo.setParentId(0);
        vo.setParentName("全国");
        return vo;
    }
}
