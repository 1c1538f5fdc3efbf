/*
 * Stand-in for the IMS RPC client library (com.chinayanghe.ims.rpc), which no registry serves.
 * Own code: only what this project calls.
 */
package com.chinayanghe.ims.rpc.service;

import com.chinayanghe.ims.rpc.vo.terminalOrder.TerminalOrderVo;

/**
 * IMS 终端订单服务
 */
public interface TerminalOrderRpcService {

    /** 保存终端订单, 返回订单的箱数 */
    int saveTermianlOrderInfo(TerminalOrderVo terminalOrderVo);

    /** 终端签收订单 */
    void terminalSignIn(String orderNo);
}
