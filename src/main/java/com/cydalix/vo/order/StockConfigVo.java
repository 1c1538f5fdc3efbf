/*
 * Holds the stock configuration kept in Redis through AbstractRedisObj, with one OMS stock status
 * that starts as ENABLE.
 */
package com.cydalix.vo.order;

import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.ro.AbstractRedisObj;

/**
 * 库存配置缓存相关
 */
public class StockConfigVo extends AbstractRedisObj {

    /**
     * ENABLE is kept unless the stored or set value says otherwise.
     */
    private CommonStatus omsStockStatus = CommonStatus.ENABLE;


    public CommonStatus getOmsStockStatus() {
        return omsStockStatus;
    }

    public void setOmsStockStatus(CommonStatus omsStockStatus) {
        this.omsStockStatus = omsStockStatus;
    }
}
