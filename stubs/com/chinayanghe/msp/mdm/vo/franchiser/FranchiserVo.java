// Stand-in for the unpublished MDM/EISP client library: a plain value object with the members this project uses.
package com.chinayanghe.msp.mdm.vo.franchiser;

/**
 * 主数据(MDM)的值对象. 外部库的替身(stand-in), 只含本项目用到的成员. 经销商
 */
public class FranchiserVo implements java.io.Serializable {

    private String franchiserCode;

    private String franchiserName;

    private String orgCode;

    public String getFranchiserCode() {
        return franchiserCode;
    }

    public void setFranchiserCode(String franchiserCode) {
        this.franchiserCode = franchiserCode;
    }

    public String getFranchiserName() {
        return franchiserName;
    }

    public void setFranchiserName(String franchiserName) {
        this.franchiserName = franchiserName;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }
}
