/*
 * Adds a GlobalParams holder on top of the category-and-sort search condition and declares the
 * class as InitGlobalParams.
 */
package com.cydalix.vo.search;

import com.cydalix.common.model.GlobalParams;
import com.cydalix.common.model.InitGlobalParams;

/**
 * 携带客户端全局参数的搜索条件
 */
public class SearchProductConditionVo2 extends SearchProductCondition2 implements InitGlobalParams {

    private GlobalParams globalParams;

    public GlobalParams getGlobalParams() {
        return globalParams;
    }

    public void setGlobalParams(GlobalParams globalParams) {
        this.globalParams = globalParams;
    }
}
