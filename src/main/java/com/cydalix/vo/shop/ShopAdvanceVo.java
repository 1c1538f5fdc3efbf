/*
 * Pairs an id with an advance amount. The amount is held as a BigDecimal, so decimal money values
 * keep their exact value.
 */
package com.cydalix.vo.shop;

import java.math.BigDecimal;

public class ShopAdvanceVo {

    private Long id;
    private BigDecimal advanceMoney;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public BigDecimal getAdvanceMoney() {
        return advanceMoney;
    }

    public void setAdvanceMoney(BigDecimal advanceMoney) {
        this.advanceMoney = advanceMoney;
    }
}
