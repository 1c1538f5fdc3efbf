package com.cydalix.service.order;

import com.cydalix.bean.PageControl;
import com.cydalix.common.model.IOms;
import com.cydalix.common.model.IOrder;
import com.cydalix.common.model.order.IOrderQueryReqVo;
import com.cydalix.common.nuomi.Configure;
import com.cydalix.common.nuomi.NuomiUtil;
import com.cydalix.common.nuomi.Signature;
import com.cydalix.common.po.order.NuomiOrderStatementPo;
import com.cydalix.common.po.order.OrderLogisticsPo;
import com.cydalix.common.po.order.OrderPaymentPo;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.order.OrderTicketPo;
import com.cydalix.common.po.user.SmpAccountPo;
import com.cydalix.common.ro.shop.ShopRo;
import com.cydalix.common.ro.user.UserRo;
import com.cydalix.common.spring.CydalixTransactionManager;
import com.cydalix.dao.mysql.account.SmpAccountRepository;
import com.cydalix.dao.mysql.order.NuomiOrderStatementRepository;
import com.cydalix.dao.mysql.order.OrderLogisticsRepository;
import com.cydalix.dao.mysql.order.OrderPaymentRepository;
import com.cydalix.dao.mysql.order.OrderRepository;
import com.cydalix.dao.redis.order.NuoMiLimitRedisDao;
import com.cydalix.dao.redis.order.OrderRedisDao;
import com.cydalix.event.order.NuomiOrderEvent;
import com.cydalix.exception.CommonException;
import com.cydalix.exception.order.OrderProductOutOfLimitException;
import com.cydalix.service.CommonService;
import com.cydalix.service.GeoService;
import com.cydalix.service.ShopService;
import com.cydalix.service.UserService;
import com.cydalix.service.price.PriceService;
import com.cydalix.service.ximu.XiMuCustAccrService;
import com.cydalix.transformer.NuomiOrderStatementVoToNuomiOrderStatementPo;
import com.cydalix.transformer.OrderPoToNuomiOrderCallBackRespVo;
import com.cydalix.transformer.OrderPoToNuomiOrderWithStatementRespVo;
import com.cydalix.transformer.OrderPoToOMSOrderVo;
import com.cydalix.util.DateTool;
import com.cydalix.vo.mns.MnsOrderReserveVo;
import com.cydalix.vo.mq.MQMessage;
import com.cydalix.vo.nuomi.NuomiCreateOrderItemReqVo;
import com.cydalix.vo.nuomi.NuomiCreateOrderReqVo;
import com.cydalix.vo.nuomi.NuomiOrderCallBackRespVo;
import com.cydalix.vo.nuomi.NuomiOrderStatementVo;
import com.cydalix.vo.nuomi.OrderWithNuomiStatementRespVo;
import com.cydalix.vo.oms.OMSOrderVo;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("service.order.parent")
@Transactional
public class OrderServiceImpl extends CommonService implements OrderService {

    private final static Logger logger = LoggerFactory.getLogger(OrderServiceImpl.class);

    @Autowired
    protected ShopService shopService;

    @Autowired
    protected OrderRedisDao orderRedisDao;

    @Autowired
    private OrderRepository orderRepository;

    @Autowired
    private OrderPaymentRepository orderPaymentRepository;

    @Autowired
    private OrderLogisticsRepository orderLogisticsRepository;

    @Autowired
    protected UserService userService;

    @Autowired
    private GeoService geoService;

    @Autowired
    private NuomiOrderStatementRepository nuomiOrderStatementRepository;

    @Autowired
    private XiMuCustAccrService xiMuCustAccrService;

    @Autowired
    private NuoMiLimitRedisDao nuoMiLimitRedisDao;

    @Autowired
    private PriceService priceService;

    @Autowired
    private SmpAccountRepository smpAccountRepository;


