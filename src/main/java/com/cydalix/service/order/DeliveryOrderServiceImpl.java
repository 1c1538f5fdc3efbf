/*
 * Turns a placed order into one or more delivery orders (handling channels) and moves them through
 * shipment. createDeliveryOrder routes by shop: a shop of type 55 or 56 whose city shop is found
 * by findCityShopAndPass gets up to two channels, one owned by that city shop and one owned by
 * shop 0 holding products whose business id is 2. Every other shop falls to
 * createDeliverOrderByPlatform, which puts all items on one shop 0 channel. updateDeliveryOrder
 * ships one channel, writes a logistics record, then recomputes the parent order's delivery status
 * from all its channels. The query methods return view objects, turning comma-joined product ids
 * into names and image URLs.
 */
package com.cydalix.service.order;

import com.cydalix.common.order.DeliveryStatus;
import com.cydalix.common.po.order.DeliveryItemPo;
import com.cydalix.common.po.order.DeliveryOrderPo;
import com.cydalix.common.po.order.OrderItemPo;
import com.cydalix.common.po.order.OrderLogisticsPo;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.po.shop.ShopPo;
import com.cydalix.common.vo.depot.StoreAreaVo;
import com.cydalix.common.vo.order.AfterSaleOrderVo;
import com.cydalix.common.vo.order.DeliveryOrderVo;
import com.cydalix.common.vo.product.ProductReqVo;
import com.cydalix.dao.mysql.order.DeliveryItemRepository;
import com.cydalix.dao.mysql.order.DeliveryOrderRepository;
import com.cydalix.dao.mysql.order.OrderApplyRefundRepository;
import com.cydalix.dao.mysql.order.OrderLogisticsRepository;
import com.cydalix.dao.mysql.order.OrderRepository;
import com.cydalix.dao.mysql.product.ProductRepository;
import com.cydalix.dao.mysql.shop.ShopRepository;
import com.cydalix.exception.CommonException;
import com.cydalix.service.IdService;
import com.cydalix.service.WarehouseService;
import com.cydalix.util.CydalixQiNiuUtils;
import com.cydalix.vo.order.DeliveryOrderReqVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.transaction.Transactional;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The class-level transaction covers each public method, so the several saves inside one call
 * share a single transaction.
 */
