/*
 * Each constant lists which compareTo results count as a match; ALL and REG_EXP pass no values and
 * so hold an empty array.
 */
package com.cydalix.common.model;

/**
 * app版本限制策略: ALL 限制所有版本, REG_EXP 按正则匹配,
 * 其余按 请求版本.compareTo(配置版本) 的结果(-1/0/1)是否在 valuesOfCompareResult 中判断
 */
public enum VersionCompareStrategy {
    ALL(),
    REG_EXP(),
    LESS_THAN(-1),
    LESS_THAN_OR_EQUAL(-1, 0),
    EQUAL(0),
    GREATER_THAN_OR_EQUAL(0, 1),
    GREATER_THAN(1);

    private final int[] valuesOfCompareResult;

    VersionCompareStrategy(int... valuesOfCompareResult) {
        this.valuesOfCompareResult = valuesOfCompareResult;
    }

    public int[] getValuesOfCompareResult() {
        // Returns a copy so callers cannot alter the array shared by the enum constant.
        return valuesOfCompareResult.clone();
    }
}
