/*
 * Records the outcome of a shop's application, holding only a generated id, the shop's id and a
 * ZsgfApplyStatus.
 */
package com.cydalix.common.po.payment;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 直赊购开通申请, 每个店铺一条
 */
@Entity
@Table(name = "zsgf_loan_apply")
public class ZsgfLoanApplyPo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * A raw id, not a ShopPo association, so the mapping loads no shop and enforces neither a
     * foreign key nor one row per shop.
     */
    private Long shopId;

    /**
     * Stored by ordinal under JPA's default unless a converter is auto-applied, so APPLY_SUCCESS
     * is 0 and AUDIT_FAILED is 1.
     */
    private ZsgfApplyStatus applyStatus;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public ZsgfApplyStatus getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(ZsgfApplyStatus applyStatus) {
        this.applyStatus = applyStatus;
    }
}
