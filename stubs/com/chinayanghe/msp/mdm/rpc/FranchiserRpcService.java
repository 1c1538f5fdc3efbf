// Stand-in for the unpublished MDM RPC client library (com.chinayanghe.msp.mdm); own code, members this project calls.
package com.chinayanghe.msp.mdm.rpc;

import com.chinayanghe.msp.mdm.vo.franchiser.FranchiserPositonVo;
import com.chinayanghe.msp.mdm.vo.franchiser.FranchiserVo;

import cn.com.bizunited.cp.common.pagination.Page;
import cn.com.bizunited.cp.common.pagination.Pageable;

/**
 * 主数据的经销商
 */
public interface FranchiserRpcService {

    /** 岗位(或经销商编码)的经销商 */
    FranchiserPositonVo findFranchisePositionRelations(String franchiserCode, String positionCode);

    /** 查询条件: ordCode(组织编码) */
    Page<FranchiserVo> findFranchiserDetailsPageFromOrg(Pageable pageable);
}
