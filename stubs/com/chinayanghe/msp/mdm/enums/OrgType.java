// Stand-in for the unpublished MDM RPC client library (com.chinayanghe.msp.mdm); own code, members this project calls.
package com.chinayanghe.msp.mdm.enums;

/**
 * 组织层级
 */
public enum OrgType {

    GROUP,
    REGION,
    SUB_COMPANY,
    DEPARTMENT
}
