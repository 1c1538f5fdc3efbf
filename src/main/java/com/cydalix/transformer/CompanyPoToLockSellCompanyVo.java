/*
 * Guava function that copies a company's id, name, description and status value into a
 * LockSellCompanyVo.
 */
package com.cydalix.transformer;

import com.cydalix.common.po.organization.CompanyPo;
import com.cydalix.vo.statistic.LockSellCompanyVo;
import com.google.common.base.Function;

import java.io.Serializable;

public class CompanyPoToLockSellCompanyVo implements Function<CompanyPo, LockSellCompanyVo>, Serializable {

    @Override
    public LockSellCompanyVo apply(CompanyPo companyPo) {
        LockSellCompanyVo lockSellCompanyVo = new LockSellCompanyVo();
        // A null company still yields a new empty vo rather than null, so callers get no null
        // elements from this function.
        if (companyPo == null) {
            return lockSellCompanyVo;
        }
        lockSellCompanyVo.setId(companyPo.getId());
        lockSellCompanyVo.setName(companyPo.getName());
        lockSellCompanyVo.setStatus(companyPo.getStatus().getValue());
        lockSellCompanyVo.setDescription(companyPo.getDescription());
        return lockSellCompanyVo;
    }
}
