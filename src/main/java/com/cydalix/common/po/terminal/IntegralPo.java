/*
 * Persists one points change for a beneficiary, which per the class comment is a dealer (type 1)
 * or a terminal (type 2). Each row records the direction, the number of points, a remark, a status
 * and audit fields. The beneficiary is stored as a type, code and name on the row, with no JPA
 * relation. Callers set every field, and nothing here computes balances.
 */
package com.cydalix.common.po.terminal;

import java.util.Date;
import javax.persistence.*;

/**
 * 积分记录; benefitObjectType 1 经销商 2 终端, integralOptType 1 增加 2 减少
 */
@Entity
@Table(name = "integral")
public class IntegralPo {

    /**
     * IDENTITY: the id is null until the database inserts the row.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Tells how to read benefitCode: with 1 the code belongs to a dealer, with 2 to a terminal.
     * The pair of benefitObjectType and benefitCode together names the beneficiary.
     */
    private Integer benefitObjectType;
    private String benefitCode;
    private String benefitName;
    /**
     * 1 adds and 2 subtracts, so integralSum 50 with type 2 records 50 points taken away.
     */
    private Integer integralOptType;
    private Long integralSum;
    private String optRemark;
    private Integer status;
    /**
     * The caller sets the audit fields; no lifecycle callback here fills them.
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

    public Integer getBenefitObjectType() {
        return benefitObjectType;
    }

    public void setBenefitObjectType(Integer benefitObjectType) {
        this.benefitObjectType = benefitObjectType;
    }

    public String getBenefitCode() {
        return benefitCode;
    }

    public void setBenefitCode(String benefitCode) {
        this.benefitCode = benefitCode;
    }

    public String getBenefitName() {
        return benefitName;
    }

    public void setBenefitName(String benefitName) {
        this.benefitName = benefitName;
    }

    public Integer getIntegralOptType() {
        return integralOptType;
    }

    public void setIntegralOptType(Integer integralOptType) {
        this.integralOptType = integralOptType;
    }

    public Long getIntegralSum() {
        return integralSum;
    }

    public void setIntegralSum(Long integralSum) {
        this.integralSum = integralSum;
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
