/*
 * Copies a stock-change view into a stock-change record by matching property names and returns
 * null for null input. The class holds no state, so one instance can be reused.
 */
package com.cydalix.transformer.mns;

import com.cydalix.common.ro.stock.MnsStockChangeRo;
import com.cydalix.vo.mns.MnsStockChangeVo;
import com.google.common.base.Function;

import java.io.Serializable;

import org.codelogger.utils.BeanUtils;

public class MnsStockChangeVoToMnsStockChangeRo implements Function<MnsStockChangeVo, MnsStockChangeRo>, Serializable {

    @Override
    public MnsStockChangeRo apply(final MnsStockChangeVo vo) {
        if (vo != null) {
            MnsStockChangeRo ro = new MnsStockChangeRo();
            BeanUtils.copyProperties(vo, ro);
            return ro;
        }
        return null;
    }
}
