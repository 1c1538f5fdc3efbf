/*
 * A Serializable response made only of public fields, with no accessors, for an order-status
 * update. The rate and insurance flag are kept as strings.
 */
package com.cydalix.vo.order;

import java.io.Serializable;

/**
 * 更新西木授信订单的响应的相关字段
 */
public class UpdateXiMuOrderStatusRespVo implements Serializable{

    /**
     * 订单id
     */
    public Long orderId;

    /**
     * 西木业务id
     */
    public Long xmLoanId;

    /**
     * 月利率费用
     */
    public String chargeRate;

    /**
     * 是否保险
     */
    public String inteCompKind;

    
    /**
     * Held as a Long number, not a date type.
     */
    public Long loanDate;//结算日期

}