    /**
     * Runs in a nested transaction (a savepoint) when called through the Spring proxy inside an
     * existing transaction, so a failure here can be rolled back without undoing the caller's
     * work. The branches are checked in order and the first match wins. A null logic status
     * returns before anything changes and before the event is published.
     */
    @Transactional(propagation = Propagation.NESTED)
    public void handleNuomiStatus(MnsOrderReserveVo vo, OrderPo order) {
        logger.debug("Handle nuomi Status. orderId: {}, orderCode: {}, nuomiId: {}, vo: {}", order.getId(), order.getOrderCode(), order.getNuomiId(), vo);
        if (vo.getLogicStatus() == null) {
            return;
        }
        if (Objects.equals(vo.getLogicStatus(), IOms.LogicStatus.WAIT_FOR_PACKAGE.getValue())) {
            order.setNuomiStatus(5);
        } else if (Objects.equals(vo.getLogicStatus(), IOms.LogicStatus.OUT_BOUND.getValue())
                || Objects.equals(vo.getLogicStatus(), IOms.LogicStatus.TAKEN_EXPRESS.getValue())
                || Objects.equals(vo.getOrderStatus(), "outbound")) {
            // This branch also catches a matching outbound status for an order already at status
            // 100. That case falls into no later branch, so the nuomi status is left as it is
            // rather than set to 1.
            if (order.getStatus().intValue() < 100 //单据完成是最高状态, 不会覆盖
                    && (order.getNuomiStatus().intValue() == 5 || order.getNuomiStatus().intValue() == 2)) {
                order.setNuomiStatus(2);
            }
        } else if (Objects.equals(vo.getOrderStatus(), "finish")
                || Objects.equals(vo.getLogicStatus(), IOms.LogicStatus.SIGNED.getValue())
                || order.getStatus().intValue() == 100) {
            order.setNuomiStatus(1);
        } else if (Objects.equals(vo.getLogicStatus(), IOms.LogicStatus.PART_SIGNED.getValue())) {
            order.setNuomiStatus(4);
        } else if (Objects.equals(vo.getOrderStatus(), "dead")
                || Objects.equals(vo.getLogicStatus(), IOms.LogicStatus.CANCEL.getValue())
                || Objects.equals(vo.getLogicStatus(), IOms.LogicStatus.REJECT_SIGNED.getValue())
                || order.getStatus().intValue() == 1) {
            order.setNuomiStatus(3);
        }
        // Published on every call that gets past the null check, even when no branch changed the
        // nuomi status.
        CydalixTransactionManager.publishEvent(new NuomiOrderEvent(this, order));
    }

