/*
 * Builds a refund view from a refund application. Bean properties are copied and the numeric type
 * and reason codes get Chinese display labels. The refund item vos supplied at construction are
 * filtered down to those belonging to this application.
 */
package com.cydalix.transformer;

import com.cydalix.common.po.order.OrderApplyRefundPo;
import com.cydalix.vo.order.OrderRefundItemVo;
import com.cydalix.vo.order.OrderRefundVo;
import com.google.common.base.Function;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;

/**
 * Trans OrderApplyRefundPo to OrderRefundVo
 */

public class OrderApplyRefundPoToOrderRefundVo implements Function<OrderApplyRefundPo, OrderRefundVo>,
	Serializable {
	
	
	/**
	 * Items for possibly many applications; each apply call picks out its own by applyRefundId.
	 */
	private List<OrderRefundItemVo> refundItemVos;
	
	public OrderApplyRefundPoToOrderRefundVo(List<OrderRefundItemVo> refundItemVos) {
	    this.refundItemVos = refundItemVos;
    }
	
	@Override
	public OrderRefundVo apply(OrderApplyRefundPo po) {
		OrderRefundVo vo = new OrderRefundVo();
		BeanUtils.copyProperties(po, vo);
		// Type 1 is labelled return and 2 exchange; other codes keep whatever typeName the bean
		// copy left.
		if (po.getType() == 1) {
			vo.setTypeName("退货");
		} else if (po.getType() == 2) {
			vo.setTypeName("换货");
		}
		switch (po.getReason()) {
            case 1:
	            vo.setReasonName("临期");
	            break;
            case 2:
	            vo.setReasonName("破损");
	            break;
            case 3:
	            vo.setReasonName("质量问题");
	            break;
			// Any reason code other than 1, 2 or 3 is labelled other.
			default:
				vo.setReasonName("其他");
				break;
            
		}
		if (CollectionUtils.isNotEmpty(refundItemVos)) {
			List<OrderRefundItemVo> newRefundItemVos = Lists.newArrayList();
			Long id = po.getId();
			for (OrderRefundItemVo refundItemVo : refundItemVos) {
				// Objects.equals makes a null application id match items whose applyRefundId is
				// also null.
				if (Objects.equals(id, refundItemVo.getApplyRefundId())) {
					newRefundItemVos.add(refundItemVo);
				}
			}
			// Set only when the list is non-empty; otherwise refundItems stays as copied.
			vo.setRefundItems(newRefundItemVos);
		}
		
		return vo;
	}
}
