/*
 * Stand-in for the MSP budget RPC client library (com.chinayanghe.msp.budget), which no registry serves.
 * Own code: only what this project calls.
 */
package com.chinayanghe.msp.budget.vo.budgettype.out;

import java.io.Serializable;

/**
 * 预算类型
 */
public class BudgetTypeOutVo implements Serializable {

    private String budgetTypeCode;
    private String budgetTypeName;

    public BudgetTypeOutVo() {
    }

    public BudgetTypeOutVo(String budgetTypeCode, String budgetTypeName) {
        this.budgetTypeCode = budgetTypeCode;
        this.budgetTypeName = budgetTypeName;
    }

    public String getBudgetTypeCode() {
        return budgetTypeCode;
    }

    public void setBudgetTypeCode(String budgetTypeCode) {
        this.budgetTypeCode = budgetTypeCode;
    }

    public String getBudgetTypeName() {
        return budgetTypeName;
    }

    public void setBudgetTypeName(String budgetTypeName) {
        this.budgetTypeName = budgetTypeName;
    }
}
