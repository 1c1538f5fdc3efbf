package com.cydalix.service.order;

import com.cydalix.bean.PageControl;
import com.cydalix.common.model.IOrder;
import com.cydalix.common.model.order.IApplyRefundReq;
import com.cydalix.common.model.order.IDecideRefundReqVo;
import com.cydalix.common.model.order.IOrderRefundQueryReqVo;
import com.cydalix.common.model.order.RefundDesc;
import com.cydalix.common.po.order.NuomiOrderLogPo;
import com.cydalix.common.po.order.OMSOrderLogPo;
import com.cydalix.common.po.order.OcsOrderLogPo;
import com.cydalix.common.po.order.OrderApplyRefundPo;
import com.cydalix.common.po.order.OrderItemPo;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.order.OrderRefundItemPo;
import com.cydalix.common.vo.order.OrderExportVo;
import com.cydalix.dao.mysql.order.NuomiOrderLogRepository;
import com.cydalix.dao.mysql.order.OMSOrderLogRepository;
import com.cydalix.dao.mysql.order.OcsOrderLogRepository;
import com.cydalix.dao.mysql.order.OrderApplyRefundRepository;
import com.cydalix.dao.mysql.order.OrderRefundItemRepository;
import com.cydalix.dao.mysql.order.OrderRepository;
import com.cydalix.dao.redis.order.OrderRedisDao;
import com.cydalix.exception.CommonException;
import com.cydalix.service.CommonService;
import com.cydalix.service.UserService;
import com.cydalix.transformer.OrderApplyRefundPoToId;
import com.cydalix.transformer.OrderApplyRefundPoToOrderRefundVo;
import com.cydalix.transformer.OrderPoToOMSCancelOrderVo;
import com.cydalix.transformer.OrderRefundItemPoToOrderRefundItemVo;
import com.cydalix.util.DateTool;
import com.cydalix.vo.mq.MQMessage;
import com.cydalix.vo.oms.OMSCancelOrderVo;
import com.cydalix.vo.order.OrderRefundItemVo;
import com.cydalix.vo.order.OrderRefundReqVo;
import com.cydalix.vo.order.OrderRefundVo;
import com.cydalix.vo.statistic.DepotShopOrderStatisticResultVo;
import com.cydalix.vo.statistic.OrderPaymentStatisticResultVo;
import com.cydalix.vo.statistic.ProductSalesStatisticResultVo;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.codelogger.utils.DateUtils;
import org.codelogger.utils.ValueUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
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
    private OrderRefundItemRepository orderRefundItemRepository;

    @Autowired
    protected UserService userService;

    @Autowired
    private OcsOrderLogRepository ocsOrderLogRepository;

    @Autowired
    private OMSOrderLogRepository omsOrderLogRepository;

    @Autowired
    private NuomiOrderLogRepository nuomiOrderLogRepository;

    @Autowired
    private OrderApplyRefundRepository orderApplyRefundRepository;

    @Override
    public void putSyncCancelOrderToOMSFailedOrderToMQ() {
        // Ids whose order no longer exists are dropped from the redis list so they are not retried
        // on every run. An id is removed only after the message is sent, so a CommonException
        // leaves it in place for the next run.
        final List<Long> orderIds = orderRedisDao.getCancelOMSFailedOrderIds();

        if (CollectionUtils.isNotEmpty(orderIds)) {
            for (Long orderId : orderIds) {
                OrderPo orderPo = orderRepository.findOne(orderId);
                if (orderPo == null) {
                    orderRedisDao.removeCancelOMSFailedOrderId(orderId);
                    continue;
                }

                try {
                    OMSCancelOrderVo omsCancelOrderVo = new OrderPoToOMSCancelOrderVo().apply(orderPo);

                    MQMessage msg = new MQMessage("omsOrderCancelQueue", omsCancelOrderVo,
                            TimeUnit.SECONDS.toMillis(10L), 5, null);
                    mqService.sendMessage(msg);

                    orderRedisDao.removeCancelOMSFailedOrderId(orderId);
                } catch (CommonException e) {
                    logger.error("推送OMS取消订单信息到消息队列失败. orderId: {}", orderId);
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void syncAllOrdersFromMysqlToRedis(Integer pageSize) {
        logger.debug("Sync all orders from mysql to redis begin.");
        Integer startPage = 0;
        Page<OrderPo> userPage = null;
        // The loop runs at least once because userPage starts as null, and then continues while
        // the repository reports another page. startPage is post-incremented, so the first request
        // is for page 0.
        while (userPage == null || userPage.hasNext()) {
            logger.debug("Sync page {} of orders...", startPage);
            final Pageable page = new PageRequest(startPage++, pageSize);
            userPage = orderRepository.findAll(page);
            final List<OrderPo> content = userPage.getContent();
            for (OrderPo order : content) {
                final Timestamp createTime = order.getCreateTime();
                // Only statuses 100, 50, 10 and 20 are written to redis; orders with any other
                // status are skipped. A missing create time falls back to the current time.
                if (order.getStatus() == 100) {
                    orderRedisDao.finish(order.getBuyerId(), createTime == null ? System.currentTimeMillis() : createTime
                            .getTime(), order.getId());
                } else if (order.getStatus() == 50) {
                    orderRedisDao.accept(order.getBuyerId(), createTime == null ? System.currentTimeMillis() : createTime
                            .getTime(), order.getId());

                } else if (order.getStatus() == 10 ||
                        order.getStatus() == 20) {
                    // An order counts as needing no payment when its pay status is 30 or it is
                    // paid on delivery.
                    final boolean notNeedPay = order.getPayStatus() == 30 ||
                            order.getPaymentType() == IOrder.PaymentType.PAY_ON_DELIVERY;
                    orderRedisDao.create(order.getBuyerId(), createTime == null ? System.currentTimeMillis() : createTime
                            .getTime(), order.getId(), notNeedPay);
                }
            }
        }

        logger.debug("Sync all orders from mysql to redis finished.");
    }

    @Override
    public void logOMSSuccess(Long orderId, String requestId, String messageId, String messageBodyMd5) {
        OMSOrderLogPo log = new OMSOrderLogPo();
        // The log row is keyed by the order id, which gives one OMS log per order. isSyncToOMS
        // relies on this.
        log.setId(orderId);
        log.setRequestId(requestId);
        log.setMessageId(messageId);
        log.setMessageBodyMd5(messageBodyMd5);
        log.setSuccessTime(DateTool.nowTimestamp());

        omsOrderLogRepository.save(log);
    }

    // Order code: "ZD" + yyMMdd + the day's sequence number from redis.
    private String getOrderCode() {
        // java.sql.Date formats as yyyy-mm-dd. Dropping the dashes and the first two digits leaves
        // yyMMdd.
        String dateStr = new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "").substring(2);
        Long orderId = orderRedisDao.getOrderCode(dateStr);
        return "ZD" + dateStr + ValueUtils.toString(orderId.longValue(), 6);
    }

    @Override
    public void logNuomiSuccess(Long orderId, Integer nuomiStatus) {
        NuomiOrderLogPo log = new NuomiOrderLogPo();
        log.setId(orderId);
        log.setNuomiStatus(nuomiStatus);
        log.setSuccessTime(DateTool.nowTimestamp());

        nuomiOrderLogRepository.save(log);
    }

    @Override
    public void syncFailedNuomiOrders() {
        final List<Long> orderIds = orderRedisDao.getSyncNuomiFailedOrderIds();

        // An id stays in the failed list unless the push returns true, so failures are retried on
        // the next scheduled run.
        for (Long orderId : orderIds) {
            if (pushOrderToNuomi(orderId)) {
                orderRedisDao.removeNuomiFailedOrderId(orderId);
                logger.debug("定时任务, 推送已发货订单到百度糯米成功, 订单Id: {}", orderId);
            } else {
                logger.debug("定时任务, 推送已发货订单到百度糯米失败, 订单Id: {}", orderId);
            }
        }
    }

    @Override
    public List<OrderExportVo> findOrderExportVos(String startTime, String endTime, Integer status) throws CommonException {
        List<OrderExportVo> result = new ArrayList<>();
        // With no start date the lower bound is 1 ms after the epoch, and with no end date it is
        // the current time.
        Timestamp startTimestamp = new Timestamp(1L);
        if (StringUtils.isNotBlank(startTime)) {
            startTimestamp = new Timestamp(DateUtils.getDateFromString(startTime, "yyyy-MM-dd").getTime());
        }
        Timestamp endTimestamp = new Timestamp(System.currentTimeMillis());
        if (StringUtils.isNotBlank(endTime)) {
            // The end date is made inclusive by adding one day. An end date of day D becomes
            // midnight at the start of D+1.
            endTimestamp = new Timestamp(DateUtils.getDateFromString(endTime, "yyyy-MM-dd").getTime() + TimeUnit.DAYS.toMillis(1L));
        }
        List<Integer> payStatus = Lists.newArrayList();
        payStatus.add(20);
        payStatus.add(30);
        payStatus.add(50);
        payStatus.add(100);

        // Only orders with pay status 20, 30, 50 or 100 are exported. These are the same four
        // values labelled below.
        List<OrderPo> orders = orderRepository.findByStartTimeAndEndTimeAndOrderStatusGreatThanGivenStatusAndPayStatusIn(startTimestamp, endTimestamp, status, payStatus);
        // One export row is produced per order item, not per order. Rows are only added when the
        // buyer id is greater than 0.
        for (OrderPo po : orders) {
            List<OrderItemPo> items = po.getItems();
            for (OrderItemPo op : items) {
                OrderExportVo vo = new OrderExportVo();
                vo.setCreatetime(po.getCreateTime());
                vo.setOrderCode(po.getOrderCode());
                vo.setUserId(po.getBuyerId());
                if (po.getBuyerId() != null) {
                    vo.setUserMobile(userService.findUser(po.getBuyerId()).getMobile());
                }
                if (po.getPayStatus() == 20) {
                    vo.setOrderStatus("货到付款");
                } else if (po.getPayStatus() == 30) {
                    vo.setOrderStatus("不需要支付");
                } else if (po.getPayStatus() == 50) {
                    vo.setOrderStatus("部分到款");
                } else if (po.getPayStatus() == 100) {
                    vo.setOrderStatus("确认到款");
                }

                vo.setCenterId(op.getCenterId());
                vo.setItemName(op.getName());
                vo.setItemCount(op.getQuantity().toString());
                // The quantity times the item price is divided by 100. For example, quantity 3 at
                // price 250 gives 7.5.
                Double price = op.getQuantity() * op.getPrice() / 100.00;
                vo.setPayCount(price.toString());
                if (ValueUtils.getValue(po.getBuyerId()) > 0) {
                    vo.setUserMobile(userService.findUser(po.getBuyerId()).getMobile());
                    result.add(vo);
                }
            }
        }

        return result;
    }

    @Override
    public boolean isSyncToOMS(Long orderId) {
        // True once logOMSSuccess has stored a row for this order id.
        return omsOrderLogRepository.exists(orderId);
    }

    @Override
    public List<OrderPo> getUserFirstOrdersBy(Timestamp starttime, Timestamp endtime) {
        List<OrderPo> orderPos = orderRepository.getOrdersBy(50, starttime, endtime);
        if (CollectionUtils.isEmpty(orderPos)) {
            return Lists.newArrayList();
        }

        Map<Long, List<OrderPo>> userIdOrderPoMap = Maps.newHashMap();
        for (OrderPo orderPo : orderPos) {
            if (userIdOrderPoMap.containsKey(orderPo.getBuyerId())) {
                userIdOrderPoMap.get(orderPo.getBuyerId()).add(orderPo);
            } else {
                List<OrderPo> orders = Lists.newArrayList();
                orders.add(orderPo);
                userIdOrderPoMap.put(orderPo.getBuyerId(), orders);
            }
        }

        List<OrderPo> filteredOrderPos = Lists.newArrayList();
        List<Long> notRespUserIds = Lists.newArrayList();
        // Ids come back as Number and are converted to long. Without this, contains() would not
        // match the Long keys when the query yields another numeric type.
        for (Number id : filterFirstOrderUserIdsBy(userIdOrderPoMap.keySet(), starttime)) {
            notRespUserIds.add(id.longValue());
        }

        // Buyers returned by filterFirstOrderUserIdsBy are left out. For every other buyer, the
        // first order after sorting by OrderPo's natural ordering is kept. Each list holds at
        // least one order, because a list is only created when an order is added.
        for (Long userId : userIdOrderPoMap.keySet()) {
            if (!notRespUserIds.contains(userId)) {
                List<OrderPo> orderPoList = userIdOrderPoMap.get(userId);
                Collections.sort(orderPoList);
                if (orderPoList.size() >= 1) {
                    filteredOrderPos.add(orderPoList.get(0));
                }
            }
        }

        return filteredOrderPos;
    }

    @Override
    public List<Number> filterFirstOrderUserIdsBy(Set<Long> userIds, Timestamp starttime) {
        return orderRepository.findFirstOrderUserIdsBy(userIds, 50, starttime);
    }

    @Override
    public List<OcsOrderLogPo> getOcsOrderLogsBy(List<Long> orderIds) {
        return ocsOrderLogRepository.findByIdIn(orderIds);
    }

    @Override
    public List<OrderPaymentStatisticResultVo> findSuccessOrderPayment(Timestamp startTime, Timestamp endTime, Integer paymentType) {
        return orderRepository.findSuccessOrderPaymentsBy(startTime, endTime, paymentType);
    }

    @Override
    public void applyRefund(IApplyRefundReq reqVo) throws CommonException {

        OrderPo order = orderRepository.findOne(reqVo.getOrderId());

        // Source 0 is checked against the buyer and may carry images. Source 1 records the admin
        // as operator instead, and is accepted straight away below.
        if (reqVo.getSource() == 0) {
            validBuyer(order, reqVo);
        }
        // This check runs before anything is saved, so a refused order gets no application record
        // and keeps its refund status.
        if (!order.isCanApplyRefund()) {
            throw new CommonException("该订单不能申请售后", 904);
        }

        OrderApplyRefundPo po = new OrderApplyRefundPo();
        po.setId(idService.nextId());
        po.setOrderPo(order);
        po.setType(reqVo.getType());
        po.setStatus(10);
        po.setReason(reqVo.getReason());
        po.setDescription(reqVo.getDescription());
        if (reqVo.getSource() == 0) {
            po.setImages(reqVo.getImages());
        } else if (reqVo.getSource() == 1) {
            po.setOperator(reqVo.getAdmin());
        }
        po.setCreateTime(DateTool.nowTimestamp());

        orderApplyRefundRepository.save(po);

        order.setRefundStatus(5);
        order.setStatusMsg("售后申请已提交");
        order.setStatusDesc(RefundDesc.APPLY_REFUND.getDescription());
        orderRepository.save(order);

        //OMS办理则直接处理成受理退货
        if (reqVo.getSource() == 1) {
            OrderRefundReqVo refundReqVo = new OrderRefundReqVo();
            refundReqVo.setAdmin(reqVo.getAdmin());
            refundReqVo.setOrderId(reqVo.getOrderId());
            refundReqVo.setRefundStatus(10);
            // Reason codes 1 to 3 map to fixed texts; any other code becomes "其他".
            switch (reqVo.getReason()) {
                case 1:
                    refundReqVo.setReason("临期");
                    break;
                case 2:
                    refundReqVo.setReason("破损");
                    break;
                case 3:
                    refundReqVo.setReason("质量问题");
                    break;
                default:
                    refundReqVo.setReason("其他");
                    break;
            }
            order.setRefundStatus(10);
            order.setStatusMsg("售后申请已受理");
            handleRefund(refundReqVo, order);
        }
    }

    @Override
    public void decideRefund(IDecideRefundReqVo reqVo) throws CommonException {
        OrderPo order = orderRepository.findOne(reqVo.getOrderId());

        OrderApplyRefundPo applyRefundPo = getCurrentApplyRefundPo(reqVo.getOrderId());

        applyRefundPo.setOperator(reqVo.getAdmin());
        applyRefundPo.setOperateTime(DateTool.nowTimestamp());

        // Accepting leaves the application at status 10 so it stays current for sureRefund.
        // Rejecting closes it with status 0. Any other value records only the operator and time,
        // and the order is saved with its refund fields unchanged.
        if (reqVo.getStatus() == 1) {
            order.setRefundStatus(10);
            order.setStatusMsg("售后申请已受理");
            order.setStatusDesc(RefundDesc.ACCEPT_REFUND.getDescription());
        } else if (reqVo.getStatus() == 0) {
            order.setRefundStatus(15);
            order.setStatusMsg("售后申请已拒绝");
            order.setStatusDesc(null);
            applyRefundPo.setStatus(0);
        }

        orderApplyRefundRepository.save(applyRefundPo);
        orderRepository.save(order);
    }

    @Override
    public void sureRefund(Long orderId) throws CommonException {
        OrderPo order = orderRepository.findOne(orderId);

        OrderApplyRefundPo applyRefundPo = getCurrentApplyRefundPo(orderId);

        order.setRefundStatus(20);
        order.setStatusMsg("售后完成");
        order.setStatusDesc(RefundDesc.FINISH_REFUND.getDescription());

        // A finished application is closed with status 0, which ends the refund cycle for this
        // application.
        applyRefundPo.setStatus(0);

        orderApplyRefundRepository.save(applyRefundPo);
        orderRepository.save(order);
    }

    private OrderApplyRefundPo getCurrentApplyRefundPo(Long orderId) throws CommonException {
        // The newest application by create time is the current one. A null status or status 10
        // counts as open; any other status is rejected with 9071. So once decideRefund rejects or
        // sureRefund finishes an application (status 0), neither can run again for that order
        // until a new application is made.
        List<OrderApplyRefundPo> orderApplyRefundPos = findApplyRefundByOrderIdWithSort(orderId, Sort.Direction.DESC);
        OrderApplyRefundPo currentOrderApplyRefund = (OrderApplyRefundPo) org.codelogger.utils.CollectionUtils.getFirstNotNullValue(orderApplyRefundPos);
        if (currentOrderApplyRefund == null) {
            throw new CommonException("售后申请不存在", 9070);
        }

        if (currentOrderApplyRefund.getStatus() != null &&
                currentOrderApplyRefund.getStatus() != 10) {
            throw new CommonException("售后申请状态异常", 9071);
        }

        return currentOrderApplyRefund;
    }

    @Override
    public List<OrderRefundVo> getOrderRefundVos(Long orderId) throws CommonException {

        List<OrderApplyRefundPo> applyRefunds = orderApplyRefundRepository.findByOrderPoIdOrderByCreateTimeDesc(orderId);

        OrderApplyRefundPo applyRefundPo = (OrderApplyRefundPo) org.codelogger.utils.CollectionUtils.getFirstNotNullValue(applyRefunds);

        OrderPo order;
        // The order is taken from the latest application when it has one. Otherwise it is loaded
        // directly, and error 2602 is raised if neither yields an order.
        if (applyRefundPo != null && applyRefundPo.getOrderPo() != null) {
            order = applyRefundPo.getOrderPo();
        } else {
            order = orderRepository.findOne(orderId);
        }
        if (order == null) {
            throw new CommonException("订单不存在", 2602);
        }
        // Lists.transform returns lazy views, so the transformers run again each time an element
        // is read rather than once here. The returned list is such a view when there are
        // applications, and a new empty list otherwise.
        List<Long> ids = Lists.transform(applyRefunds, new OrderApplyRefundPoToId());
        List<OrderRefundItemPo> refundItems = orderRefundItemRepository.findByApplyRefundIdIn(ids);
        List<OrderRefundItemVo> refundItemVos = Lists.transform(refundItems, new
                OrderRefundItemPoToOrderRefundItemVo(order));
        List<OrderRefundVo> refundVos = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(applyRefunds)) {
            refundVos = Lists.transform(applyRefunds, new OrderApplyRefundPoToOrderRefundVo(
                    refundItemVos));
        }

        return refundVos;
    }

    @Override
    public List<OrderApplyRefundPo> findApplyRefundByOrderIdWithSort(Long orderId, Sort.Direction sortDirection) {
        if (sortDirection == Sort.Direction.ASC) {
            return orderApplyRefundRepository.findByOrderPoIdOrderByCreateTimeAsc(orderId);
        } else {
            return orderApplyRefundRepository.findByOrderPoIdOrderByCreateTimeDesc(orderId);
        }
    }

    @Override
    public List<OrderApplyRefundPo> searchRefunds(IOrderRefundQueryReqVo reqVo, PageControl pc) {
        Page<OrderApplyRefundPo> page = orderApplyRefundRepository.searchRefunds(reqVo, pageControl2PageRequest(pc, new
                Sort(Sort.Direction.DESC, "createTime")));
        // The total element count is narrowed to int for the page control. Results are sorted
        // newest first by create time.
        pc.setCount((int) page.getTotalElements());
        return page.getContent();
    }

    @Override
    public List<ProductSalesStatisticResultVo> findProductSaleInfoBy(Timestamp startTime, Timestamp endTime, Map<String,
            Object> searchParams) {
        return orderRepository.findProductSaleInfoBy(startTime, endTime, searchParams);
    }

    @Override
    public Map<String, DepotShopOrderStatisticResultVo> findDepotShopOrderStatisticBy(Timestamp startTime, Timestamp
            endTime, Map<String, Object> searchParams) {
        Map<String, DepotShopOrderStatisticResultVo> depotShopOrderStatisticResultVoMap = Maps.newHashMap();
        List<DepotShopOrderStatisticResultVo> depotShopOrderStatisticResultVos = orderRepository.findDepotShopOrderStatisticBy(startTime, endTime, searchParams);
        for (Object object : depotShopOrderStatisticResultVos) {
            DepotShopOrderStatisticResultVo depotShopOrderStatisticResultVo = (DepotShopOrderStatisticResultVo) object;
            // The key is the province id followed directly by the depot name, with no separator;
            // for example, province 11 and depot "A" give "11A". A later row with the same key
            // replaces the earlier one.
            depotShopOrderStatisticResultVoMap.put(String.format("%s%s", depotShopOrderStatisticResultVo.getProvinceId(), depotShopOrderStatisticResultVo.getDepotName()), depotShopOrderStatisticResultVo);
        }

        return depotShopOrderStatisticResultVoMap;
    }
}
