/*
 * Holds, for one voucher type, its name, how many times it was used and the amount it offset.
 * These are set only through the four-argument constructor, because there are no setters.
 */
package com.cydalix.vo.statistic;

/**
 * 订单优惠券统计
 */
public class OrderVoucherStatisticResultVo {

    private Long voucherTypeId;
    private String voucherTypeName;
    private Long useCount;
    private Long offsetAmount;

    /**
     * Leaves all four fields null, with no setter to fill them later.
     */
    public OrderVoucherStatisticResultVo() {
    }

    public OrderVoucherStatisticResultVo(Long voucherTypeId, String voucherTypeName, Long useCount, Long offsetAmount) {
        this.voucherTypeId = voucherTypeId;
        this.voucherTypeName = voucherTypeName;
        this.useCount = useCount;
        this.offsetAmount = offsetAmount;
    }

    public Long getVoucherTypeId() {
        return voucherTypeId;
    }

    public String getVoucherTypeName() {
        return voucherTypeName;
    }

    public Long getUseCount() {
        return useCount;
    }

    public Long getOffsetAmount() {
        return offsetAmount;
    }
}
