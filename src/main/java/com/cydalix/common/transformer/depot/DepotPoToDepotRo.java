/*
 * Guava function flattening a depot entity into its cache form. It copies the scalar fields and
 * replaces the company and warehouse objects with their ids.
 */
package com.cydalix.common.transformer.depot;

import com.cydalix.common.po.depot.DepotPo;
import com.cydalix.common.ro.depot.DepotRo;
import com.google.common.base.Function;

/**
 * 门店转为Redis副本: 公司与省仓只存id. null 转为 null.
 */
public class DepotPoToDepotRo implements Function<DepotPo, DepotRo> {

    @Override
    public DepotRo apply(DepotPo po) {
        if (po == null) {
            return null;
        }
        DepotRo ro = new DepotRo();
        ro.setId(po.getId());
        ro.setName(po.getName());
        ro.setMcuCode(po.getMcuCode());
        ro.setAreaNo(po.getAreaNo());
        ro.setDepotType(po.getDepotType());
        // Each related object is null-checked first, so a depot without a company or warehouse
        // yields a null id instead of an exception.
        ro.setCompanyId(po.getCompany() == null ? null : po.getCompany().getId());
        ro.setWarehouseId(po.getWarehouse() == null ? null : po.getWarehouse().getId());
        return ro;
    }
}
