/*
 * Maps order_voucher rows, each linking an order to a voucher type and a specific voucher, with
 * the amount that voucher offsets on the order.
 */
package com.cydalix.common.po.order;

import javax.persistence.*;
import com.cydalix.common.po.voucher.VoucherPo;
import com.cydalix.common.po.voucher.VoucherTypePo;

@Entity
@Table(name = "order_voucher")
public class OrderVoucherPo {
    /**
     * Assigned by the caller, since no generation strategy is declared.
     */
    @Id
    private Long id;
    /**
     * Many rows may point at the same order, so one order can carry several voucher offsets, each
     * stored as a separate row.
     */
    @ManyToOne
    private OrderPo orderPo;
    @ManyToOne
    private VoucherTypePo voucherType;
    @ManyToOne
    private VoucherPo voucher;
    private Integer offsetAmount;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public OrderPo getOrderPo() {
        return orderPo;
    }

    public void setOrderPo(OrderPo orderPo) {
        this.orderPo = orderPo;
    }

    public VoucherTypePo getVoucherType() {
        return voucherType;
    }

    public void setVoucherType(VoucherTypePo voucherType) {
        this.voucherType = voucherType;
    }

    public VoucherPo getVoucher() {
        return voucher;
    }

    public void setVoucher(VoucherPo voucher) {
        this.voucher = voucher;
    }

    public Integer getOffsetAmount() {
        return offsetAmount;
    }

    public void setOffsetAmount(Integer offsetAmount) {
        this.offsetAmount = offsetAmount;
    }

}
