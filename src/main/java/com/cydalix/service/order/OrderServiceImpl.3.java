package com.cydalix.service.order;
import com.cydalix.common.model.IOrder;
import com.cydalix.common.po.geo.CityPo;
import com.cydalix.common.po.geo.DistrictPo;
import com.cydalix.common.po.geo.ProvincePo;
import com.cydalix.common.po.order.OrderConsigneePo;
import com.cydalix.common.po.order.OrderItemPo;
import com.cydalix.common.po.order.OrderPaymentPo;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.order.OrderSource;
import com.cydalix.common.po.order.OrderTicketPo;
import com.cydalix.common.po.shop.ShopDeliveryPo;
import com.cydalix.common.po.user.SmpAccountPo;
import com.cydalix.common.spring.CydalixTransactionManager;
import com.cydalix.common.vo.order.CreateOrderItemReqVo;
import com.cydalix.common.vo.order.CreateYhOrderReqVo;
import com.cydalix.common.vo.order.CreateYhOrderSubReqVo;
import com.cydalix.common.vo.price.DealerProductPriceVo;
import com.cydalix.dao.mysql.account.SmpAccountRepository;
import com.cydalix.dao.mysql.order.OrderRepository;
import com.cydalix.dao.mysql.shop.ShopDeliveryRepository;
import com.cydalix.dao.redis.order.OrderRedisDao;
import com.cydalix.event.order.ImsSyncOrderEvent;
import com.cydalix.exception.CommonException;
import com.cydalix.service.CommonService;
import com.cydalix.service.GeoService;
import com.cydalix.service.dealer.DealerProductPriceService;
import com.cydalix.util.DateTool;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("service.order.parent")
@Transactional
public class OrderServiceImpl extends CommonService implements OrderService {

    private static final Logger logger = LoggerFactory.getLogger(OrderServiceImpl.class);

    @Autowired
    protected OrderRedisDao orderRedisDao;

    @Autowired
    private OrderRepository orderRepository;
    @Autowired
    private GeoService geoService;
    @Autowired
    private ShopDeliveryRepository shopDeliveryRepository;
    @Autowired
    private SmpAccountRepository smpAccountRepository;
    @Autowired
    private DealerProductPriceService dealerProductPriceService;

