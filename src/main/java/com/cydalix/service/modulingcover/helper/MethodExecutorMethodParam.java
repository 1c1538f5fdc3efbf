/*
 * Mutable holder for the data ids passed to a provider; dataIds stays null until set, including in
 * the empty instance MethodExecutor creates.
 */
package com.cydalix.service.modulingcover.helper;

import java.util.List;

/**
 * 动态元素的数据参数: 数据标识(如商品id)
 */
public class MethodExecutorMethodParam {

    private List<String> dataIds;

    public List<String> getDataIds() {
        return dataIds;
    }

    public void setDataIds(List<String> dataIds) {
        this.dataIds = dataIds;
    }

}
