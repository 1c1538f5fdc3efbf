/*
 * Copies a city entity's id, name, code, baiduname, index, weight and status into a new GeoInfoVo,
 * and attaches its province as the parent.
 */
package com.cydalix.common.transformer.geo;

import com.cydalix.common.po.geo.ProvincePo;
import com.cydalix.common.po.geo.CityPo;
import com.cydalix.common.vo.geo.GeoInfoVo;
import com.google.common.base.Function;

/**
 * CityPo 转为地址管理节点, voType 为 "city". null 转为 null.
 */
public class CityToGeoInfoVo implements Function<CityPo, GeoInfoVo> {

    @Override
    public GeoInfoVo apply(CityPo po) {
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
        vo.setVoType("city");
        // Parent id and name are filled only when a province exists. Otherwise they keep the
        // defaults of a new GeoInfoVo.
        ProvincePo parent = po.getProvince();
        if (parent != null) {
            vo.setParentId(parent.getId());
            vo.setParentName(parent.getName());
        }
        return vo;
    }
}
