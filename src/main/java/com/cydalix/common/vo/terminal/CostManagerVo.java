/*
 * Holds one terminal cost record. It names the terminal plus a brand, organisation, budget type,
 * dealer and cost type, each as a code with its display name, then adds an operation type, an
 * amount and a remark. It has only the implicit constructor, so every record is built empty and
 * filled through setters.
 */
package com.cydalix.common.vo.terminal;

/**
 * 终端费用记录; amount 单位为分
 */
public class CostManagerVo {

    /**
     * Boxed Long, null until setId is called.
     */
    private Long id;
    /**
     * Each code field has a matching name field. The class does not check that a name belongs to
     * its code, so the two must be set together.
     */
    private String terminalCode;
    private String terminalName;
    private String brandCode;
    private String brandName;
    private String orgCode;
    private String orgName;
    private String budgetTypeCode;
    private String budgetTypeName;
    private String dealerCode;
    private String dealerName;
    private String costTypeCode;
    private String costTypeName;
    /**
     * Boxed Integer whose values are not defined in this type; null is allowed.
     */
    private Integer costOptType;
    /**
     * Whole cents in a Long, so no fraction is lost: 12.50 is stored as 1250. The setter does not
     * check the sign, and the largest amount is Long.MAX_VALUE cents.
     */
    private Long amount;
    /**
     * Free text with no length check here.
     */
    private String optRemark;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTerminalCode() {
        return terminalCode;
    }

    public void setTerminalCode(String terminalCode) {
        this.terminalCode = terminalCode;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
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

    public Integer getCostOptType() {
        return costOptType;
    }

    public void setCostOptType(Integer costOptType) {
        this.costOptType = costOptType;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public String getOptRemark() {
        return optRemark;
    }

    public void setOptRemark(String optRemark) {
        this.optRemark = optRemark;
    }
}
