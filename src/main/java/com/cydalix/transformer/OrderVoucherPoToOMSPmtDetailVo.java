/*
 * Converts an order voucher into an OMS payment-detail entry: a null input gives null, and
 * otherwise the voucher type's name becomes the memo and the offset amount is scaled.
 */
package com.cydalix.transformer;

import com.cydalix.common.po.order.OrderVoucherPo;
import com.cydalix.vo.oms.OMSPmtDetailVo;
import com.google.common.base.Function;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderVoucherPoToOMSPmtDetailVo implements Function<OrderVoucherPo, OMSPmtDetailVo>, Serializable {

    @Override
    public OMSPmtDetailVo apply(final OrderVoucherPo orderVoucherPo) {
        if (orderVoucherPo != null) {
            OMSPmtDetailVo omsPmtDetailVo = new OMSPmtDetailVo();
            // The memo is set only when both the voucher and its type are present.
            if (orderVoucherPo.getVoucher() != null && orderVoucherPo.getVoucher().getVoucherType() != null){
                omsPmtDetailVo.pmtMemo = orderVoucherPo.getVoucher().getVoucherType().getName();
            }
            // For example, an offset of 2500 hundredths gives 25.00.
            omsPmtDetailVo.pmtAmount = new BigDecimal(String.format("%.2f", orderVoucherPo.getOffsetAmount().intValue() / 100.0));
            return omsPmtDetailVo;
        } else {
            return null;
        }
    }
}
