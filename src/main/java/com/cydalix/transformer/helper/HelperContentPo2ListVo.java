/*
 * Flattens a help-content persistence object into its list view by copying fields one by one. The
 * id becomes a string and the status enum becomes its value.
 */
package com.cydalix.transformer.helper;

import com.cydalix.common.po.helper.HelperContentPo;
import com.cydalix.common.vo.Helper.HelperContentListVo;
import com.google.common.base.Function;

public class HelperContentPo2ListVo implements Function<HelperContentPo, HelperContentListVo> {
    @Override
    public HelperContentListVo apply(HelperContentPo po) {
        HelperContentListVo vo  = new HelperContentListVo();
        // A null id throws NullPointerException here, and a null status does the same further
        // down.
        vo.setId(po.getId().toString());
        vo.setCategoryName(po.getCategoryName());
        vo.setTitle(po.getTitle());
        vo.setCreateTime(po.getCreateTime());
        vo.setUpdater(po.getUpdater());
        vo.setUpdateTime(po.getUpdateTime());
        vo.setIdx(po.getIdx());
        vo.setStatus(po.getStatus().getValue());
        return vo;
    }
}
