/*
 * Pairs a lastFlag string with a raw List.
 */
package com.cydalix.vo.search;

import java.util.List;

/**
 * 搜索结果: list 先是商品id, 再被替换为商品列表项; lastFlag 用于翻页
 */
public class SearchAfterResult {

    private String lastFlag;
    /**
     * This is a raw List with no element type, so readers must cast each element and the compiler
     * cannot catch a mismatch.
     */
    private List list;

    public String getLastFlag() {
        return lastFlag;
    }

    public void setLastFlag(String lastFlag) {
        this.lastFlag = lastFlag;
    }

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }
}
