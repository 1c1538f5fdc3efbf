/*
 * Pairs each push state with an integer code, 0 for not pushed and 1 for pushed, which getValue
 * returns.
 */
package com.cydalix.common.product;

/**
 * 商品图片是否已推送到百度糯米
 */
public enum NuomiImagesStatus {

    UNPUSH(0),
    PUSHED(1);

    private final Integer value;

    NuomiImagesStatus(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
