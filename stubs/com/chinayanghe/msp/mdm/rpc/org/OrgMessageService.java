// Stand-in for the unpublished MDM RPC client library (com.chinayanghe.msp.mdm); own code, members this project calls.
package com.chinayanghe.msp.mdm.rpc.org;

import java.util.List;

import com.chinayanghe.msp.mdm.enums.OrgType;
import com.chinayanghe.msp.mdm.vo.org.OrgBasicInformationVo;

import cn.com.bizunited.cp.common.pagination.Page;
import cn.com.bizunited.cp.common.pagination.Pageable;

/**
 * 主数据的组织
 */
public interface OrgMessageService {

    /** 某层级的组织, parentCode/orgCode为空时不筛选 */
    List<OrgBasicInformationVo> findOrgInfosByHierarchy(OrgType orgType, String parentCode, String orgCode);

    /** 查询条件: orgType */
    Page<OrgBasicInformationVo> findOrgPage(Pageable pageable);
}
