// Stand-in for the unpublished MDM/EISP client library: a plain value object with the members this project uses.
package com.chinayanghe.msp.mdm.vo.franchiser;

import java.util.List;

/**
 * 主数据(MDM)的值对象. 外部库的替身(stand-in), 只含本项目用到的成员. 岗位负责的经销商
 */
public class FranchiserPositonVo implements java.io.Serializable {

    private String positionCode;

    private List<FranchiserVo> franchiserList;

    public String getPositionCode() {
        return positionCode;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    public List<FranchiserVo> getFranchiserList() {
        return franchiserList;
    }

    public void setFranchiserList(List<FranchiserVo> franchiserList) {
        this.franchiserList = franchiserList;
    }
}
