/*
 * Persists a voucher type: name, face value, payment limit, accepted payment types, whether
 * vouchers of this type stack, and its scope of all goods, one category or listed products.
 * voucherTypePo2Ro copies these fields into a VoucherTypeRo. The caller assigns the id.
 */
package com.cydalix.common.po.voucher;

import javax.persistence.*;

/**
 * 优惠券类型. paymentType 为逗号分隔的可用支付方式, productIds 形如 ",1,2,".
 */
@Entity
@Table(name = "voucher_type")
public class VoucherTypePo {
    /**
     * No generator: set the id before saving.
     */
    @Id
    private Long id;
    private String name;
    private Integer faceValue;
    private Integer paymentLimit;
    private String paymentType;
    private VoucherTypeStatus typeStatus;
    /**
     * Also stored by ordinal: ALL is 0, BY_CATEGORY 1 and BY_PRODUCTS 2.
     */
    private VoucherLimitType voucherLimitType;
    /**
     * categoryId pairs with BY_CATEGORY, while productIds pairs with BY_PRODUCTS.
     */
    private Long categoryId;
    /**
     * The commas at both ends wrap every id. In ",1,2," each id appears as ",id,", so searching
     * for ",2," cannot match ",12,".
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

    public Integer getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(Integer faceValue) {
        this.faceValue = faceValue;
    }

    public Integer getPaymentLimit() {
        return paymentLimit;
    }

    public void setPaymentLimit(Integer paymentLimit) {
        this.paymentLimit = paymentLimit;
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
     * Builds a new VoucherTypeRo and passes each of the nine fields to its setter of the same
     * name. No field is checked here.
     */
    public com.cydalix.common.ro.voucher.VoucherTypeRo voucherTypePo2Ro() {
        com.cydalix.common.ro.voucher.VoucherTypeRo ro = new com.cydalix.common.ro.voucher.VoucherTypeRo();
        ro.setId(id);
        ro.setName(name);
        ro.setFaceValue(faceValue);
        ro.setPaymentLimit(paymentLimit);
        ro.setPaymentType(paymentType);
        ro.setTypeStatus(typeStatus);
        ro.setVoucherLimitType(voucherLimitType);
        ro.setCategoryId(categoryId);
        ro.setProductIds(productIds);
        return ro;
    }
}