@Service
@Transactional
public class DeliveryOrderServiceImpl implements DeliveryOrderService {
    @Autowired
    private ShopRepository shopRepository;
    @Autowired
    private DeliveryOrderRepository deliveryOrderRepository;
    @Autowired
    private ProductRepository productRepository;
    @Autowired
    private DeliveryItemRepository deliveryItemRepository;
    @Autowired
    private OrderApplyRefundRepository orderApplyRefundRepository;
    @Autowired
    private OrderRepository orderRepository;
    @Autowired
    private OrderLogisticsRepository orderLogisticsRepository;
    /**
     * Supplies the ids given to new delivery orders before they are saved.
     */
    @Autowired
    private IdService idService;
    /**
     * Maps a shop's sale area to the warehouses that serve it.
     */
    @Autowired
    private WarehouseService warehouseService;
    /**
     *  生成相应的处理通道
     */
    @Override
    public void createDeliveryOrder(OrderPo orderPo) throws CommonException {
        // The shop must exist; an unknown shop id aborts before any delivery order is built.
        Long shopId = orderPo.getShopId();
        ShopPo shopPo = shopRepository.findOne(shopId);
        if(shopPo == null){
            throw new CommonException("商户不存在");
        }
        Long shopTypeId = shopPo.getShopType().getId();
        // Only shop type ids 55 and 56 with a city shop id take the split path. Any other shop, or
        // a city shop id for which findCityShopAndPass returns null, falls through to the single
        // platform channel below.
        if((shopTypeId==55||shopTypeId==56) && (shopPo.getCityShopId()!=null && !"".equals(shopPo.getCityShopId()))){
            ShopPo cityShopPo = shopRepository.findCityShopAndPass(shopPo.getCityShopId());
            if(cityShopPo!=null){
                // 生成一个处理通道(城市合伙人): shopId==cityShopId, orderId
                DeliveryOrderPo allNetOrderPo = new DeliveryOrderPo();
                allNetOrderPo.setId(idService.nextId());
                allNetOrderPo.setShopId(shopPo.getCityShopId());
                allNetOrderPo.setOrderPo(orderPo);
                allNetOrderPo.setDeliveryStatus(DeliveryStatus.WAITING_FOR_DELIVERY.getValue());
                // The city shop channel is not tied to a warehouse, so its storehouse id is 0.
                allNetOrderPo.setStoreHouseId(0);
                // 生成一个处理通道(分销): shopId==0, orderId, product_business_id=2
                DeliveryOrderPo distributionOrderPo = new DeliveryOrderPo();
                distributionOrderPo.setId(idService.nextId());
                distributionOrderPo.setShopId(Long.valueOf("0"));
                distributionOrderPo.setOrderPo(orderPo);
                distributionOrderPo.setDeliveryStatus(DeliveryStatus.WAITING_FOR_DELIVERY.getValue());
                // The first warehouse listed for the shop's sale area is used. An area with no
                // warehouse gets storehouse id 0 instead.
                List<StoreAreaVo> storeAreaVos = warehouseService.getStorehouseByAreaId(shopPo.getSaleAreaId());
                if(!storeAreaVos.isEmpty()){
                    distributionOrderPo.setStoreHouseId(storeAreaVos.get(0).getStoreId());
                }else {
                    // 该区域没有仓库
                    distributionOrderPo.setStoreHouseId(0);
                }

                // 将订单根据类型分配到当前订单到处理通道
                List<OrderItemPo> items = orderPo.getItems();
                List<DeliveryItemPo> allNetItems = new ArrayList<>();
                List<DeliveryItemPo> distributionItems = new ArrayList<>();
                // Each item's product is loaded to pick a channel. For example, items for a
                // product with business id 2 and a product with business id 1 give one
                // distribution item and one city shop item.
                for (OrderItemPo orderItemPo : items) {
                    ProductPo productPo = productRepository.findOne(orderItemPo.getProductId());
                    if(productPo.getProductBusiness().getId().equals(2)){
                        // 分销
                        distributionOrderPo = distributionOrderPo.getId()==null?
                                deliveryOrderRepository.save(distributionOrderPo):distributionOrderPo;
                        DeliveryItemPo deliveryItemPo = new DeliveryItemPo();
                        deliveryItemPo.setProductId(orderItemPo.getProductId());
                        deliveryItemPo.setCenterId(orderItemPo.getCenterId());
                        deliveryItemPo.setProductNumber(orderItemPo.getQuantity());
                        deliveryItemPo.setProductName(orderItemPo.getName());
                        deliveryItemPo.setPrice(BigDecimal.valueOf(orderItemPo.getPrice()));
                        deliveryItemPo.setDeliveryOrderPo(distributionOrderPo);
                        distributionItems.add(deliveryItemPo);
                    }else {
                        // 城市合伙人
                        allNetOrderPo = allNetOrderPo.getId()==null?
                                deliveryOrderRepository.save(allNetOrderPo):allNetOrderPo;
                        DeliveryItemPo deliveryItemPo = new DeliveryItemPo();
                        deliveryItemPo.setProductId(orderItemPo.getProductId());
                        deliveryItemPo.setCenterId(orderItemPo.getCenterId());
                        deliveryItemPo.setProductNumber(orderItemPo.getQuantity());
                        deliveryItemPo.setProductName(orderItemPo.getName());
                        deliveryItemPo.setPrice(BigDecimal.valueOf(orderItemPo.getPrice()));
                        deliveryItemPo.setDeliveryOrderPo(allNetOrderPo);
                        allNetItems.add(deliveryItemPo);
                    }
                }
                // Only a channel that received at least one item is saved. An order whose products
                // all take one branch therefore yields a single delivery order.
                if(allNetItems.size()>0){
                    allNetOrderPo.setDeliveryItemPos(allNetItems);
                    deliveryOrderRepository.save(allNetOrderPo);
                }
                if(distributionItems.size()>0){
                    distributionOrderPo.setDeliveryItemPos(distributionItems);
                    deliveryOrderRepository.save(distributionOrderPo);
                }
                // Returning here stops the platform fallback below from also creating a channel
                // for the same order.
                return;
            }
        }
        // 生成一个处理通道(运营平台): shopId==0, orderId
        createDeliverOrderByPlatform(orderPo,shopPo);

    }

