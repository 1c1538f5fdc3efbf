package com.cydalix.common.transformer.geo;

import com.cydalix.common.po.geo.RegionPo;
import com.cydalix.common.po.geo.ProvincePo;
import com.cydalix.common.vo.geo.GeoInfoVo;
import com.google.common.base.Function;

/**
 * ProvincePo 转为地址管理节点, voType 为 "province". null 转为 null.
 */
public class ProvinceToGeoInfoVo implements Function<ProvincePo, GeoInfoVo> {

    @Override
    public GeoInfoVo apply(ProvincePo po) {
        if (po == null) {
            return null;
        }
        GeoInfoVo vo = new GeoInfoVo();
        vo.setId(po.getId());
        vo.setName(po.getName());
        vo.setCode(po.getCode());
        vo.setbaiduName(po.getBaiduname());
        vo.setIdx(po.getIdx());
        vo.setWeight(po.getWeight());
        vo.setStatus(po.getStatus());
        vo.setVoType("province");
        RegionPo parent = po.getRegion();
        if (parent != null) {
            vo.setParentId(parent.getId());
            vo.setParentName(parent.getName());
        }
        return vo;
    }
}
