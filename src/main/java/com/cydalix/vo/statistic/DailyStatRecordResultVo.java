/*
 * Holds one day's order count and order amount for one province and shop type. Per the header
 * comment, the day is a yyyy-MM-dd string and the amount is in cents, but nothing here checks
 * either.
 */
package com.cydalix.vo.statistic;

/**
 * 某天(dDay, yyyy-MM-dd)某省某商户类型的订单数与订单金额(分)
 */
public class DailyStatRecordResultVo {

    /**
     * Kept as text rather than a date type, so the constructor and setdDay pass any string through
     * unchanged.
     */
    private String dDay;
    private Long provinceId;
    private Long shopTypeId;
    private Long dayOrderCount;
    /**
     * Long, so sums past the int range still fit.
     */
    private Long dayOrderAmount;

    public DailyStatRecordResultVo() {
    }

    public DailyStatRecordResultVo(String dDay, Long provinceId, Long shopTypeId, Long dayOrderCount, Long dayOrderAmount) {
        this.dDay = dDay;
        this.provinceId = provinceId;
        this.shopTypeId = shopTypeId;
        this.dayOrderCount = dayOrderCount;
        this.dayOrderAmount = dayOrderAmount;
    }

    /**
     * The accessor is named getdDay, not getDDay, matching the field name exactly as written.
     */
    public String getdDay() {
        return dDay;
    }

    public void setdDay(String dDay) {
        this.dDay = dDay;
    }

    public Long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Long provinceId) {
        this.provinceId = provinceId;
    }

    public Long getShopTypeId() {
        return shopTypeId;
    }

    public void setShopTypeId(Long shopTypeId) {
        this.shopTypeId = shopTypeId;
    }

    public Long getDayOrderCount() {
        return dayOrderCount;
    }

    public void setDayOrderCount(Long dayOrderCount) {
        this.dayOrderCount = dayOrderCount;
    }

    public Long getDayOrderAmount() {
        return dayOrderAmount;
    }

    public void setDayOrderAmount(Long dayOrderAmount) {
        this.dayOrderAmount = dayOrderAmount;
    }
}
