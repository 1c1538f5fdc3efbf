/*
 * Holds one row of a daily count of new shops per province and shop type. It is either built empty
 * and filled through the setters, or built in one step by the three-argument constructor.
 */
package com.cydalix.vo.statistic;

/**
 * 某天某省某商户类型的新增商户数
 */
public class DailyStatNewShopResultVo {

    private Integer provinceId;
    private Long shopTypeId;
    private Long newShopCount;

    public DailyStatNewShopResultVo() {
    }

    /**
     * Copies the arguments straight into the fields in the order province, shop type, count, and
     * keeps any null as given.
     */
    public DailyStatNewShopResultVo(Integer provinceId, Long shopTypeId, Long newShopCount) {
        this.provinceId = provinceId;
        this.shopTypeId = shopTypeId;
        this.newShopCount = newShopCount;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public Long getShopTypeId() {
        return shopTypeId;
    }

    public void setShopTypeId(Long shopTypeId) {
        this.shopTypeId = shopTypeId;
    }

    public Long getNewShopCount() {
        return newShopCount;
    }

    public void setNewShopCount(Long newShopCount) {
        this.newShopCount = newShopCount;
    }
}
