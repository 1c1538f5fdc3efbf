/*
 * Holds one depot's shop count, order count and order amount for a province. Only the province and
 * the depot name have setters; the three totals can be set only through the five-argument
 * constructor.
 */
package com.cydalix.vo.statistic;

/**
 * 门店订单统计
 */
public class DepotShopOrderStatisticResultVo {

    private Long provinceId;
    private String depotName;

    public Long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Long provinceId) {
        this.provinceId = provinceId;
    }

    public String getDepotName() {
        return depotName;
    }

    public void setDepotName(String depotName) {
        this.depotName = depotName;
    }

    private Long shopCount;
    private Long orderCount;
    private Long orderAmount;

    public DepotShopOrderStatisticResultVo() {
    }

    public DepotShopOrderStatisticResultVo(Integer provinceId, String depotName, Long shopCount, Long orderCount, Long orderAmount) {
        // Widens the Integer province id into the Long field and passes null through unchanged,
        // because calling longValue() on null would throw.
        this.provinceId = provinceId == null ? null : provinceId.longValue();
        this.depotName = depotName;
        this.shopCount = shopCount;
        this.orderCount = orderCount;
        this.orderAmount = orderAmount;
    }

    public Long getShopCount() {
        return shopCount;
    }

    public Long getOrderCount() {
        return orderCount;
    }

    public Long getOrderAmount() {
        return orderAmount;
    }
}