    /**
     * Acts only on order status "single" or a logic status at or past OUT_BOUND, comparing the
     * numeric LogicStatus values.
     */
    private void handleLogistics(MnsOrderReserveVo vo, OrderPo order) {
        if (Objects.equals(vo.getOrderStatus(), "single")
                || vo.getLogicStatus() != null && vo.getLogicStatus().intValue() >= IOms.LogicStatus.OUT_BOUND.getValue().intValue()) {
            // Reuses the order's first non-null logistics record. A new one, with a fresh id and
            // linked to the order, is created only when none exists.
            OrderLogisticsPo logisticsPo = (OrderLogisticsPo) org.codelogger.utils.CollectionUtils.getFirstNotNullValue(order.getLogisticses());
            if (logisticsPo == null) {
                logisticsPo = new OrderLogisticsPo();
                logisticsPo.setId(idService.nextId());
                logisticsPo.setOrderPo(order);
            }
            // Blank incoming fields keep the stored value, so each notice may carry only the
            // fields that changed.
            if (StringUtils.isNotBlank(vo.getStoreNo())) {
                logisticsPo.setStoreNo(vo.getStoreNo());
            }

            if (StringUtils.isNotBlank(vo.getShippingName())) {
                logisticsPo.setShippingName(vo.getShippingName());
            }

            if (StringUtils.isNotBlank(vo.getStoreName())) {
                logisticsPo.setStoreName(vo.getStoreName());
            }
            if (StringUtils.isNotBlank(vo.getDeliveryBn())) {
                logisticsPo.setDeliveryBn(vo.getDeliveryBn());
            }
            if (vo.getLogicStatus() != null) {
                // Once SIGNED, the logistics status may not move back to a lower value. Such a
                // value is logged and dropped, while the other fields are still saved.
                if (Objects.equals(logisticsPo.getLogicStatus(), IOms.LogicStatus.SIGNED.getValue())
                        && vo.getLogicStatus().intValue() < IOms.LogicStatus.SIGNED.getValue().intValue()) {
                    logger.warn("不合理物流状态! {}. GBCK[{}] => Oms[{}]", logisticsPo.getLogicStatus(), vo.getLogicStatus());
                } else {
                    logisticsPo.setLogicStatus(vo.getLogicStatus());
                }
            }
            if (StringUtils.isNotBlank(vo.getLogicBn())) {
                logisticsPo.setLogisticsNo(vo.getLogicBn());
            }
            if (StringUtils.isNotBlank(vo.getLogicCompanyName())) {
                logisticsPo.setLogisticsName(vo.getLogicCompanyName());
            }
            if (StringUtils.isNotBlank(vo.getLogicCompanyCode())) {
                logisticsPo.setLogicCompanyCode(vo.getLogicCompanyCode());
            }
            if (StringUtils.isNotBlank(vo.getDistributionId())) {
                logisticsPo.setDistributionId(vo.getDistributionId());
            }
            if (StringUtils.isNotBlank(vo.getDistributionPerson())) {
                logisticsPo.setDistributionPerson(vo.getDistributionPerson());
            }
            if (StringUtils.isNotBlank(vo.getTelephone())) {
                logisticsPo.setTelephone(vo.getTelephone());
            }
            logisticsPo.setUpdateTime(DateTool.nowTimestamp());
            orderLogisticsRepository.save(logisticsPo);
        }
    }

    @Override
    public List<OrderPo> searchOrders(IOrderQueryReqVo reqVo, PageControl pc) {
        // 60 and 65 are query aliases. They are rewritten to refund status 10 and 20 with no order
        // status filter, and turned back after the query.
        if(reqVo.getStatus() != null && reqVo.getStatus().intValue() == 60){
            reqVo.setStatus(null);
            reqVo.setRefundStatus(10);
        }
        if(reqVo.getStatus() != null && reqVo.getStatus().intValue() == 65){
            reqVo.setStatus(null);
            reqVo.setRefundStatus(20);
        }
        // The length check sees the untrimmed value, and trimming happens only for the lookup. A
        // value shorter than 11 characters returns an empty list without querying and leaves pc
        // unchanged.
        if(StringUtils.isNoneBlank(reqVo.getUserMobile())){
            if(reqVo.getUserMobile().length() < 11)
                return Lists.newArrayList();
            List<SmpAccountPo> userList = smpAccountRepository.findBySmpAccount(StringUtils.trimToEmpty(reqVo.getUserMobile()));
            if(!CollectionUtils.isNotEmpty(userList)){
                return Lists.newArrayList();
            }
            // When several accounts share the mobile, only the first is used.
            SmpAccountPo user = userList.get(0);
            if(user == null){
                return Lists.newArrayList();
            }
            reqVo.setUserId(user.getId());
        }
        Page<OrderPo> page = orderRepository.searchOrders(reqVo, pageControl2PageRequest(pc, new Sort(Sort.Direction.DESC, "createTime")));
        pc.setCount((int) page.getTotalElements());
        // This restores the alias on reqVo but leaves refundStatus set. A request that came in
        // with refund status 10 and no status therefore comes back with status 60 as well.
        if(reqVo.getRefundStatus() != null && reqVo.getRefundStatus().intValue() == 10){
            reqVo.setStatus(60);
        }
        if(reqVo.getRefundStatus() != null && reqVo.getRefundStatus().intValue() == 20){
            reqVo.setStatus(65);
        }
        return page.getContent();
    }

    @Override
    public OrderPo save(OrderPo order) {
        if (order == null) {
            throw new IllegalArgumentException("OrderPo is null");
        }
        OrderPo orderSaved = orderRepository.save(order);
        return orderSaved;
    }

