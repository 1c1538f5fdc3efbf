/*
 * Carries an order status callback in which orderId and type are required, while the courier
 * fields, delivered count and paid money are filled in as the type needs. It extends
 * NuomiCommonReqVo, and the three-argument constructor passes sign, appid and timestamp up to that
 * superclass.
 */
package com.cydalix.vo.nuomi;

import javax.validation.constraints.NotNull;

/**
 * 回调糯米的订单状态: type 1 完成, 2 已发货, 3 取消, 4 部分签收, 5 待发货.
 */
public class NuomiOrderCallBackRespVo extends NuomiCommonReqVo {
    @NotNull
    private Long orderId;
    private Long userId;
    @NotNull
    private Integer type;
    private String company;
    private String logistics;
    private Integer actualCount;
    private Long payMoney;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getLogistics() {
        return logistics;
    }

    public void setLogistics(String logistics) {
        this.logistics = logistics;
    }

    public Integer getActualCount() {
        return actualCount;
    }

    public void setActualCount(Integer actualCount) {
        this.actualCount = actualCount;
    }

    public Long getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(Long payMoney) {
        this.payMoney = payMoney;
    }

    /**
     * No-argument constructor, so frameworks can build the object first and then fill it through
     * the setters.
     */
    public NuomiOrderCallBackRespVo() {
    }

    public NuomiOrderCallBackRespVo(String sign, String appid, Long timestamp) {
        super(sign, appid, timestamp);
    }
}
