/*
 * Adjusts product show quantity and depot store stock as orders are created, cancelled or
 * rejected. Creation calls maintainStock with isReduce true; cancel or reject calls it with false
 * and then asks StockService to unblock the order's stock. For each item, the show quantity is
 * read through both getProductRo and getShowQuantityByProductId before and after the change, and
 * those values go only into a debug log line.
 */
package com.cydalix.listener.order;

import com.cydalix.common.event.CydalixEvent;
import com.cydalix.common.listener.AbstractListener;
import com.cydalix.common.po.order.OrderItemPo;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.event.order.CancelOrderEvent;
import com.cydalix.event.order.CreateOrderEvent;
import com.cydalix.event.order.OrderEvent;
import com.cydalix.event.order.RejectOrderEvent;
import com.cydalix.service.StockService;
import com.cydalix.service.product.ProductService;
import com.cydalix.service.store.DepotStoreProductService;

import java.util.List;

import org.codelogger.utils.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 *
 * 维护库存数据
 */
public class MaintainStockListener extends AbstractListener<CydalixEvent> {

    private static final Logger logger = LoggerFactory.getLogger(MaintainStockListener.class);

    @Autowired
    private ProductService productService;
    @Autowired
    private StockService stockService;

    @Autowired
    private DepotStoreProductService depotStoreProductService;


    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public void onApplicationEvent(CydalixEvent event) {
        if (event instanceof OrderEvent) {
            OrderEvent coe = (OrderEvent) event;
            OrderPo order = coe.getOrderPo();
            if (event instanceof CreateOrderEvent) {
                maintainStock(order, true);
            } else if (event instanceof CancelOrderEvent || event instanceof RejectOrderEvent) {
                maintainStock(order, false);
                // Unblocking runs after quantities have been adjusted back; no blocking or
                // unblocking call is made on create.
                stockService.unblockOrderStock(order);
            }
        }
    }

    /**
     * isReduce is forwarded unchanged to both reduceShowQuantity and reduceStore, so one flag sets
     * the direction for show quantity and depot store stock alike; the listener passes true on
     * create and false on cancel or reject.
     */
    public void maintainStock(OrderPo order, boolean isReduce) {
        logger.debug("开始为订单[{}]{}库存", order.getId(), isReduce ? "减" : "加");
        List<OrderItemPo> items = order.getItems();
        // An order whose item list is null or empty is logged at the start but changes no stock.
        if (CollectionUtils.isNotEmpty(items)) {
            for (OrderItemPo item : items) {
                // These reads and the matching ones after the update are used only by the debug
                // line below.
                Integer originRoShowQuality = productService.getProductRo(item.getProductId()).getShowQuantity();
                Integer originPoShowQuality = productService.getShowQuantityByProductId(item.getProductId());

                productService.reduceShowQuantity(item.getProductId(), item.getQuantity(), isReduce);
                // Depot store stock gets the same product, quantity and direction, plus the
                // order's buyer id.
                depotStoreProductService.reduceStore(item.getProductId(), item.getQuantity(), isReduce,order.getBuyerId());

                Integer currentRoShowQuality = productService.getProductRo(item.getProductId()).getShowQuantity();
                Integer currentPoShowQuality = productService.getShowQuantityByProductId(item.getProductId());

                logger.debug("订单[{}],商品[{}]{}库存操作结果: Ro显示库存 [{}] => [{}], Po显示库存 [{}] => [{}]",
                        order.getId(), item.getProductId(), isReduce ? "减" : "加",
                        originRoShowQuality, currentRoShowQuality, originPoShowQuality, currentPoShowQuality);
            }
        }
    }
}
