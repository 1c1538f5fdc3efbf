/*
 * Stand-in for the IMS RPC client library (com.chinayanghe.ims.rpc), which no registry serves.
 * Own code: only what this project calls.
 */
package com.chinayanghe.ims.rpc.service;

import com.chinayanghe.ims.rpc.vo.req.TerminalSaveReqVo;

/**
 * IMS 扫码校验服务
 */
public interface ScanCodeValidateRpcService {

    /** 保存终端扫码出库的箱码 */
    void saveOutStoreBcodeForTerminal(TerminalSaveReqVo reqVo);
}
