/*
 * Builds a price record from an MNS price view. Decimal prices become integer hundredths, and the
 * update time is read as epoch milliseconds.
 */
package com.cydalix.transformer.mns;

import com.cydalix.common.ro.price.PriceRo;
import com.cydalix.vo.mns.MnsPriceVo;
import com.google.common.base.Function;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class MnsPriceVoToPriceRo implements Function<MnsPriceVo, PriceRo> {

    @Override
    public PriceRo apply(final MnsPriceVo vo) {
        PriceRo priceRo = new PriceRo();
        priceRo.setCenterId(vo.getMatnr());
        priceRo.setAreaNo(vo.getArea());
        priceRo.setPrice(getPrice(vo.getPrice()));
        priceRo.setCostPrice(getPrice(vo.getCostprice()));
        priceRo.setMinPrice(getPrice(vo.getMinprice()));
        priceRo.setPrice20(getPrice(vo.getPrice20()));
        // A non-numeric update time leaves the timestamp unset.
        if (NumberUtils.isNumber(vo.getUpdatetime())) {
            priceRo.setUpdatetime(new Timestamp(Long.valueOf(vo.getUpdatetime())));
        }
        return priceRo;
    }

    private static Integer getPrice(String oriPrice) {
        if (StringUtils.isBlank(oriPrice)) {
            return null;
        }
        // Multiplies by 100 and rounds away from zero, so "12.345" becomes 1234.5 and then 1235.
        // Blank input gives null.
        return new BigDecimal(oriPrice).multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_UP).intValue();
    }

}
