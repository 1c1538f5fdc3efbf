/*
 * Holds one status, ENABLE by default, on top of AbstractRedisObj, read and written through
 * getOmsStockStatus and setOmsStockStatus.
 */
package com.cydalix.vo.price;

import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.ro.AbstractRedisObj;

public class PriceConfigVo extends AbstractRedisObj {

    private CommonStatus priceStatus = CommonStatus.ENABLE;

    public CommonStatus getOmsStockStatus() {
        return priceStatus;
    }

    public void setOmsStockStatus(CommonStatus omsStockStatus) {
        this.priceStatus = omsStockStatus;
    }

}
