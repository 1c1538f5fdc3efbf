// Stand-in for the unpublished MDM/EISP client library: a plain value object with the members this project uses.
package com.biz.eisp.vo;

/**
 * EISP岗位(岗位属于组织orgCode). 外部库的替身(stand-in).
 */
public class PositionVo implements java.io.Serializable {

    private String positionCode;

    private String positionName;

    private String orgCode;

    public String getPositionCode() {
        return positionCode;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }
}
