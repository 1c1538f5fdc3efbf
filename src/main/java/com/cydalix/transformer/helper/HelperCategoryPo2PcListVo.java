/*
 * Wraps the constructor of the PC display view as a Guava Function, so a whole collection of help
 * categories can be converted with Guava's transform helpers.
 */
package com.cydalix.transformer.helper;

import com.cydalix.common.po.helper.HelperCategoryPo;
import com.cydalix.common.vo.Helper.HelperCateShowPcVo;
import com.google.common.base.Function;

public class HelperCategoryPo2PcListVo implements Function<HelperCategoryPo, HelperCateShowPcVo> {
    @Override
    public HelperCateShowPcVo apply(HelperCategoryPo input) {
        return new HelperCateShowPcVo(input);
    }
}
