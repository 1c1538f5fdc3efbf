/*
 * Pairs a product's id, centerId, name, specification and status with a count of its area prices.
 * It is filled field by field or through the six-argument constructor.
 */
package com.cydalix.common.vo.price;

/**
 * 商品及其区域价格数
 */
public class AreaPriceVo {

    private Long productId;

    private String centerId;

    private String productName;

    private String specification;

    private Integer status;

    /**
     * Holds a count rather than a list, and this class does not compute it; null means the value
     * was never set, not that it is zero.
     */
    private Long areaPriceCount;

    public AreaPriceVo() {
    }

    /**
     * Parameters follow field order. centerId, productName and specification are all Strings, so
     * swapping two of them still compiles, and the values end up in the wrong fields.
     */
    public AreaPriceVo(Long productId, String centerId, String productName, String specification, Integer status, Long areaPriceCount) {
        this.productId = productId;
        this.centerId = centerId;
        this.productName = productName;
        this.specification = specification;
        this.status = status;
        this.areaPriceCount = areaPriceCount;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getCenterId() {
        return centerId;
    }

    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getAreaPriceCount() {
        return areaPriceCount;
    }

    public void setAreaPriceCount(Long areaPriceCount) {
        this.areaPriceCount = areaPriceCount;
    }
}
