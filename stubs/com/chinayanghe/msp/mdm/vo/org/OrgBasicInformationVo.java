// Stand-in for the unpublished MDM/EISP client library: a plain value object with the members this project uses.
package com.chinayanghe.msp.mdm.vo.org;

/**
 * 主数据(MDM)的值对象. 外部库的替身(stand-in), 只含本项目用到的成员. 组织
 */
public class OrgBasicInformationVo implements java.io.Serializable {

    private String orgCode;

    private String orgName;

    private String orgType;

    private String parentCode;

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

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }
}
