/*
 * Adjusts virtual quantity for special products when orders are created, cancelled or rejected.
 * The order's price depot supplies a DepotType, and ProductConfigService decides for each item
 * whether its product is special under that type. Only those items have their virtual quantity
 * changed through ProductService: reduced on create and reversed on cancel or reject. Unlike the
 * show-stock listener, no stock unblocking follows a cancel or reject here.
 */
package com.cydalix.listener.order;

import com.cydalix.common.event.CydalixEvent;
import com.cydalix.common.listener.AbstractListener;
import com.cydalix.common.po.depot.DepotType;
import com.cydalix.common.po.order.OrderItemPo;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.event.order.CancelOrderEvent;
import com.cydalix.event.order.CreateOrderEvent;
import com.cydalix.event.order.OrderEvent;
import com.cydalix.event.order.RejectOrderEvent;
import com.cydalix.service.product.ProductConfigService;
import com.cydalix.service.product.ProductService;

import java.util.List;

import org.codelogger.utils.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 维护虚拟库存数据
 */
public class MaintainVirtualStockListener extends AbstractListener<CydalixEvent> {

    private static final Logger logger = LoggerFactory.getLogger(MaintainVirtualStockListener.class);

    @Autowired
    private ProductService productService;

    @Autowired
    private ProductConfigService productConfigService;

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public void onApplicationEvent(CydalixEvent event) {
        if (event instanceof OrderEvent) {
            OrderEvent coe = (OrderEvent) event;
            OrderPo order = coe.getOrderPo();
            if (event instanceof CreateOrderEvent) {
                maintainVirtualStock(order, true);
            } else if (event instanceof CancelOrderEvent || event instanceof RejectOrderEvent) {
                maintainVirtualStock(order, false);
            }
        }
    }

    /**
     * isReduce goes straight to reduceVirtualQuantity; the listener passes true on create and
     * false on cancel or reject, and in both directions the same special-product check selects the
     * items.
     */
    public void maintainVirtualStock(OrderPo order, boolean isReduce) {
        logger.debug("开始为订单[{}]{}虚拟库存", order.getId(), isReduce ? "减" : "加");
        List<OrderItemPo> items = order.getItems();
        // The depot type is read before the item check, so even an order with no items needs a
        // non-null price depot here.
        DepotType depotType = order.getPriceDepot().getDepotType();
        //仅对该仓库类型下配置的特价商品维护虚拟库存
        if (CollectionUtils.isNotEmpty(items)) {
            for (OrderItemPo item : items) {
                // For an order with products 5 and 8 where only 8 is special under this depot
                // type, only product 8's virtual quantity changes.
                if (productConfigService.isSpecialProduct(depotType,item.getProductId())) {
                    // These reads and the ones after the update are used only by the debug line
                    // below.
                    Integer originRoVirtualQuality = productService.getProductRo(item.getProductId()).getVirtualQuantity();
                    Integer originPoVirtualQuality = productService.getVirtualQuantityByProductId(item.getProductId());

                    productService.reduceVirtualQuantity(item.getProductId(), item.getQuantity(), isReduce);

                    Integer currentRoVirtualQuality = productService.getProductRo(item.getProductId()).getVirtualQuantity();
                    Integer currentPoVirtualQuality = productService.getVirtualQuantityByProductId(item.getProductId());

                    logger.debug("订单[{}], " +
                                    "商品[{}]{}虚拟库存操作结果: Ro显示库存 [{}] => [{}], Po显示库存 [{}] => [{}]",
                                    order.getId(), item.getProductId(), isReduce ? "减" : "加",
                            originRoVirtualQuality, currentRoVirtualQuality, originPoVirtualQuality, currentPoVirtualQuality);
                }
            }
        }
    }
}
