/*
 * Recomputes promotion gifts only for type-0 orders on CreateOrderEvent, links each gift to the
 * order and saves the order again. It then publishes an OmsSyncOrderEvent from a finally block, so
 * the OMS step runs whether or not the gift handling succeeds. SyncOrderToOMSEventListener, which
 * handles that event, only pushes orders at pay status 20, 30 or 100.
 */
package com.cydalix.listener.order;

import com.cydalix.common.event.CydalixEvent;
import com.cydalix.common.listener.AbstractListener;
import com.cydalix.common.po.order.OrderItemPo;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.order.OrderSalePromotionItemPo;
import com.cydalix.common.po.promotion.SalePromotionResult;
import com.cydalix.common.spring.CydalixTransactionManager;
import com.cydalix.dao.mysql.order.OrderRepository;
import com.cydalix.event.order.CreateOrderEvent;
import com.cydalix.event.order.OmsSyncOrderEvent;
import com.cydalix.event.order.OrderEvent;
import com.cydalix.service.promotion.SalePromotionService;

import java.util.List;

import org.codelogger.utils.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 订单创建后,保存促销赠品信息,并发布OMS同步事件
 */
public class ReduceSalePromotionListener extends AbstractListener<CydalixEvent> {

    private static final Logger logger = LoggerFactory.getLogger(ReduceSalePromotionListener.class);

    @Autowired
    private SalePromotionService salePromotionService;

    @Autowired
    private OrderRepository      orderRepository;

    @Override
    public void onApplicationEvent(CydalixEvent cydalixEvent) {
        if (cydalixEvent instanceof CreateOrderEvent) {

            OrderEvent coe = (OrderEvent) cydalixEvent;
            OrderPo order = coe.getOrderPo();

            // Any exception here is caught and logged with the order code, so a promotion failure
            // cannot stop the OMS event below.
            try {
                /** 订单类型为0时重新保存一次促销信息 */
                if (order.getType() == 0) {
                    List<OrderItemPo> items = order.getItems();
                    SalePromotionResult orderPromotionResult = salePromotionService
                            .saveOrderPromotionResult(items);
                    List<OrderSalePromotionItemPo> salePromotionItemPos = orderPromotionResult
                            .getOrderSalePromotionItemPos();
                    // When the promotion result has no gift items, the order is not saved a second
                    // time.
                    if (CollectionUtils.isNotEmpty(salePromotionItemPos)) {
                        logger.debug("开始保存订单赠品,订单号{}, 赠品数量{}", order.getId(), salePromotionItemPos.size());
                        StringBuilder sb = new StringBuilder();
                        for (OrderSalePromotionItemPo salePromotionItemPo : salePromotionItemPos) {
                            // The back-reference is set before the save so each gift row points at
                            // this order.
                            salePromotionItemPo.setOrderPo(order);
                            // Builds only a log summary; for example, two gifts A and B with
                            // quantities 1 and 2 produce "A=>1,B=>2,".
                            sb.append(salePromotionItemPo.getName() + "=>" + salePromotionItemPo
                                    .getQuantity() + ",");
                        }
                        order.setPromotionItems(salePromotionItemPos);
                        orderRepository.save(order);
                        logger.debug("订单ID{}, 实际保存促销赠品: {}", order.getId(), sb.toString());
                    }
                }
            } catch (Exception e) {
                logger.error("创建促销信息错误! Order: {}", order.getOrderCode(), e);
            } finally {
                // Published even for non-type-0 orders and after a caught failure, because the
                // publish sits in finally.
                CydalixTransactionManager
                        .publishEvent(new OmsSyncOrderEvent(this, order));
            }
        }
    }
}
