// Stand-in for the unpublished MDM/EISP client library: a plain value object with the members this project uses.
package com.chinayanghe.msp.mdm.vo.terminal.resp;

/**
 * 主数据(MDM)的值对象. 外部库的替身(stand-in), 只含本项目用到的成员. 终端
 */
public class TmTerminalRespVo implements java.io.Serializable {

    private String terminalCode;

    private String terminalName;

    private String terminalType;

    private String channelType;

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

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }
}
