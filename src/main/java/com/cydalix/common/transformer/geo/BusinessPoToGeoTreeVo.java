/*
 * Turns a business entity into a tree node of type "business" whose parent is its district node.
 */
package com.cydalix.common.transformer.geo;

import com.cydalix.common.po.geo.DistrictPo;
import com.cydalix.common.po.geo.BusinessPo;
import com.google.common.base.Function;

/**
 * BusinessPo 转为地址树节点, 挂在上级节点下. null 转为 null.
 */
public class BusinessPoToGeoTreeVo implements Function<BusinessPo, GeoTreeVo> {

    @Override
    public GeoTreeVo apply(BusinessPo po) {
        if (po == null) {
            return null;
        }
        DistrictPo parent = po.getDistrict();
        // A missing district gives a null parentId, which GeoTreeVo turns into the root parent
        // "#". Business 9 in district 4 becomes "business_9" under "district_4".
        return new GeoTreeVo("business", po.getId(), "district", parent == null ? null : parent.getId(), po.getName(), po.getStatus());
    }
}