    @Override
    public List<OrderPo> createYhOrder(CreateYhOrderReqVo reqVo) throws CommonException {

        List<SmpAccountPo> smpAccountPoList = smpAccountRepository.findBySmpAccount(reqVo.getUserId() + "");

        if (CollectionUtils.isEmpty(smpAccountPoList)) {
            smpAccountPoList = smpAccountRepository.getSmpAccountById(reqVo.getUserId());
        }

        if (CollectionUtils.isEmpty(smpAccountPoList)) {
            throw new CommonException("用户信息不存在，请联系客服人员!", 904);
        } else if (smpAccountPoList.size() > 1) {
            throw new CommonException("存在相同的用户信息，请联系客服人员!", 904);
        }

        SmpAccountPo user = smpAccountPoList.get(0);

        List<CreateYhOrderSubReqVo> yhOrderSubVos = reqVo.getYhOrderSubVos();
        if (CollectionUtils.isEmpty(yhOrderSubVos)) {
            throw new CommonException("必须至少选择一个商品才能下单", 904);
        }
        Integer orderAmount = 0;
        Map<String, CreateYhOrderSubReqVo> yhOrderSubReqVoMap = Maps.newHashMap();
        for (CreateYhOrderSubReqVo subReqVo : yhOrderSubVos) {
            if ((long) orderAmount + subReqVo.getOrderAmount() > Integer.MAX_VALUE) {
                throw new CommonException("订单金额过大，请重新下单", 904);
            }
            orderAmount += subReqVo.getOrderAmount();
            Integer orderSubAmount = 0;
            if (CollectionUtils.isEmpty(subReqVo.getProductRespVos())) {
                throw new CommonException("必须至少选择一个商品才能下单", 904);
            }
            for (CreateOrderItemReqVo itemvo : subReqVo.getProductRespVos()) {
                DealerProductPriceVo dealerProductPriceVo = dealerProductPriceService.findDealerProductPriceVoById(itemvo.getProductId());
                if (null == dealerProductPriceVo) {
                    throw new CommonException(itemvo.getProductName() + "商品不存在，请重新下单！", 3400);
                }
                if (!StringUtils.isEmpty(dealerProductPriceVo.getSubCompanyCode()) &&
                        !StringUtils.isEmpty(dealerProductPriceVo.getSubCompanyName())) {
                    if (!dealerProductPriceVo.getPutWayStatus()) {
                        throw new CommonException(dealerProductPriceVo.getProductName() + "商品已经下架，请联系示例公司业务经理上架此产品！！",
                                3400);
                    }
                    if (null == dealerProductPriceVo.getPrice()) {
                        throw new CommonException(dealerProductPriceVo.getProductName() + "商品价格发生变化，请重新下单！",
                                3400);
                    }
                    if (dealerProductPriceVo.getPrice().intValue() != itemvo.getPrice()) {
                        throw new CommonException(dealerProductPriceVo.getProductName() + "商品价格发生变化，请重新下单！",
                                3400);
                    }
                    if (!dealerProductPriceVo.getDealerCode().equals(subReqVo.getDealerCode())) {
                        throw new CommonException(dealerProductPriceVo.getProductName() + "商品供货商发生变化，请重新下单！",
                                3400);
                    }
                    itemvo.setProductLogo(dealerProductPriceVo.getLogo());
                    itemvo.setUnit(dealerProductPriceVo.getUnit());
                    itemvo.setSpecification(dealerProductPriceVo.getSpecification());
                    itemvo.setProductName(dealerProductPriceVo.getProductName());
                    if (itemvo.getQuantity() <= 0) {
                        throw new CommonException(dealerProductPriceVo.getProductName() + "商品数量错误，请重新下单！",
                                3400);
                    }
                    long itemAmount = (long) dealerProductPriceVo.getPrice().intValue() * itemvo.getQuantity();
                    if (itemAmount + orderSubAmount > Integer.MAX_VALUE) {
                        throw new CommonException("订单金额过大，请重新下单", 904);
                    }
                    orderSubAmount = orderSubAmount + (int) itemAmount;
                    // 按经销商和分公司拆分子订单
                    if (yhOrderSubReqVoMap.containsKey(subReqVo.getDealerCode() +
                            "_" + dealerProductPriceVo.getSubCompanyCode())) {
                        CreateYhOrderSubReqVo vo = yhOrderSubReqVoMap.get(subReqVo.getDealerCode() +
                                "_" + dealerProductPriceVo.getSubCompanyCode());
                        vo.getProductRespVos().add(itemvo);
                        vo.setOrderAmount(vo.getOrderAmount() + itemvo.getPrice() * itemvo.getQuantity());
                        yhOrderSubReqVoMap.put(subReqVo.getDealerCode() +
                                "_" + dealerProductPriceVo.getSubCompanyCode(), vo);
                    } else {
                        CreateYhOrderSubReqVo vo = new CreateYhOrderSubReqVo();
                        vo.setDealerCode(subReqVo.getDealerCode());
                        vo.setDealerName(subReqVo.getDealerName());
                        vo.setDescription(subReqVo.getDescription());
                        vo.setSubCompanyCode(dealerProductPriceVo.getSubCompanyCode());
                        vo.setSubCompanyName(dealerProductPriceVo.getSubCompanyName());
                        List<CreateOrderItemReqVo> productListItemVos = new ArrayList<>();
                        productListItemVos.add(itemvo);
                        vo.setProductRespVos(productListItemVos);
                        vo.setOrderAmount(itemvo.getPrice() * itemvo.getQuantity());
                        yhOrderSubReqVoMap.put(subReqVo.getDealerCode() + "_" + dealerProductPriceVo.getSubCompanyCode(), vo);
                    }
                } else {
                    throw new CommonException(dealerProductPriceVo.getProductName() + "商品价格信息未维护分公司，请重新下单！", 3400);

                }
            }
            if (orderSubAmount > Integer.MAX_VALUE) {
                throw new CommonException("订单金额过大，请重新下单", 904);
            } else if (orderSubAmount.compareTo(subReqVo.getOrderAmount()) != 0) {
                throw new CommonException("支付金额计算错误，请重新下单", 904);
            }
        }
        if (orderAmount > Integer.MAX_VALUE) {
            throw new CommonException("订单金额过大，请重新下单", 904);
        } else if (orderAmount.compareTo(reqVo.getOrderAmount()) != 0) {
            throw new CommonException("支付金额计算错误，请重新下单", 904);
        }
        List<CreateYhOrderSubReqVo> yhOrderSubVos2 = Lists.newArrayList();
        for (String key : yhOrderSubReqVoMap.keySet()) {
            yhOrderSubVos2.add(yhOrderSubReqVoMap.get(key));
        }
        List<OrderPo> orders = new ArrayList<>(yhOrderSubVos2.size());
        for (CreateYhOrderSubReqVo subReqVo : yhOrderSubVos2) {
            OrderPo order = new OrderPo();
            order.setId(idService.nextId());
            order.setOrderCode(getOrderCode());
            order.setType(0);
            order.setSource(OrderSource.APP_NORMAL);
            order.setCreateTime(DateTool.nowTimestamp());
            order.setOrderAmount(subReqVo.getOrderAmount());
            order.setFreeAmount(0);
            order.setBuyerId(user.getId());
            order.setDealerCode(subReqVo.getDealerCode());
            order.setDealerName(subReqVo.getDealerName());
            order.setSubCompanyCode(subReqVo.getSubCompanyCode());
            order.setSubCompanyName(subReqVo.getSubCompanyName());
            order.setDescription(subReqVo.getDescription());
            order.setPaymentType(reqVo.getPaymentType());
            order.setPayAmount(subReqVo.getOrderAmount());
            order.setVoucherOffsetAmount(0);
            StringBuilder sb = new StringBuilder();
            List<OrderItemPo> items = new ArrayList<>(subReqVo.getProductRespVos().size());
            for (CreateOrderItemReqVo itemVo : subReqVo.getProductRespVos()) {
                OrderItemPo item = new OrderItemPo();
                item.setOrderPo(order);
                item.setId(idService.nextId());
                item.setUnit(itemVo.getUnit());
                item.setSpecification(itemVo.getSpecification());
                item.setProductId(itemVo.getProductId());
                item.setCenterId(itemVo.getProductId() + "");
                item.setName(itemVo.getProductName());
                item.setPrice(itemVo.getPrice());
                item.setDepotPrice(itemVo.getPrice());
                item.setCostPrice(itemVo.getPrice());
                item.setQuantity(itemVo.getQuantity());
                item.setProductLogo(itemVo.getProductLogo());
                items.add(item);
                sb.append(itemVo.getProductName()).append(',');
            }
            order.setItems(items);
            order.setSubject(StringUtils.left(StringUtils.removeEnd(sb.toString(), ","), 50));
            order.setDetail(StringUtils.left(StringUtils.removeEnd(sb.toString(), ","), 250));
            List<OrderPaymentPo> payments = new ArrayList<>();
            if (order.getPayAmount() > 0) { // 应该付款
                if (order.getPaymentType() == IOrder.PaymentType.PAY_ON_DELIVERY) {
                    order.setPayStatus(20);
                    order.setStatus(10);
                }
                OrderPaymentPo payment = createOrderPaymentPoFromOrder(order, null);
                payments.add(payment);
            } else { // 不用付款
                if (order.getPayAmount() == 0) {
                    order.setPaymentType(IOrder.PaymentType.PAY_ONLINE);
                }
                order.setPayStatus(30); // 立即支付成功
                order.setStatus(10);
                OrderPaymentPo payment = createOrderPaymentPoFromOrder(order, null);
                payment.setPayStatus(30); // 已付款
                payments.add(payment);
            }
            order.setPayments(payments);
            // 收货人信息
            OrderConsigneePo consignee = new OrderConsigneePo();
            consignee.setId(idService.nextId());
            List<ShopDeliveryPo> shopDeliveryPos = shopDeliveryRepository.findDefaultByUserId(user.getSmpAccount());
            if (shopDeliveryPos != null && shopDeliveryPos.size() > 0) {
                ShopDeliveryPo shopDeliveryPo = shopDeliveryPos.get(0);
                consignee.setName(shopDeliveryPo.getDeliveryName());
                consignee.setAddress(shopDeliveryPo.getDeliveryAddress());
                consignee.setMobile(shopDeliveryPo.getDeliveryMobile());
                consignee.setProvinceId(null != shopDeliveryPo.getProvince() ? (long)shopDeliveryPo.getProvince().getId() : 0l);
                consignee.setCityId(null != shopDeliveryPo.getCity() ? (long)shopDeliveryPo.getCity().getId() : 0l);
                consignee.setDistrictId(null != shopDeliveryPo.getDistrict() ? (long)shopDeliveryPo.getDistrict().getId() : 0l);
            } else {
                if (StringUtils.isNotEmpty(user.getLinkUser())) {
                    consignee.setName(user.getLinkUser());
                }
                consignee.setAddress(user.getSmpAddr());
                consignee.setMobile(user.getPhone());
                consignee.setTel(user.getPhone());
                // 设置省市区
                ProvincePo provincePo = geoService.findProvinceByName(user.getProvince());
                if (null != provincePo) {
                    consignee.setProvinceId(provincePo.getId().longValue());
                } else {
                    throw new CommonException("收货地址错误，没有找到对应省份,请修改收货地址!", 904);
                }
                CityPo city = geoService.findCityByProvinceIdAndName(provincePo.getId(), user.getCity());
                if (null != city) {
                    consignee.setCityId(city.getId().longValue());
                } else {
                    throw new CommonException("收货地址错误，没有找到对应市,请修改收货地址!", 904);
                }
                DistrictPo district = geoService.findDistrictByCityIdAndName(city.getId(), user.getArea());
                if (null != district) {
                    consignee.setDistrictId(district.getId().longValue());
                } else {
                    throw new CommonException("收货地址错误，没有找到对应区县,请修改收货地址!", 904);
                }
            }
            consignee.setOrderPo(order);
            order.setConsignee(consignee);
            OrderTicketPo ticket = new OrderTicketPo();
            ticket.setId(idService.nextId());
            if (StringUtils.isNotBlank(reqVo.getTicket())) {
                ticket.setType(2);
                ticket.setTitle(reqVo.getTicket());
                ticket.setTicketCode(reqVo.getTicketCode());
            } else {
                ticket.setType(0);
            }
            order.setTicket(ticket);
            ticket.setOrderPo(order);
            logger.info("Order before save: {}", order);
            order = orderRepository.save(order);
            orders.add(order);
        }
        List<OrderPo> orderPos = new ArrayList<>();
        for (OrderPo order : orders) {
            orderRedisDao.saveOrderIdAndOrderCode(order.getOrderCode(), order.getId());
            logger.info("Order save Success! \n {}", order);
            CydalixTransactionManager.publishEvent(new ImsSyncOrderEvent(this, order));
        }
        return orders;
    }

}
