/*
 * One switch, priceStatus, which starts as ENABLE, so a new instance uses OMS prices until it is
 * disabled.
 */
package com.cydalix.common.ro.config;

import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.ro.AbstractRedisObj;

/**
 * 价格配置: 是否使用OMS价格
 */
public class PriceConfigRo extends AbstractRedisObj {

    private CommonStatus priceStatus = CommonStatus.ENABLE;

    public CommonStatus getPriceStatus() {
        return priceStatus;
    }

    public void setPriceStatus(CommonStatus priceStatus) {
        this.priceStatus = priceStatus;
    }
}