    @Override
    public OrderPaymentPo getOrderPayment(Long orderPaymentId) throws CommonException {
        OrderPaymentPo orderPayment = orderPaymentRepository.findOne(orderPaymentId);
        if (orderPayment == null) {
            throw new CommonException("订单不存在", 2602);
        }
        return orderPayment;
    }

    @Override
    public OrderPaymentPo getOrderPaymentByOrderId(Long orderId) throws CommonException {
        OrderPo order = orderRepository.findOne(orderId);
        if (order == null) {
            throw new CommonException("订单不存在", 2602);
        }
        return order.getFirstOrderPaymentPo();
    }

    @Override
    public Set<Integer> getUserSupportPaymentType(Long shopId) throws CommonException {
        // A LinkedHashSet keeps insertion order, so XIMU, when allowed, is listed first. A missing
        // shop yields an empty set with no payment types at all.
        Set<Integer> result = new LinkedHashSet<>();
        ShopRo shop = shopService.findShop(shopId);
        if (shop == null) {
            return result;
        }
        if (xiMuCustAccrService.isShopCanLoan(shopId)) {
            result.add(IOrder.PaymentType.XIMU);
        } else {
            result.remove(IOrder.PaymentType.XIMU);
        }
        // 不支持的支付方式
        if (StringUtils.isNotBlank(shop.getDisabledPaymentIds())) {
            // Entries that are not all digits are skipped. For example, "3, 4" removes 3 but not "
            // 4".
            String[] arr = shop.getDisabledPaymentIds().split(",");
            for (String s : arr) {
                if (StringUtils.isNumeric(s)) {
                    result.remove(Integer.valueOf(s));
                }
            }
        }
        // 永远都不支持唐僧宝
        result.remove(IOrder.PaymentType.MOUTH);

        // These are added after the disabled list is applied, so the shop setting cannot remove
        // them.
        result.add(IOrder.PaymentType.ALIPAY);
        result.add(IOrder.PaymentType.WECHAT);
        result.add(IOrder.PaymentType.PAY_ON_DELIVERY);
        return result;
    }

    @Override
    public Long createNuomiOrder(NuomiCreateOrderReqVo reqVo) throws CommonException {
        // step 1. 检查避免重复创建
        Long existsOrderId = orderRedisDao.getOrderIdByNuomiOrderId(reqVo.getId());
        if (existsOrderId != null) {
            return existsOrderId;
        }

        Long buyerId = reqVo.getBuyerId();
        String mobile = reqVo.getConsignee().getMobile();
        // The default of 0 applies only to the user lookup. validNuomiLimit reads the city code
        // from reqVo without it.
        Integer cityCode = reqVo.getCityCode() != null ? reqVo.getCityCode() : 0;
        Long userId = userService.findUserIdByBaidu(String.valueOf(buyerId), mobile, cityCode);
        // Must happen before validNuomiLimit, which resolves the buyer from reqVo.
        reqVo.setUserId(userId);

        // step 2. 校验糯米限购
        validNuomiLimit(reqVo);
        // step 3. 创建order
        OrderPo order = this.createOrder(reqVo);
        orderRedisDao.addNuomiOrderId(reqVo.getId(), order.getId());
        return order.getId();
    }

    private void validNuomiLimit(NuomiCreateOrderReqVo reqVo) throws CommonException {
        logger.debug("开始校验糯米限购.");
        // 校验是否超出限购期内的商品数量限制
        Integer cityCode = reqVo.getCityCode();
        UserRo user = this.validBuyer(reqVo);
        ShopRo shop = shopService.findShop(user.getShopId());
        if (shop == null) {
            throw new CommonException("您的店铺信息有误，请联系客服处理", 904);
        }
        if (nuoMiLimitRedisDao.isLimit()) {
            logger.debug("限购期内, 开始校验糯米限购数量. {}", reqVo);
            for (NuomiCreateOrderItemReqVo item : reqVo.getItems()) {
                // The first item over its limit aborts the whole order with code 9032, and no
                // later item is checked.
                if (nuoMiLimitRedisDao.isOutOfLimit(cityCode, user.getId(), shop.getDepotId(), item.getProductId(), item.getQuantity())) {
                    throw new OrderProductOutOfLimitException("商品{Id=" + item.getProductId() + "}超出限购数量", 9032, "");
                }
            }
        } else {
            logger.debug("不在限购期内, 不做校验.");
        }
    }

