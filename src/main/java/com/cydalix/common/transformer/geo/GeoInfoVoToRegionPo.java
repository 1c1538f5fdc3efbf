/*
 * Builds a fresh region entity from a geo view. It is the only reverse transformer here that also
 * copies the description.
 */
package com.cydalix.common.transformer.geo;

import com.cydalix.common.po.geo.RegionPo;
import com.cydalix.common.vo.geo.GeoInfoVo;
import com.google.common.base.Function;

/**
 * 由地址管理节点生成新的 RegionPo (不含上下级关系, 由调用方补上). null 转为 null.
 */
public class GeoInfoVoToRegionPo implements Function<GeoInfoVo, RegionPo> {

    @Override
    public RegionPo apply(GeoInfoVo vo) {
        if (vo == null) {
            return null;
        }
        RegionPo po = new RegionPo();
        // Each value, including a null id, description or status, is copied unchanged. No defaults
        // are filled in here.
        po.setId(vo.getId());
        po.setName(vo.getName());
        po.setCode(vo.getCode());
        po.setBaiduname(vo.getbaiduName());
        po.setDescription(vo.getDescription());
        po.setIdx(vo.getIdx());
        po.setWeight(vo.getWeight());
        po.setStatus(vo.getStatus());
        return po;
    }
}
