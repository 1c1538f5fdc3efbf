/*
 * Holds one month's figures for a province and shop type: sale amount, order count, shop count,
 * and the month-on-month growth rates of shop count and sale amount. Every field is a plain
 * mutable property and the bean computes nothing, so the rates are whatever its builder sets.
 */
package com.cydalix.vo.statistic;

/**
 * 月度统计: 某省某商户类型的销售额、订单数、商户数及其环比增长率
 */
public class MonthlyStatsResultVo {

    private String provinceName;
    /**
     * Integer here, whereas the daily statistic beans store the shop type id as a Long.
     */
    private Integer shopTypeId;
    private Long saleAmount;
    private Long orderCount;
    private Integer shopCounts;
    /**
     * Double, so any value the builder computes is kept as is, including NaN or Infinity.
     */
    private Double shopCountsIncresRate;
    private Double saleAmountIncresRate;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public Integer getShopTypeId() {
        return shopTypeId;
    }

    public void setShopTypeId(Integer shopTypeId) {
        this.shopTypeId = shopTypeId;
    }

    public Long getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(Long saleAmount) {
        this.saleAmount = saleAmount;
    }

    public Long getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(Long orderCount) {
        this.orderCount = orderCount;
    }

    public Integer getShopCounts() {
        return shopCounts;
    }

    public void setShopCounts(Integer shopCounts) {
        this.shopCounts = shopCounts;
    }

    public Double getShopCountsIncresRate() {
        return shopCountsIncresRate;
    }

    public void setShopCountsIncresRate(Double shopCountsIncresRate) {
        this.shopCountsIncresRate = shopCountsIncresRate;
    }

    public Double getSaleAmountIncresRate() {
        return saleAmountIncresRate;
    }

    public void setSaleAmountIncresRate(Double saleAmountIncresRate) {
        this.saleAmountIncresRate = saleAmountIncresRate;
    }
}
