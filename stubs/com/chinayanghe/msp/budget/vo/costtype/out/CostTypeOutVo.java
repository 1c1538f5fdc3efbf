/*
 * Stand-in for the MSP budget RPC client library (com.chinayanghe.msp.budget), which no registry serves.
 * Own code: only what this project calls.
 */
package com.chinayanghe.msp.budget.vo.costtype.out;

import java.io.Serializable;

/**
 * 费用类型
 */
public class CostTypeOutVo implements Serializable {

    private String costTypeCode;
    private String costTypeName;

    public String getCostTypeCode() {
        return costTypeCode;
    }

    public void setCostTypeCode(String costTypeCode) {
        this.costTypeCode = costTypeCode;
    }

    public String getCostTypeName() {
        return costTypeName;
    }

    public void setCostTypeName(String costTypeName) {
        this.costTypeName = costTypeName;
    }
}
