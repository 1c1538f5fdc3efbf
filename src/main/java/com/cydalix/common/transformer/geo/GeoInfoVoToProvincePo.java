/*
 * Builds a fresh province entity from a geo view, copying the same seven fields as the other geo
 * reverse transformers.
 */
package com.cydalix.common.transformer.geo;

import com.cydalix.common.po.geo.ProvincePo;
import com.cydalix.common.vo.geo.GeoInfoVo;
import com.google.common.base.Function;

/**
 * 由地址管理节点生成新的 ProvincePo (不含上下级关系, 由调用方补上). null 转为 null.
 */
public class GeoInfoVoToProvincePo implements Function<GeoInfoVo, ProvincePo> {

    @Override
    public ProvincePo apply(GeoInfoVo vo) {
        if (vo == null) {
            return null;
        }
        ProvincePo po = new ProvincePo();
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
