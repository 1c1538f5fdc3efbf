/*
 * One voucher held by a user, with its type id, owner, use amount and expiry. compareTo gives the
 * total order used when vouchers are sorted.
 */
package com.cydalix.common.ro.voucher;


/**
 * 用户一张可用优惠券. 排序: 先到期的在前.
 */
public class VoucherRo extends com.cydalix.common.ro.AbstractRedisObj implements Comparable<VoucherRo> {
    private Long id;
    private Long voucherTypeId;
    private Long userId;
    private Integer useAmount;
    private Long expireTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getVoucherTypeId() {
        return voucherTypeId;
    }

    public void setVoucherTypeId(Long voucherTypeId) {
        this.voucherTypeId = voucherTypeId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getUseAmount() {
        return useAmount;
    }

    public void setUseAmount(Integer useAmount) {
        this.useAmount = useAmount;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    public int compareTo(VoucherRo o) {
        long t1 = expireTime == null ? Long.MAX_VALUE : expireTime;
        long t2 = o.expireTime == null ? Long.MAX_VALUE : o.expireTime;
        int c = Long.compare(t1, t2);
        return c != 0 ? c : Long.compare(id == null ? 0L : id, o.id == null ? 0L : o.id);
    }
}
