/*
 * One sub-order inside CreateYhOrderReqVo, tied to a dealer and a sub-company by code and name,
 * with a note, its own amount and its item rows. Codes and names are independent strings, so
 * nothing keeps a name matching its code.
 */
package com.cydalix.common.vo.order;

import java.util.List;

public class CreateYhOrderSubReqVo implements java.io.Serializable {
    private String dealerCode;
    private String dealerName;
    private String subCompanyCode;
    private String subCompanyName;
    private String description;
    private Integer orderAmount;
    /**
     * Holds CreateOrderItemReqVo request rows, and orderAmount is not computed from them, so the
     * two can disagree. For example, rows of 2 x 150 can sit beside an orderAmount of 250.
     */
    private List<CreateOrderItemReqVo> productRespVos;

    public String getDealerCode() {
        return dealerCode;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getSubCompanyCode() {
        return subCompanyCode;
    }

    public void setSubCompanyCode(String subCompanyCode) {
        this.subCompanyCode = subCompanyCode;
    }

    public String getSubCompanyName() {
        return subCompanyName;
    }

    public void setSubCompanyName(String subCompanyName) {
        this.subCompanyName = subCompanyName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(Integer orderAmount) {
        this.orderAmount = orderAmount;
    }

    public List<CreateOrderItemReqVo> getProductRespVos() {
        return productRespVos;
    }

    public void setProductRespVos(List<CreateOrderItemReqVo> productRespVos) {
        this.productRespVos = productRespVos;
    }

}