    /**
     * Builds one shop 0 delivery order holding a copy of every order item, and saves it once with
     * its item list attached.
     */
    public void createDeliverOrderByPlatform(OrderPo orderPo, ShopPo shopPo){
        DeliveryOrderPo deliveryOrderPo = new DeliveryOrderPo();
        deliveryOrderPo.setId(idService.nextId());
        deliveryOrderPo.setShopId(Long.valueOf("0"));
        deliveryOrderPo.setOrderPo(orderPo);
        deliveryOrderPo.setDeliveryStatus(DeliveryStatus.WAITING_FOR_DELIVERY.getValue());
        // Uses the same warehouse choice as the distribution channel: the first warehouse for the
        // sale area, or 0 if there is none.
        List<StoreAreaVo> storeAreaVos = warehouseService.getStorehouseByAreaId(shopPo.getSaleAreaId());
        if(!storeAreaVos.isEmpty()){
            deliveryOrderPo.setStoreHouseId(storeAreaVos.get(0).getStoreId());
        }else {
            // 该区域没有仓库
            deliveryOrderPo.setStoreHouseId(0);
        }
        List<OrderItemPo> items = orderPo.getItems();
        List<DeliveryItemPo> deliveryItemPos = new ArrayList<>();
        for (OrderItemPo orderItemPo : items) {
            DeliveryItemPo deliveryItemPo = new DeliveryItemPo();
            deliveryItemPo.setProductId(orderItemPo.getProductId());
            deliveryItemPo.setCenterId(orderItemPo.getCenterId());
            deliveryItemPo.setProductNumber(orderItemPo.getQuantity());
            deliveryItemPo.setProductName(orderItemPo.getName());
            deliveryItemPo.setPrice(BigDecimal.valueOf(orderItemPo.getPrice()));
            deliveryItemPo.setDeliveryOrderPo(deliveryOrderPo);
            deliveryItemPos.add(deliveryItemPo);
        }
        deliveryOrderPo.setDeliveryItemPos(deliveryItemPos);
        deliveryOrderRepository.save(deliveryOrderPo);

    }

    @Override
    public List<DeliveryOrderVo> findDeliveryOrderReqVos(Integer deliveryStatus,Long shopId) throws CommonException{
        // Checks that the shop exists before querying delivery orders for that shop and status.
        ShopPo shopPo = shopRepository.findOne(shopId);
        if(shopPo==null){
            throw new CommonException("商户不存在");
        }
        // Each row carries its product ids as one comma-joined string, which is expanded below.
        List<DeliveryOrderVo> deliveryOrderVos = deliveryOrderRepository.findDeliveryOrderVosByShopIdAndStatus(shopId,deliveryStatus);
        for (DeliveryOrderVo deliveryOrderVo : deliveryOrderVos) {
            if(deliveryOrderVo.getProductId()!=null){
                // For example, "12,34" gives two product lookups and two ProductReqVo entries. A
                // non-numeric id makes the Long parse throw NumberFormatException.
                List<String> productIds = Arrays.asList(deliveryOrderVo.getProductId().split(","));
                List<ProductReqVo> productReqVos = new ArrayList<>();
                for (String id : productIds) {
                    ProductReqVo productVo = new ProductReqVo();
                    ProductPo productPo = productRepository.findOne(new Long(id));
                    productVo.setName(productPo.getName());
                    if(productPo.getImages()!=null){
                        productVo.setImage(CydalixQiNiuUtils.getProductUrl(productPo.getImages()));
                    }
                    productReqVos.add(productVo);
                }
                deliveryOrderVo.setProductReqVos(productReqVos);
                // With exactly one product, the quantity comes from the first item of the delivery
                // order, reloaded by the row id. With several products, quantity is reported as 0.
                if(productIds.size()==1){
                    DeliveryOrderPo deliveryOrderPo = deliveryOrderRepository.findOne(Long.valueOf(deliveryOrderVo.getId()+""));
                       deliveryOrderVo.setQuantity(deliveryOrderPo.getDeliveryItemPos().get(0).getProductNumber());
                }else{
                        deliveryOrderVo.setQuantity(0);
                }
            }
        }
        return deliveryOrderVos;
    }

