/*
 * Carries a product id and a delivery depot id as a request. The class has only plain getters and
 * setters and does no validation.
 */
package com.cydalix.vo.product;

public class SpecialProductConfigReqVo {

    private Long productId;
    private String deliveryDepotId;

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getDeliveryDepotId() {
        return deliveryDepotId;
    }

    public void setDeliveryDepotId(String deliveryDepotId) {
        this.deliveryDepotId = deliveryDepotId;
    }
}
