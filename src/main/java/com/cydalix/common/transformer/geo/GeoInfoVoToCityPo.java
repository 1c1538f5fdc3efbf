/*
 * Builds a fresh city entity from a geo view, the reverse of CityToGeoInfoVo, minus the province
 * link.
 */
package com.cydalix.common.transformer.geo;

import com.cydalix.common.po.geo.CityPo;
import com.cydalix.common.vo.geo.GeoInfoVo;
import com.google.common.base.Function;

/**
 * 由地址管理节点生成新的 CityPo (不含上下级关系, 由调用方补上). null 转为 null.
 */
public class GeoInfoVoToCityPo implements Function<GeoInfoVo, CityPo> {

    @Override
    public CityPo apply(GeoInfoVo vo) {
        if (vo == null) {
            return null;
        }
        CityPo po = new CityPo();
        // Each value, including a null id or status, is copied unchanged. No defaults are filled
        // in here.
        po.setId(vo.getId());
        po.setName(vo.getName());
        po.setCode(vo.getCode());
        po.setBaiduname(vo.getbaiduName());
        po.setIdx(vo.getIdx());
        po.setWeight(vo.getWeight());
        po.setStatus(vo.getStatus());
        return po;
    }
}