	@Override
	public void updateDeliveryOrder(DeliveryOrderReqVo deliveryOrderReqVo) throws CommonException {
	    // Ships one delivery order. It validates the delivery way and its required fields, saves
	    // the order and a logistics record, then updates the parent order's status.
	    DeliveryOrderPo deliveryOrderPo = deliveryOrderRepository.findOne(deliveryOrderReqVo.getDeliveryId());
	    if(deliveryOrderPo == null){
	        throw new CommonException("发货单不存在");
	    }
	    // The status is set before the delivery way is checked. Every later validation failure
	    // exits by throwing.
	    deliveryOrderPo.setDeliveryStatus(DeliveryStatus.IN_THE_DELIVERY.getValue());
	    Integer deliveryWay = deliveryOrderReqVo.getDiliveryWay();
	    if(deliveryWay == null){
	        throw new CommonException("确认收货失败");
	    }
	    OrderLogisticsPo logisticsPo = new OrderLogisticsPo();
	    // Way 1 is self delivery and way 2 is a third-party carrier. Null and every other value
	    // are rejected with the same message.
	    if(deliveryWay==1){
	        deliveryOrderPo.setDeliveryWay(deliveryWay);
	        logisticsPo.setShippingName("自配送");
	    }else if(deliveryWay==2){
	        deliveryOrderPo.setDeliveryWay(deliveryWay);
	        logisticsPo.setShippingName("第三方发货");
	    }else{
	        throw new CommonException("确认收货失败");
	    }
        OrderPo orderPo = null;
        if(deliveryWay==1){
            //自发货
            if(StringUtils.isNotBlank(deliveryOrderReqVo.getLinkMan())){
                deliveryOrderPo.setLinkMan(deliveryOrderReqVo.getLinkMan());
                logisticsPo.setDistributionPerson(deliveryOrderReqVo.getLinkMan());
            }else{
                throw new CommonException("请填写联系人");
            }
            if(StringUtils.isNotBlank(deliveryOrderReqVo.getMobile())){
                deliveryOrderPo.setMoile(deliveryOrderReqVo.getMobile());
                logisticsPo.setTelephone(deliveryOrderReqVo.getMobile());
            }else{
                throw new CommonException("请填写手机号");
            }
            // The delivery order is saved first, and then the logistics record is built from its
            // items and parent order.
            deliveryOrderRepository.save(deliveryOrderPo);
            // 生成物流节点
            orderPo = deliveryOrderPo.getOrderPo();
            List<DeliveryItemPo> deliveryItemPos = deliveryOrderPo.getDeliveryItemPos();
            StringBuilder sb = new StringBuilder();
            for (DeliveryItemPo deliveryItemPo : deliveryItemPos) {
                sb.append(deliveryItemPo.getProductName()+",");
            }
            // The trailing comma is dropped, so items "A" and "B" give "A,B". With no items the
            // builder is empty, and substring(0, -1) throws StringIndexOutOfBoundsException.
            logisticsPo.setProductName(sb.substring(0, sb.length()-1));
            logisticsPo.setStoreName("");
            logisticsPo.setOrderPo(orderPo);
            // The logistics record reuses the delivery order's id, which pairs one logistics entry
            // with each delivery order.
            logisticsPo.setId(deliveryOrderPo.getId());
            orderLogisticsRepository.save(logisticsPo);
        }else if(deliveryWay==2){
            //第三方发货
            if(StringUtils.isNotBlank(deliveryOrderReqVo.getLogisticsCompany())){
                deliveryOrderPo.setLogisticsCompany(deliveryOrderReqVo.getLogisticsCompany());
                logisticsPo.setLogisticsName(deliveryOrderReqVo.getLogisticsCompany());
            }else{
                throw new CommonException("请选择物流公司");
            }
            if(StringUtils.isNotBlank(deliveryOrderReqVo.getLogisticsNumber())){
                deliveryOrderPo.setLogisticsNumber(deliveryOrderReqVo.getLogisticsNumber());
                logisticsPo.setLogisticsNo(deliveryOrderReqVo.getLogisticsNumber());
            }else{
                throw new CommonException("请填写物流编号");
            }
            deliveryOrderRepository.save(deliveryOrderPo);
            // 生成物流节点
            orderPo = deliveryOrderPo.getOrderPo();
            List<DeliveryItemPo> deliveryItemPos = deliveryOrderPo.getDeliveryItemPos();
            StringBuilder sb = new StringBuilder();
            for (DeliveryItemPo deliveryItemPo : deliveryItemPos) {
                sb.append(deliveryItemPo.getProductName()+",");
            }
            logisticsPo.setProductName(sb.substring(0, sb.length()-1));
            logisticsPo.setStoreName("");
            logisticsPo.setOrderPo(orderPo);
            logisticsPo.setId(deliveryOrderPo.getId());
            orderLogisticsRepository.save(logisticsPo);
        }
        // 判断order是否也需要修改状态
        boolean canConfirmOrder = true;
        // If any delivery order of the parent order still has status 1, the parent cannot be
        // confirmed.
        for (DeliveryOrderPo po : orderPo.getDeliveryOrderPos()) {
            if(po.getDeliveryStatus().equals(1)){
                canConfirmOrder = false;
            }
        }
        // The parent becomes status 2 once no channel is at 1. Otherwise it is set to 1, so
        // partial shipping leaves it at 1.
        if(canConfirmOrder){
        	orderPo.setDeliveryStatus(2);
        	orderRepository.save(orderPo);
        }else{
            orderPo.setDeliveryStatus(1);
            orderRepository.save(orderPo);
        }
        
	}

