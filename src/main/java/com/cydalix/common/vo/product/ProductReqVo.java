/*
 * Holds a product's name and image text for use inside another record, with setters and getters
 * only.
 */
package com.cydalix.common.vo.product;

/**
 * 发货单/售后单中的商品: 名称与图片地址
 */
public class ProductReqVo {

    private String name;

    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
