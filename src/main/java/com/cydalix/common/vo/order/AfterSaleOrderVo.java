/*
 * Describes one after-sale request against an order, with type, reason and status codes, the paid
 * amount and a description. Product ids and images each exist twice, as a comma-joined string and
 * as a list. The setters never sync the two forms, so whoever fills the object decides which one
 * readers can rely on.
 */
package com.cydalix.common.vo.order;

import java.sql.Timestamp;
import java.util.List;
import com.cydalix.common.vo.product.ProductReqVo;

/**
 * 售后单: productId 为订单商品id以逗号相连, images 为图片以逗号相连
 */
public class AfterSaleOrderVo {

    private Long id;
    private Long orderId;
    private String orderCode;
    private Integer payAmount;
    private Integer status;
    /**
     * type, reason and status are bare Integer codes with no range check; their meaning is set by
     * the code that reads them.
     */
    private Integer type;
    private Integer reason;
    private String description;
    private Timestamp createTime;
    /**
     * Comma-joined text that productReqVos is not derived from. A caller splitting it gets strings
     * and has to parse each id itself.
     */
    private String productId;
    private String images;
    /**
     * The list form of images. setImages leaves it untouched, so after images changes this list
     * must be rebuilt separately or it still shows the old pictures.
     */
    private List<String> imagesArr;
    private List<ProductReqVo> productReqVos;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Integer getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(Integer payAmount) {
        this.payAmount = payAmount;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getReason() {
        return reason;
    }

    public void setReason(Integer reason) {
        this.reason = reason;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public List<String> getImagesArr() {
        return imagesArr;
    }

    public void setImagesArr(List<String> imagesArr) {
        this.imagesArr = imagesArr;
    }

    public List<ProductReqVo> getProductReqVos() {
        return productReqVos;
    }

    public void setProductReqVos(List<ProductReqVo> productReqVos) {
        this.productReqVos = productReqVos;
    }
}
