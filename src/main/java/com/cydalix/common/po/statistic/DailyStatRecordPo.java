/*
 * Persists one aggregated statistics row per day, province and shop type, holding that day's order
 * count, sales amount in fen and number of new shops. The class only carries values; whatever
 * computes the figures must set every field, including the id, before saving.
 */
package com.cydalix.common.po.statistic;

import javax.persistence.*;

/**
 * 每日统计: 某天(dDay, yyyy-MM-dd)某省某商户类型的订单数、销售额(分)与新增商户数
 */
@Entity
@Table(name = "daily_stat_record")
public class DailyStatRecordPo {

    /**
     * No generator is declared, so the id has to be set before persisting; saving with a null id
     * fails.
     */
    @Id
    private Long id;

    /**
     * Kept as text. The zero-padded yyyy-MM-dd form sorts as a string in day order, so text
     * comparisons and range queries follow the calendar.
     */
    @Column(name = "d_day")
    private String dDay;
    private Integer provinceId;
    private Integer shopTypeId;
    private Integer dayOrderCount;
    /**
     * Amount in fen: 1250 stands for 12.50.
     */
    private Long saleAmount;
    private Integer dayNewShopCount;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The lower-case d makes bean introspection see a property named dDay; a getter named getDDay
     * would expose DDay instead.
     */
    public String getdDay() {
        return dDay;
    }

    public void setdDay(String dDay) {
        this.dDay = dDay;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public Integer getShopTypeId() {
        return shopTypeId;
    }

    public void setShopTypeId(Integer shopTypeId) {
        this.shopTypeId = shopTypeId;
    }

    public Integer getDayOrderCount() {
        return dayOrderCount;
    }

    public void setDayOrderCount(Integer dayOrderCount) {
        this.dayOrderCount = dayOrderCount;
    }

    public Long getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(Long saleAmount) {
        this.saleAmount = saleAmount;
    }

    public Integer getDayNewShopCount() {
        return dayNewShopCount;
    }

    public void setDayNewShopCount(Integer dayNewShopCount) {
        this.dayNewShopCount = dayNewShopCount;
    }
}
