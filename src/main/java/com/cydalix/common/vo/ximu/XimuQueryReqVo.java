/*
 * Holds two optional filters for loan records: a shop id and a status from the XiMuLoanStatus
 * enum.
 */
package com.cydalix.common.vo.ximu;

import com.cydalix.vo.ximu.constants.XiMuLoanStatus;

/**
 * 徙木贷款记录的查询条件, 为空的条件不限
 */
public class XimuQueryReqVo {

    private Long shopId;

    /**
     * Enum-typed, so only declared statuses or null fit.
     */
    private XiMuLoanStatus status;

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public XiMuLoanStatus getStatus() {
        return status;
    }

    public void setStatus(XiMuLoanStatus status) {
        this.status = status;
    }
}
