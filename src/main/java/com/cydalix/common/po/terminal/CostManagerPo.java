/*
 * Persists one terminal cost entry. It records the terminal, brand, organisation, budget type,
 * dealer and cost type it concerns, an amount in fen, whether it adds or subtracts, a remark, a
 * status and audit fields. Each party is stored as a code plus a name on the row, with no JPA
 * relation, so the row keeps the names as they were when it was written. The class holds no logic;
 * callers fill every field, including the audit ones, before saving.
 */
package com.cydalix.common.po.terminal;

import java.util.Date;
import javax.persistence.*;

/**
 * 终端费用记录; amount 单位为分, costOptType 1 增加 2 减少
 */
@Entity
@Table(name = "cost_manager")
public class CostManagerPo {

    /**
     * IDENTITY: the database assigns the id on insert, and a new entry has a null id until then.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Code and name pairs are plain columns, so renaming a terminal elsewhere leaves existing rows
     * unchanged.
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
     * Per the class comment, 1 adds and 2 subtracts. With amount 300, type 1 records a 3.00
     * increase and type 2 a 3.00 decrease.
     */
    private Integer costOptType;
    /**
     * Long in fen, so 12.50 is stored as 1250.
     */
    private Long amount;
    private String optRemark;
    /**
     * The allowed values are not defined in this class.
     */
    private Integer status;
    /**
     * No lifecycle callback here fills the create and update fields; the caller must set them.
     */
    private String createBy;
    private String createByName;
    private Date createDate;
    private String updateBy;
    private String updateByName;
    private Date updateDate;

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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateByName() {
        return createByName;
    }

    public void setCreateByName(String createByName) {
        this.createByName = createByName;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getUpdateByName() {
        return updateByName;
    }

    public void setUpdateByName(String updateByName) {
        this.updateByName = updateByName;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }
}
