/*
 * Carries an edit of a price limit for a product over a period at a set of depot types, with plain
 * getters and setters and no checks.
 */
package com.cydalix.common.vo.product;

import java.math.BigDecimal;

/**
 * 商品限价/限购的编辑
 */
public class ProductLimitPriceVo {

    private Long id;

    private String product;

    /**
     * Start and end are kept as text; this class checks neither their format nor that the end
     * comes after the start.
     */
    private String startTime;

    private String endTime;

    /**
     * All depot type ids travel in one String; how they are separated is left to the code that
     * reads it.
     */
    private String depotTypeIds;

    private BigDecimal limitPrice;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDepotTypeIds() {
        return depotTypeIds;
    }

    public void setDepotTypeIds(String depotTypeIds) {
        this.depotTypeIds = depotTypeIds;
    }

    public BigDecimal getLimitPrice() {
        return limitPrice;
    }

    public void setLimitPrice(BigDecimal limitPrice) {
        this.limitPrice = limitPrice;
    }
}