    @Override
    public OrderPo findByNuomiId(Long id) {
        return orderRepository.findByNuomiId(id);
    }

    @Override
    public boolean pushOrderToNuomi(Long orderId) {
        OrderPo order = orderRepository.findOne(orderId);
        // Orders that never got a nuomi status are not pushed.
        if (order == null || order.getNuomiStatus() == null) {
            return false;
        }
        long timestamp = System.currentTimeMillis();
        // The signature and the payload use the same timestamp.
        NuomiOrderCallBackRespVo orderRespVo = new OrderPoToNuomiOrderCallBackRespVo(Signature.getSign(timestamp), Configure.appid, timestamp).apply(order);
        boolean isSuccess = NuomiUtil.syncOrderToNuomi(orderRespVo);
        if (isSuccess) {
            orderRedisDao.removeNuomiFailedOrderId(orderId);
            // A failure to write the success log does not change the returned result.
            try {
                logNuomiSuccess(orderId, order.getNuomiStatus());
            } catch (Exception e) {
                logger.error("记录 nuomi 成功 日志 失败", e);
            }
        }
        return isSuccess;
    }

    @Override
    public void syncNuomiOrderStatement() {
        String startTime = DateTool.getNowDate();
        syncNuomiOrderStatementByStartTime(startTime);
    }

    @Override
    public void syncNuomiOrderStatementByStartTime(String startTime) {
        List<NuomiOrderStatementVo> nuomiOrderStatementVos = NuomiUtil.syncNuomiOrderStatementByStartTime(startTime);
        if (CollectionUtils.isNotEmpty(nuomiOrderStatementVos)) {
            // Lists.transform returns a lazy view, so each statement is converted as save iterates
            // it.
            List<NuomiOrderStatementPo> nuomiOrderStatementPos = Lists.transform(
                    nuomiOrderStatementVos, new NuomiOrderStatementVoToNuomiOrderStatementPo());
            nuomiOrderStatementRepository.save(nuomiOrderStatementPos);
            logger.debug("保存糯米对账单成功.");
        }
    }

    @Override
    public List<OrderWithNuomiStatementRespVo> searchOrderWithNuomiStatement(IOrderQueryReqVo reqVo, PageControl pc) {
        Page<OrderPo> page = orderRepository.searchOrders(reqVo, pageControl2PageRequest(pc, new Sort(Sort.Direction.DESC, "createTime")));
        List<OrderPo> orders = page.getContent();
        // On early returns pc keeps its previous count and list.
        if (CollectionUtils.isEmpty(orders)) {
            return Lists.newArrayList();
        }
        Set<Long> nuomiIds = Sets.newHashSet();
        for (OrderPo order : orders) {
            if (order != null && order.getNuomiId() != null) {
                nuomiIds.add(order.getNuomiId());
            }
        }
        if (CollectionUtils.isEmpty(nuomiIds)) {
            return Lists.newArrayList();
        }
        List<NuomiOrderStatementPo> nuomiOrderStatements = nuomiOrderStatementRepository.findByIdIn(nuomiIds);
        // A lazy view: each access converts again, including reads through pc.
        List<OrderWithNuomiStatementRespVo> vos = Lists.transform(orders, new OrderPoToNuomiOrderWithStatementRespVo(nuomiOrderStatements));
        pc.setCount((int) page.getTotalElements());
        pc.setList(vos);
        return vos;
    }

