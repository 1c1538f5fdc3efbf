/*
 * Carries a product's id, center id and name together with a delivery depot's id and name as a
 * response. The class only has plain accessors.
 */
package com.cydalix.vo.product;

public class SpecialProductConfigRespVo {

    /**
     * The numeric productId and the string centerId are set independently. Nothing in this class
     * keeps them consistent with each other.
     */
    private Long productId;
    private String centerId;
    private String productName;
    private String deliveryDepotId;
    private String deliveryDepotName;

    public String getCenterId() {
        return centerId;
    }

    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }

    public String getDeliveryDepotId() {
        return deliveryDepotId;
    }

    public void setDeliveryDepotId(String deliveryDepotId) {
        this.deliveryDepotId = deliveryDepotId;
    }

    public String getDeliveryDepotName() {
        return deliveryDepotName;
    }

    public void setDeliveryDepotName(String deliveryDepotName) {
        this.deliveryDepotName = deliveryDepotName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }
}
