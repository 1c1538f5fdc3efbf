/*
 * Cache copy of a voucher type: name, face value, payment limit and payment type, status and limit
 * enums, and a category or product restriction. Face value and payment limit are primitive ints
 * whose setters take Integer and turn null into 0, so readers never see null for those two.
 */
package com.cydalix.common.ro.voucher;

import com.cydalix.common.po.voucher.VoucherLimitType;
import com.cydalix.common.po.voucher.VoucherTypeStatus;

public class VoucherTypeRo extends com.cydalix.common.ro.AbstractRedisObj {
    private Long id;
    private String name;
    /**
     * Primitive, so an unset value reads as 0, the same as a stored 0.
     */
    private int faceValue;
    private int paymentLimit;
    private String paymentType;
    private VoucherTypeStatus typeStatus;
    private VoucherLimitType voucherLimitType;
    private Long categoryId;
    /**
     * Product ids are kept as one unparsed String beside categoryId, and this class does not tie
     * either of them to voucherLimitType.
     */
    private String productIds;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFaceValue() {
        return faceValue;
    }

    public int getPaymentLimit() {
        return paymentLimit;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public VoucherTypeStatus getTypeStatus() {
        return typeStatus;
    }

    public void setTypeStatus(VoucherTypeStatus typeStatus) {
        this.typeStatus = typeStatus;
    }

    public VoucherLimitType getVoucherLimitType() {
        return voucherLimitType;
    }

    public void setVoucherLimitType(VoucherLimitType voucherLimitType) {
        this.voucherLimitType = voucherLimitType;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getProductIds() {
        return productIds;
    }

    public void setProductIds(String productIds) {
        this.productIds = productIds;
    }

    /**
     * Takes an Integer so a null from the source can be passed straight in. Null becomes 0 instead
     * of failing on unboxing.
     */
    public void setFaceValue(Integer faceValue) {
        this.faceValue = faceValue == null ? 0 : faceValue;
    }

    public void setPaymentLimit(Integer paymentLimit) {
        this.paymentLimit = paymentLimit == null ? 0 : paymentLimit;
    }
}
