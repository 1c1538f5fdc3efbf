/*
 * Turns a rejected-item view of an MNS order into a refund item of the order given at
 * construction. Product code, quantity and name are copied, a new id comes from IdService, and
 * status, type and finish time are fixed values. Null input yields null.
 */
package com.cydalix.transformer.mns;

import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.order.OrderRefundItemPo;
import com.cydalix.service.IdService;
import com.cydalix.util.DateTool;
import com.cydalix.vo.mns.MnsOrderRejectItemVo;
import com.google.common.base.Function;

import java.io.Serializable;

public class MnsOrderRejectItemVoToOrderRefundItemPo implements Function<MnsOrderRejectItemVo, OrderRefundItemPo>, Serializable {

    private IdService idService;

    private OrderPo orderPo;

    public MnsOrderRejectItemVoToOrderRefundItemPo(IdService idService, OrderPo orderPo) {
        this.idService = idService;
        this.orderPo = orderPo;
    }

    @Override
    public OrderRefundItemPo apply(MnsOrderRejectItemVo itemVo) {
        if (itemVo != null) {
            OrderRefundItemPo refundItemPo = new OrderRefundItemPo();
            refundItemPo.setId(idService.nextId());
            refundItemPo.setOrderPo(orderPo);
            // The product code from the view becomes the refund item's center id.
            refundItemPo.setCenterId(itemVo.getProductBn());
            refundItemPo.setQuantity(itemVo.getQuantity());
            refundItemPo.setName(itemVo.getProductName());
            // Every item made here gets the same fixed status and type codes, and its finish time
            // is stamped with the moment of conversion.
            refundItemPo.setStatus(10);
            refundItemPo.setType(1);
            refundItemPo.setFinishTime(DateTool.nowTimestamp());
            return refundItemPo;
        }
        return null;
    }
}
