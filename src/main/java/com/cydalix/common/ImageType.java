/*
 * Numeric codes 1 to 3 returned by getImageType, each one higher than the constant's ordinal.
 */
package com.cydalix.common;

/**
 * 商品图片的种类: 主图, logo, 介绍图
 */
public enum ImageType {
    PRODUCT_IMAGE(1),
    PRODUCT_LOGO(2),
    PRODUCT_INTRO_IMAGE(3);

    private final int imageType;

    ImageType(int imageType) {
        this.imageType = imageType;
    }

    public int getImageType() {
        return imageType;
    }
}
