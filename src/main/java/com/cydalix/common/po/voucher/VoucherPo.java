/*
 * Persists one voucher issued to a user. It records the voucher's type, owner, status (0 unused, 1
 * used per the class comment), the order and amount it was used for, and use, expiry and creation
 * times. The id is not generated and must be set by the caller.
 */
package com.cydalix.common.po.voucher;

import javax.persistence.*;
import java.sql.Timestamp;

/**
 * 发给用户的一张优惠券. status 0 未使用, 1 已使用.
 */
@Entity
@Table(name = "voucher")
public class VoucherPo {
    /**
     * No generator: the caller assigns the id before saving.
     */
    @Id
    private Long id;
    /**
     * Many vouchers share one VoucherTypePo, which holds the face value and the usage rules.
     */
    @ManyToOne
    private VoucherTypePo voucherType;
    /**
     * userId and orderId are raw ids with no JPA relation, so loading a voucher does not load the
     * user or the order.
     */
    private Long userId;
    private Integer status;
    private Long orderId;
    private Integer useAmount;
    private Timestamp useTime;
    private Timestamp expireTime;
    private Timestamp createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public VoucherTypePo getVoucherType() {
        return voucherType;
    }

    public void setVoucherType(VoucherTypePo voucherType) {
        this.voucherType = voucherType;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Integer getUseAmount() {
        return useAmount;
    }

    public void setUseAmount(Integer useAmount) {
        this.useAmount = useAmount;
    }

    public Timestamp getUseTime() {
        return useTime;
    }

    public void setUseTime(Timestamp useTime) {
        this.useTime = useTime;
    }

    public Timestamp getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Timestamp expireTime) {
        this.expireTime = expireTime;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

}
