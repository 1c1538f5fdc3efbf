/*
 * Copies a business entity's id, name, code, baiduname, index, weight and status into a new
 * GeoInfoVo, and attaches its district as the parent.
 */
package com.cydalix.common.transformer.geo;

import com.cydalix.common.po.geo.DistrictPo;
import com.cydalix.common.po.geo.BusinessPo;
import com.cydalix.common.vo.geo.GeoInfoVo;
import com.google.common.base.Function;

/**
 * BusinessPo 转为地址管理节点, voType 为 "business". null 转为 null.
 */
public class BusinessToGeoInfoVo implements Function<BusinessPo, GeoInfoVo> {

    @Override
    public GeoInfoVo apply(BusinessPo po) {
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
        vo.setVoType("business");
        // Parent id and name are set only when a district exists. Otherwise they keep whatever a
        // new GeoInfoVo holds, and no exception is thrown.
        DistrictPo parent = po.getDistrict();
        if (parent != null) {
            vo.setParentId(parent.getId());
            vo.setParentName(parent.getName());
        }
        return vo;
    }
}
