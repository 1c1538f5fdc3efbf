/*
 * Flattens a help-category persistence object into its list view by copying fields one by one. The
 * id becomes a string and the status enum becomes its value.
 */
package com.cydalix.transformer.helper;

import com.cydalix.common.po.helper.HelperCategoryPo;
import com.cydalix.common.vo.Helper.HelperCategoryListVo;
import com.google.common.base.Function;

public class HelperCategoryPo2ListVo implements Function<HelperCategoryPo, HelperCategoryListVo> {

    @Override
    public HelperCategoryListVo apply(HelperCategoryPo po) {
        HelperCategoryListVo vo = new HelperCategoryListVo();
        // A null id throws NullPointerException here, and a null status does the same further
        // down.
        vo.setId(po.getId().toString());
        vo.setCategoryName(po.getCategoryName());
        vo.setCreateTime(po.getCreateTime());
        vo.setUpdater(po.getUpdater());
        vo.setUpdateTime(po.getUpdateTime());
        vo.setIdx(po.getIdx());
        vo.setShowMore(po.getShowMore());
        vo.setStatus(po.getStatus().getValue());
        return vo;
    }
}
