// Stand-in for the unpublished MDM/EISP client library: a plain value object with the members this project uses.
package com.chinayanghe.msp.mdm.vo.terminal;

/**
 * 主数据(MDM)的值对象. 外部库的替身(stand-in), 只含本项目用到的成员. 终端与岗位的关系
 */
public class TmRTermCustPosBGVo implements java.io.Serializable {

    private String terminalCode;

    private String relPositionCode;

    public String getTerminalCode() {
        return terminalCode;
    }

    public void setTerminalCode(String terminalCode) {
        this.terminalCode = terminalCode;
    }

    public String getRelPositionCode() {
        return relPositionCode;
    }

    public void setRelPositionCode(String relPositionCode) {
        this.relPositionCode = relPositionCode;
    }
}
