/*
 * Stand-in for the IMS RPC server (reached over dubbo in production): a plain bean that keeps
 * what it is sent and answers from it. Own code, not the IMS.
 */
package com.chinayanghe.ims.rpc.service;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Service;

import com.chinayanghe.ims.rpc.vo.req.TerminalSaveReqVo;
import com.chinayanghe.ims.rpc.vo.terminalOrder.TerminalOrderTs;
import com.chinayanghe.ims.rpc.vo.terminalOrder.TerminalOrderVo;

/**
 * 收下的终端订单(按订单号), 签收过的订单号与扫码结果(按订单号). 箱数为各行数量之和.
 */
@Service
public class ImsRpcStandIn implements TerminalOrderRpcService, ScanCodeValidateRpcService {

    private final Map<String, TerminalOrderVo> orders = new ConcurrentHashMap<String, TerminalOrderVo>();
    private final Set<String> signedOrders = ConcurrentHashMap.newKeySet();
    private final Map<String, TerminalSaveReqVo> scans = new ConcurrentHashMap<String, TerminalSaveReqVo>();

    @Override
    public int saveTermianlOrderInfo(TerminalOrderVo terminalOrderVo) {
        orders.put(terminalOrderVo.getTvbeln(), terminalOrderVo);
        int boxNum = 0;
        if (terminalOrderVo.getTerminalOrderTsList() != null) {
            for (TerminalOrderTs ts : terminalOrderVo.getTerminalOrderTsList()) {
                boxNum += ts.getMenge() == null ? 0 : ts.getMenge();
            }
        }
        return boxNum;
    }

    @Override
    public void terminalSignIn(String orderNo) {
        signedOrders.add(orderNo);
    }

    @Override
    public void saveOutStoreBcodeForTerminal(TerminalSaveReqVo reqVo) {
        scans.put(reqVo.getOrderNo(), reqVo);
    }

    public TerminalOrderVo getOrder(String orderNo) {
        return orders.get(orderNo);
    }

    public boolean isSigned(String orderNo) {
        return signedOrders.contains(orderNo);
    }

    public TerminalSaveReqVo getScan(String orderNo) {
        return scans.get(orderNo);
    }
}
