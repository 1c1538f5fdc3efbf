/*
 * Holds a single stock switch, omsStockStatus.
 */
package com.cydalix.common.ro.config;

import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.ro.AbstractRedisObj;

/**
 * 库存配置: omsStockStatus 为 ENABLE 时按OMS库存下单.
 */
public class StockConfigRo extends AbstractRedisObj {

    /**
     * There is no default, unlike PriceConfigRo's switch, so a new instance holds null here, which
     * is not ENABLE.
     */
    private CommonStatus omsStockStatus;

    public CommonStatus getOmsStockStatus() {
        return omsStockStatus;
    }

    public void setOmsStockStatus(CommonStatus omsStockStatus) {
        this.omsStockStatus = omsStockStatus;
    }
}
