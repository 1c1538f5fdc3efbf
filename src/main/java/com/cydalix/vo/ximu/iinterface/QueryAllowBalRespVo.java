/*
 * Carries the available-balance response, which holds only a charge rate kept as a string and not
 * parsed here. It is a subclass of AbstractRedisObj.
 */
package com.cydalix.vo.ximu.iinterface;

import com.cydalix.common.ro.AbstractRedisObj;

/**
 * 可用消费额度查询的返回数据, 按店铺缓存于redis
 */
public class QueryAllowBalRespVo extends AbstractRedisObj {

    private static final long serialVersionUID = 1L;

    // 费率
    private String charge_rate;

    public String getCharge_rate() {
        return charge_rate;
    }

    public void setCharge_rate(String charge_rate) {
        this.charge_rate = charge_rate;
    }
}
