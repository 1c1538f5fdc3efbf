/*
 * Each promotion kind has a code from 1 to 4 and a display tag, and each pair of kinds shares one
 * tag. isPresent sets the two gift kinds apart from the two reduce kinds.
 */
package com.cydalix.common.po.promotion;

/**
 * 促销类型. 满减按金额(分)减钱, 满赠按件数送赠品; STEP 取达到的最高一档, MULTIPLY 按第一档每满一次计一次.
 */
public enum SalePromotionType {
    STEP_REDUCE(1, "满减"),
    MULTIPLY_REDUCE(2, "满减"),
    STEP_PRESENT(3, "满赠"),
    MULTIPLY_PRESENT(4, "满赠");

    private final Integer value;

    /** 商品上展示的促销标签 */
    private final String tag;

    SalePromotionType(Integer value, String tag) {
        this.value = value;
        this.tag = tag;
    }

    public Integer getValue() {
        return value;
    }

    public String getTag() {
        return tag;
    }

    public boolean isPresent() {
        return this == STEP_PRESENT || this == MULTIPLY_PRESENT;
    }
}