    @Override
    @Transactional
    public boolean updateNuomiOrderStatus(Long id, Integer status) {
        OrderPo order = orderRepository.findOne(id);
        if (order == null) {
            return false;
        }
        // Only 1 to 5 are accepted, and anything else returns false without saving. A null status
        // throws NullPointerException when the switch unboxes it.
        switch (status) {
            case 1:
                order.setNuomiStatus(1);
                break;
            case 2:
                order.setNuomiStatus(2);
                break;
            case 3:
                order.setNuomiStatus(3);
                break;
            case 4:
                order.setNuomiStatus(4);
                break;
            case 5:
                order.setNuomiStatus(5);
                break;
            default:
                return false;
        }
        orderRepository.save(order);
        return true;
    }

    @Override
    public boolean updateDescription(Long id, String description) throws CommonException {
        // Any exception, including one from a missing order, is reported as false.
        try {
            OrderPo po = orderRepository.findOne(id);
            po.setDescription(description);
            orderRepository.save(po);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean updateTicket(Long id, Integer ticketType, String title) throws CommonException {
        OrderPo po = getOrder(id);
        if (po == null) {
            return false;
        }
        OrderTicketPo ticket = null;
        // An exception from getTicket is treated as having no ticket, and a new one is created
        // with a fresh id.
        try {
            ticket = po.getTicket();
        } catch (Exception e) {
            ticket = new OrderTicketPo();
            ticket.setId(idService.nextId());
        }
        ticket.setOrderPo(po);
        ticket.setType(ticketType);
        // A null title keeps the existing title.
        if (title != null) {
            ticket.setTitle(title);
        }
        po.setTicket(ticket);
        try {
            orderRepository.save(po);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public boolean putToOMSSyncMQ(Long orderId) {
        logger.debug("Begin put oms orderId to MQ. orderId: {}", orderId);
        OrderPo orderPo = orderRepository.findOne(orderId);
        // Orders that cannot sync are dropped from the failed set and report false.
        if (orderPo.isCanSyncOms()) {
            try {
                UserRo userRo = userService.findUser(orderPo.getBuyerId());
                OMSOrderVo omsOrderVo = new OrderPoToOMSOrderVo(userRo, geoService, priceService).apply(orderPo);
                MQMessage msg = new MQMessage("omsOrderCreatedQueue", omsOrderVo, TimeUnit.SECONDS.toMillis(10), 5, null);
                mqService.sendMessage(msg);
                // Removal happens only after the send returns. A CommonException keeps the order
                // in the failed set for putSyncOMSFailedOrderIdToMQ to retry.
                orderRedisDao.removeOMSFailedOrderId(orderId);
                logger.debug("Finis put oms orderId to MQ. orderId: {}", orderId);
                return true;
            } catch (CommonException e) {
                orderRedisDao.addSyncOMSFailedSortSet(orderId);
                logger.error("推送OMS创建订单信息到消息队列失败. orderId: {}", orderId, e);
                return false;
            }
        }
        orderRedisDao.removeOMSFailedOrderId(orderId);
        return false;
    }

    /**
     * Retries every id in the failed set. Ids that fail again stay there, since nothing removes
     * them, and ids that can no longer sync are dropped.
     */
    @Override
    public void putSyncOMSFailedOrderIdToMQ() {
        List<Long> orderIds = orderRedisDao.getSyncOMSFailedOrderIds();
        if (CollectionUtils.isNotEmpty(orderIds)) {
            for (Long orderId : orderIds) {

                OrderPo orderPo = orderRepository.findOne(orderId);
                if (orderPo.isCanSyncOms()) {
                    try {
                        UserRo userRo = userService.findUser(orderPo.getBuyerId());
                        OMSOrderVo omsOrderVo = new OrderPoToOMSOrderVo(userRo, geoService, priceService).apply(orderPo);
                        MQMessage msg = new MQMessage("omsOrderCreatedQueue", omsOrderVo, TimeUnit.SECONDS.toMillis(10), 5, null);
                        mqService.sendMessage(msg);
                        orderRedisDao.removeOMSFailedOrderId(orderId);
                    } catch (CommonException e) {
                        logger.error("推送OMS创建订单信息到消息队列失败.", e);
                    }
                } else {
                    orderRedisDao.removeOMSFailedOrderId(orderId);
                }
            }
        }
    }
}
