/*
 * Holds one points record: who benefits (an object type plus a code and a name), an operation
 * type, the points amount and a remark, all filled through setters.
 */
package com.cydalix.common.vo.terminal;

/**
 * 积分记录
 */
public class IntegralVo {

    private Long id;
    /**
     * Integer type code for the benefit object; its values are not defined here.
     */
    private Integer benefitObjectType;
    private String benefitCode;
    private String benefitName;
    /**
     * Boxed Integer operation type whose values are not defined in this type; null is allowed.
     */
    private Integer integralOptType;
    /**
     * Points are held as a boxed Long, and the setter checks neither sign nor range.
     */
    private Long integralSum;
    private String optRemark;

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
}
