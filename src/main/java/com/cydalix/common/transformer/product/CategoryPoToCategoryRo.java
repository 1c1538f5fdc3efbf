package com.cydalix.common.transformer.product;

import com.cydalix.common.po.product.CategoryPo;
import com.cydalix.common.ro.product.CategoryRo;
import com.google.common.base.Function;

public class CategoryPoToCategoryRo implements Function<CategoryPo, CategoryRo> {

    @Override
    public CategoryRo apply(CategoryPo po) {
        if (po == null) {
            return null;
        }
        CategoryRo ro = new CategoryRo();
        ro.setId(po.getId());
        ro.setName(po.getName());
        ro.setMsCode(po.getMsCode());
        ro.setIdx(po.getIdx());
        ro.setLevel(po.getLevel());
        ro.setStatus(po.getStatus());
        ro.setWeight(po.getWeight());
        return ro;
    }
}
