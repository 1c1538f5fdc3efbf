/*
 * Stand-in for the IMS RPC client library (com.chinayanghe.ims.rpc), which no registry serves.
 * Own code: only what this project calls.
 */
package com.chinayanghe.ims.rpc.vo.req;

import java.io.Serializable;
import java.util.List;

/**
 * 终端订单的扫码结果: 正常与异常箱码
 */
public class TerminalSaveReqVo implements Serializable {

    private String orderNo;
    private List<OutStoreBcodeRpcVo> normalList;
    private List<BcodeExcptionRpcVo> excptionList;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public List<OutStoreBcodeRpcVo> getNormalList() {
        return normalList;
    }

    public void setNormalList(List<OutStoreBcodeRpcVo> normalList) {
        this.normalList = normalList;
    }

    public List<BcodeExcptionRpcVo> getExcptionList() {
        return excptionList;
    }

    public void setExcptionList(List<BcodeExcptionRpcVo> excptionList) {
        this.excptionList = excptionList;
    }
}
