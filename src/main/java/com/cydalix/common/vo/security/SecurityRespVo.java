/*
 * Collects SecurityReqVo entries in the order they are added.
 */
package com.cydalix.common.vo.security;

import java.util.ArrayList;
import java.util.List;

/**
 * 某标识在有效期内的访问记录
 */
public class SecurityRespVo {

    /**
     * Starts empty and has no setter, so it is never null; duplicate entries are kept.
     */
    private List<SecurityReqVo> securityReqVos = new ArrayList<>();

    public List<SecurityReqVo> getSecurityReqVos() {
        return securityReqVos;
    }

    public void addSecurityReqVo(SecurityReqVo securityReqVo) {
        securityReqVos.add(securityReqVo);
    }
}
