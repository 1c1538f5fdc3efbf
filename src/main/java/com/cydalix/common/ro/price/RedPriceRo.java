/*
 * Holds a red-line price for one area and product, with a settable field for each value. The key
 * is not built here, so areaCode and productCode must match the key the record is stored under.
 */
package com.cydalix.common.ro.price;

import com.cydalix.common.ro.AbstractRedisObj;

/**
 * 红线价的Redis对象, 以 区域编码+商品编码 为键
 */
public class RedPriceRo extends AbstractRedisObj {

    /**
     * A separate numeric id next to the area/product key; this class does not relate the two.
     */
    private Long id;

    private String areaCode;

    private String areaName;

    private String productCode;

    private String productName;

    private String specification;

    /**
     * A Long, while DealerProductPriceRo holds price as a Double, so comparing the two means
     * converting one side.
     */
    private Long redPrice;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public Long getRedPrice() {
        return redPrice;
    }

    public void setRedPrice(Long redPrice) {
        this.redPrice = redPrice;
    }
}
