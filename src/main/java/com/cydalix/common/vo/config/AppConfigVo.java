/*
 * Extends AbstractRedisObj and exposes its settings as public fields that also have getters and
 * setters, so code may read them either way. The flag defaults to false, and the string and limit
 * fields default to null.
 */
package com.cydalix.common.vo.config;

import com.cydalix.common.ro.AbstractRedisObj;

import java.math.BigDecimal;

/**
 * 应用配置(存Redis): VIP20 起订量倍数, 支付限额(分), 搜索框占位词及其替换词
 */
public class AppConfigVo extends AbstractRedisObj {

    /** VIP20 店铺的起订量/限购量是否乘以倍数 */
    public boolean orderLimitForVIP20;

    /**
     * Defaults to BigDecimal.ONE, so multiplying by it before any value is set leaves a quantity
     * unchanged, e.g. 5 × 1 = 5.
     */
    public BigDecimal minQuantityMultiplicand = BigDecimal.ONE;

    /**
     * Same ONE default as the minimum multiplicand. A setter call with null replaces the default,
     * so code that multiplies must handle null.
     */
    public BigDecimal maxQuantityMultiplicand = BigDecimal.ONE;

    /** 非预存款支付的单笔限额(分), 空或不大于0为不限 */
    public Long payLimitAmt;

    public String searchPlaceHolder;

    /** 搜索占位词被搜索时实际使用的关键字 */
    public String tags;

    public boolean isOrderLimitForVIP20() {
        return orderLimitForVIP20;
    }

    public void setOrderLimitForVIP20(boolean orderLimitForVIP20) {
        this.orderLimitForVIP20 = orderLimitForVIP20;
    }

    public BigDecimal getMinQuantityMultiplicand() {
        return minQuantityMultiplicand;
    }

    public void setMinQuantityMultiplicand(BigDecimal minQuantityMultiplicand) {
        this.minQuantityMultiplicand = minQuantityMultiplicand;
    }

    public BigDecimal getMaxQuantityMultiplicand() {
        return maxQuantityMultiplicand;
    }

    public void setMaxQuantityMultiplicand(BigDecimal maxQuantityMultiplicand) {
        this.maxQuantityMultiplicand = maxQuantityMultiplicand;
    }

    public Long getPayLimitAmt() {
        return payLimitAmt;
    }

    public void setPayLimitAmt(Long payLimitAmt) {
        this.payLimitAmt = payLimitAmt;
    }

    public String getSearchPlaceHolder() {
        return searchPlaceHolder;
    }

    public void setSearchPlaceHolder(String searchPlaceHolder) {
        this.searchPlaceHolder = searchPlaceHolder;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
