// Stand-in for the unpublished MDM RPC client library (com.chinayanghe.msp.mdm); own code, members this project calls.
package com.chinayanghe.msp.mdm.rpc.terminal;

import java.util.List;

import com.chinayanghe.msp.mdm.vo.terminal.TmRTermCustPosBGVo;
import com.chinayanghe.msp.mdm.vo.terminal.resp.TmTerminalRespVo;

import cn.com.bizunited.cp.common.pagination.Page;
import cn.com.bizunited.cp.common.pagination.Pageable;

/**
 * 主数据的终端
 */
public interface TerminalRpcService {

    List<TmTerminalRespVo> findByTerminalCodes(String[] terminalCodes);

    /** 终端所属的岗位 */
    List<TmRTermCustPosBGVo> getTmRTermCustPosBGs(int type, String terminalCode, String status);

    /** 查询条件: terminalCode */
    Page<TmTerminalRespVo> getTmTerminals(Pageable pageable);
}
