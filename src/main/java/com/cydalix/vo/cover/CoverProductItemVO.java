/*
 * Bean pairing a product id with its display name; the no-argument constructor and setters let
 * bean-based mappers fill it, while the two-argument constructor builds it in one step.
 */
package com.cydalix.vo.cover;

/**
 * 首页商品元素所用的商品信息
 */
public class CoverProductItemVO {

    private Long productId;

    private String name;

    public CoverProductItemVO() {
    }

    public CoverProductItemVO(Long productId, String name) {
        this.productId = productId;
        this.name = name;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
