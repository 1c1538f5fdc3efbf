/*
 * Carries the city filter for searching apply records as any Collection of city ids.
 */
package com.cydalix.common.vo.ximu;

import java.util.Collection;

/**
 * 徙木申请记录的后台查询条件
 */
public class XimuApplyQueryReqVo {

    // 店铺所在城市; 为空时不限城市
    private Collection<Integer> cityIds;

    public Collection<Integer> getCityIds() {
        return cityIds;
    }

    /**
     * Stores the collection as given.
     */
    public void setCityIds(Collection<Integer> cityIds) {
        this.cityIds = cityIds;
    }
}
