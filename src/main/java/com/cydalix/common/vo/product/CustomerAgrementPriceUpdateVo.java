/*
 * Carries a change to one customer agrement price: the record id in agrementPirceId and the price
 * in agrementPrice.
 */
package com.cydalix.common.vo.product;

import java.math.BigDecimal;

/**
 * 客户协议价调整
 */
public class CustomerAgrementPriceUpdateVo {

    private Long agrementPirceId;

    /**
     * BigDecimal keeps the decimal value exact, unlike the Double prices in DealerProductPriceVo.
     */
    private BigDecimal agrementPrice;

    public Long getAgrementPirceId() {
        return agrementPirceId;
    }

    public void setAgrementPirceId(Long agrementPirceId) {
        this.agrementPirceId = agrementPirceId;
    }

    public BigDecimal getAgrementPrice() {
        return agrementPrice;
    }

    public void setAgrementPrice(BigDecimal agrementPrice) {
        this.agrementPrice = agrementPrice;
    }
}