    @Override
    public List<AfterSaleOrderVo> findAfterSaleOrderVos(Long shopId) throws CommonException{
        // The shop must exist. Only shop type 52 gets after-sale orders, and every other type gets
        // null rather than an empty list.
        ShopPo shopPo = shopRepository.findOne(shopId);
        if(shopPo==null){
            throw new CommonException("商户不存在");
        }
        if(shopPo.getShopType().getId() != 52L){
            return null;
        }
        // Only the order code, amount, status, type, order id and resolved products are copied
        // into fresh view objects.
        List<AfterSaleOrderVo> afterSaleOrderVos = deliveryOrderRepository.findAfterSaleOrderVoByShopId(shopId);
        List<AfterSaleOrderVo> vos = new ArrayList<>();
        for (AfterSaleOrderVo afterSaleOrderVo : afterSaleOrderVos) {
            AfterSaleOrderVo vo = new AfterSaleOrderVo();
            vo.setOrderCode(afterSaleOrderVo.getOrderCode());
            vo.setPayAmount(afterSaleOrderVo.getPayAmount());
            vo.setStatus(afterSaleOrderVo.getStatus());
            vo.setType(afterSaleOrderVo.getType());
            if(afterSaleOrderVo.getProductId()!=null){
                // The comma-joined product ids are resolved the same way as in
                // findDeliveryOrderReqVos.
                List<String> productIds = Arrays.asList(afterSaleOrderVo.getProductId().split(","));
                List<ProductReqVo> productReqVos = new ArrayList<>();
                for (String id : productIds) {
                    ProductReqVo productVo = new ProductReqVo();
                    ProductPo productPo = productRepository.findOne(new Long(id));
                    productVo.setName(productPo.getName());
                    if(productPo.getImages()!=null){
                        productVo.setImage(CydalixQiNiuUtils.getProductUrl(productPo.getImages()));
                    }
                    productReqVos.add(productVo);
                }
                vo.setProductReqVos(productReqVos);
            }
            vo.setOrderId(afterSaleOrderVo.getOrderId());
            vos.add(vo);
        }
        return vos;
    }

    @Override
    public List<DeliveryOrderVo> findDeliveryOrderVos(Long shopId) {
        return deliveryOrderRepository.findDeliveryOrderVos(shopId);
    }

    @Override
    public List<DeliveryItemPo> findDeliveryItemPosByDeliveryOrderId(Long deliveryOrderId) {
        return deliveryItemRepository.findDeliveryItemPoByDeliveryOrderId(deliveryOrderId);
    }

	@Override
	public AfterSaleOrderVo findAfterSaleOrderVo(Long salesId) {
	    // A null sales id, or no matching refund application, returns null.
	    if(salesId==null){
	        return null;
        }
		AfterSaleOrderVo afterSaleOrderVo = orderApplyRefundRepository.findAfterSalebySalesId(salesId);
        if(afterSaleOrderVo==null){
            return null;
        }
        String[] imageArr = null;
        List<String> imgsArr = null;
        // Comma-separated image keys become product URLs. For example, "a,b" yields two URLs.
        if(afterSaleOrderVo.getImages()!=null){
            imageArr = afterSaleOrderVo.getImages().split(",");
            imgsArr = new ArrayList<>();
            for (String string : imageArr) {
                imgsArr.add(CydalixQiNiuUtils.getProductUrl(string));
            }
        }
        // imagesArr stays null when the record has no images.
        afterSaleOrderVo.setImagesArr(imgsArr);
		return afterSaleOrderVo;
	}

    @Override
    public DeliveryOrderPo findDeliveryOrderPoById(Long id) {
        return deliveryOrderRepository.findOne(id);
    }

	@Override
	public void updateDeliveryOrderStoreHouse(Long deliveryId, Integer storeHouseId) {
		// No save follows. The new storehouse id is persisted only if the loaded entity is managed
		// inside the class-level transaction.
		DeliveryOrderPo deliveryOrderPo = this.findDeliveryOrderPoById(deliveryId);
		deliveryOrderPo.setStoreHouseId(storeHouseId);
	}
}
