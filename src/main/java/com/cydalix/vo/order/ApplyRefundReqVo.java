/*
 * Carries a customer's after-sale (refund) request for an order and exposes it through
 * IApplyRefundReq. A request binder or caller fills it through the setters, and the validation
 * annotations on the fields at the bottom are checked only when a validator runs.
 */
package com.cydalix.vo.order;

import com.cydalix.common.model.order.IApplyRefundReq;

import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;

public class ApplyRefundReqVo implements IApplyRefundReq {
    @Override
    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    /**
     * Defaults to 1, so a request that never calls setSource still reports source 1.
     */
    private Integer source = 1;

    @Override
    public Long getUserId() {
        // Always returns null; the class has no user-id field or setter, so any user id must come
        // from elsewhere.
        return null;
    }

    @Override
    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    @Override
    public Integer getType() {
        return type;
    }
    
    public void setType(Integer type) {
        this.type = type;
    }
    @Override
    public Integer getReason() {
        return reason;
    }
    public void setReason(Integer reason) {
        this.reason = reason;
    }
    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getImages() {
        return images;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    @Override
    public String getAdmin() {
        return admin;
    }
    public void setAdmin(String admin) {
        this.admin = admin;
    }
    public void setImages(String images) {
        this.images = images;
    }


    /**
     * Only orderId, type and reason must be non-null.
     */
    @NotNull(message = "订单编号不能为空") protected Long orderId;
    @NotNull(message = "售后类型不能为空") private Integer type;
    @NotNull(message = "售后原因不能为空") private Integer reason;
    /**
     * The length rule allows null, and an empty string passes because min is 0.
     */
    @Length(min = 0, max = 255) private String description;
    private String admin;
    private String images;//图片

}
