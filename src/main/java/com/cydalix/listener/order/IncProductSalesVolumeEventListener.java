/*
 * Raises product sales volume when an order finishes. On a FinishedOrderEvent the handler walks
 * the order's items and calls ProductService.incProductSalesVolume with each item's product id and
 * quantity, logging the order id and then each product id.
 */
package com.cydalix.listener.order;

import com.cydalix.common.event.CydalixEvent;
import com.cydalix.common.listener.AbstractListener;
import com.cydalix.common.po.order.OrderItemPo;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.dao.mysql.product.ProductRepository;
import com.cydalix.event.order.FinishedOrderEvent;
import com.cydalix.service.product.ProductService;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class IncProductSalesVolumeEventListener extends AbstractListener<CydalixEvent> {

    private static final Logger logger = LoggerFactory.getLogger(IncProductSalesVolumeEventListener.class);

    @Autowired
    private ProductService productService;
    @Autowired
    private ProductRepository productRepository;

    /**
     * REQUIRES_NEW asks Spring to run the handler in a transaction of its own, suspending any
     * transaction held by the publisher, so these increments commit or roll back apart from it.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public void onApplicationEvent(CydalixEvent event) {
        if (event instanceof FinishedOrderEvent) {
            FinishedOrderEvent coe = (FinishedOrderEvent) event;
            OrderPo order = coe.getOrderPo();
            logger.info("add deal count for order:{}", order.getId());
            List<OrderItemPo> items = order.getItems();
            // An order whose item list is null or empty is logged but changes no volume.
            if (CollectionUtils.isNotEmpty(items)) {
                // For items (product 7, quantity 2) and (product 9, quantity 1), product 7 gains 2
                // and product 9 gains 1; a product listed on two items is incremented twice.
                for (OrderItemPo item : items) {
                    logger.info("add saleVolume for product:{}", item.getProductId());
                    productService.incProductSalesVolume(item.getProductId(), item.getQuantity());
                }
            }
        }
    }
}
