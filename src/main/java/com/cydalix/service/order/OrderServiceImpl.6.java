package com.cydalix.service.order;
import com.chinayanghe.ims.rpc.service.TerminalOrderRpcService;
import com.cydalix.common.model.IOms;
import com.cydalix.common.model.IOrder;
import com.cydalix.common.model.IRefund;
import com.cydalix.common.model.order.IAcceptOrderReqVo;
import com.cydalix.common.model.order.ICommonReqVoBindUserId;
import com.cydalix.common.model.order.IOperateOrderReqVo;
import com.cydalix.common.model.order.IReceiptOrderReqVo;
import com.cydalix.common.model.order.RefundDesc;
import com.cydalix.common.po.order.OrderApplyRefundPo;
import com.cydalix.common.po.order.OrderItemPo;
import com.cydalix.common.po.order.OrderLogisticsPo;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.order.OrderRefundItemPo;
import com.cydalix.common.po.user.SmpAccountPo;
import com.cydalix.common.po.ximu.XiMuLoanPo;
import com.cydalix.common.spring.CydalixTransactionManager;
import com.cydalix.common.util.RedisUtil;
import com.cydalix.dao.mysql.account.SmpAccountRepository;
import com.cydalix.dao.mysql.order.OrderApplyRefundRepository;
import com.cydalix.dao.mysql.order.OrderLogisticsRepository;
import com.cydalix.dao.mysql.order.OrderRefundItemRepository;
import com.cydalix.dao.mysql.order.OrderRepository;
import com.cydalix.dao.redis.order.OrderRedisDao;
import com.cydalix.dao.redis.shop.ShopRedisDao;
import com.cydalix.event.order.SystemCancelOrderEvent;
import com.cydalix.exception.CommonException;
import com.cydalix.service.CommonService;
import com.cydalix.service.ximu.XimuLoanService;
import com.cydalix.transformer.mns.MnsOrderRejectItemVoToOrderRefundItemPo;
import com.cydalix.util.DateTool;
import com.cydalix.util.SendMailUtil;
import com.cydalix.vo.CommonPageReqVoBindUserId;
import com.cydalix.vo.mns.MnsOrderRejectItemVo;
import com.cydalix.vo.mns.MnsOrderReserveVo;
import com.cydalix.vo.order.OMSOrderDeadReqVo;
import com.cydalix.vo.order.OMSOrderFinishReqVo;
import com.cydalix.vo.order.OrderRefundItemVo;
import com.cydalix.vo.order.OrderRefundReqVo;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.codelogger.utils.JudgeUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * This bean name is read back by timerTaskForPayLimit to fetch the service through its proxy.
 */
@Service("service.order.parent")
@Transactional
public class OrderServiceImpl extends CommonService implements OrderService {

    private static final Logger logger = LoggerFactory.getLogger(OrderServiceImpl.class);

    @Autowired
    protected ShopRedisDao shopRedisDao;
    @Autowired
    protected OrderRedisDao orderRedisDao;
    @Autowired
    private OrderRepository orderRepository;
    @Autowired
    private OrderLogisticsRepository orderLogisticsRepository;
    @Autowired
    private OrderRefundItemRepository orderRefundItemRepository;
    @Autowired
    private OrderOperationLogService orderOperationLogService;
    @Autowired
    private OrderApplyRefundRepository orderApplyRefundRepository;
    @Autowired
    private XimuLoanService ximuLoanService;
    @Autowired
    private SmpAccountRepository smpAccountRepository;
    @Autowired
    private TerminalOrderRpcService terminalOrderRpcService;

    /**
     * When order is null it is loaded by the request's id.
     */
    @Override
    public void handleRefund(OrderRefundReqVo reqVo, OrderPo order) throws CommonException {
        logger.debug("Begin to handle order refund. orderId: {}", reqVo.getOrderId());
        // 处理退单 查询订单
        if (order == null) {
            order = orderRepository.findOne(reqVo.getOrderId());
        }

        OrderApplyRefundPo currentApplyRefundPo = getCurrentApplyRefundPo(reqVo.getOrderId());

        // Only refund status 10 to 20 inclusive may be handled. Anything else, including null,
        // throws 2608 and nothing is saved.
        if (order.getRefundStatus() != null
            && order.getRefundStatus() >= 10 &&
            order.getRefundStatus() <= 20) {
            // Operator and time are recorded for any requested status. A status other than 10, 15
            // or 20 leaves the order's refund fields unchanged, but both records are still saved
            // and the operation logged.
            currentApplyRefundPo.setOperator(reqVo.getAdmin());
            currentApplyRefundPo.setOperateTime(DateTool.nowTimestamp());

            // 审核通过
            if (reqVo.getRefundStatus() == 10) {
                order.setRefundStatus(10);
                order.setStatusMsg("\u552e\u540e\u7533\u8bf7\u5df2\u53d7\u7406");
                logger.debug("Order [refunding] refund. orderId: {}", reqVo.getOrderId());
                List<OrderRefundItemVo> items = reqVo.getItems();
                if (CollectionUtils.isNotEmpty(items)) {
                    //有明细有部分退款
                    order.setStatusDesc(RefundDesc.ON_REFUND.getDescription());
                    List<OrderRefundItemPo> filteredItems = Lists.newArrayList();
                    for (OrderRefundItemVo itemVo : items) {
                        // Lines with zero or negative quantity are dropped. Each kept line is tied
                        // to the current refund application.
                        if (itemVo.getQuantity() > 0) {
                            OrderRefundItemPo refundItemPo = new OrderRefundItemPo();
                            refundItemPo.setId(idService.nextId());
                            refundItemPo.setCenterId(itemVo.getCenterId());
                            refundItemPo.setQuantity(itemVo.getQuantity());
                            refundItemPo.setType(itemVo.getType());
                            refundItemPo.setApplyRefundId(currentApplyRefundPo.getId());
                            refundItemPo.setOrderPo(order);
                            refundItemPo.setCreateTime(DateTool.nowTimestamp());
                            filteredItems.add(refundItemPo);
                        }
                    }
                    if (CollectionUtils.isNotEmpty(filteredItems)) {
                        orderRefundItemRepository.save(filteredItems);
                    }
                }
                if (null != reqVo.getOrderRefundStatus() && null != reqVo.getOrderRefundAmt()) {
                    currentApplyRefundPo.setOrderRefundStatus(reqVo.getOrderRefundStatus());
                    currentApplyRefundPo.setBackAmtStatus(1);
                    // Stores the amount as an int in hundredths. intValue drops any further
                    // fraction, e.g. 12.345 gives 1234.
                    currentApplyRefundPo.setOrderRefundAmt(reqVo.getOrderRefundAmt().multiply(new BigDecimal(100)).intValue());
                }
                // An explicit description overrides the ON_REFUND text set above for itemized
                // refunds. OTHER takes the caller's custom text.
                if (reqVo.getRefundDesc() != null) {
                    if (reqVo.getRefundDesc() == IRefund.RefundDesc.ACCEPT_REFUND) {
                        order.setStatusDesc(RefundDesc.ACCEPT_REFUND.getDescription());
                    } else if (reqVo.getRefundDesc() == IRefund.RefundDesc.ON_REFUND) {
                        order.setStatusDesc(RefundDesc.ON_REFUND.getDescription());
                    } else if (reqVo.getRefundDesc() == IRefund.RefundDesc.FINISH_REFUND) {
                        order.setStatusDesc(RefundDesc.FINISH_REFUND.getDescription());
                    } else if (reqVo.getRefundDesc() == IRefund.RefundDesc.OTHER) {
                        order.setStatusDesc(reqVo.getCustomDesc());
                    }
                }
            } else if (reqVo.getRefundStatus() == 15) {
                logger.debug("Order [cancel refund] refund. orderId: {}", reqVo.getOrderId());
                order.setRefundStatus(15);
                order.setStatusMsg(null);
                order.setStatusDesc(null);
                order.getOrderRefundItems();
                // Marks this application's refund lines with 5 and closes the application with
                // status 0.
                updateOrderRefundItemStatus(order, currentApplyRefundPo.getId(), 5);
                currentApplyRefundPo.setStatus(0);
            } else if (reqVo.getRefundStatus() == 20) {
                logger.debug("Order [finish refund] refund. orderId: {}", reqVo.getOrderId());
                order.setRefundStatus(20);
                order.setStatusMsg("\u552e\u540e\u5b8c\u6210");
                order.setStatusDesc(RefundDesc.FINISH_REFUND.getDescription());
                // Only status 50 moves to 100. Other order statuses are left as they are.
                if (order.getStatus() == 50) {
                    order.setStatus(100);
                }
                updateOrderRefundItemStatus(order, currentApplyRefundPo.getId(), 10);
                currentApplyRefundPo.setStatus(0);

                //退款完成,需更新nuomi_status退款状态
                if (order.getType() == 1 &&
                    CollectionUtils.isNotEmpty(order.getItems()) && CollectionUtils.isNotEmpty(order.getOrderRefundItems())) {
                    logger.debug("Order [nuomi refund] refund. orderId: {}", reqVo.getOrderId());
                    // Applies only to type 1 orders that have at least one item and one refund
                    // line. Only the first item and the first refund line are compared, and only
                    // when that refund line has type 1. For example, quantity 5 with 2 refunded
                    // sets nuomi status 4, and 5 with 5 sets 3. A refund larger than the quantity
                    // leaves it unchanged.
                    OrderItemPo orderItem = order.getItems().get(0);
                    OrderRefundItemPo refundItem = order.getOrderRefundItems().get(0);
                    if (refundItem.getType() == 1) {
                        if ((orderItem.getQuantity() - refundItem.getQuantity()) > 0) {
                            order.setNuomiStatus(4);
                        } else if ((orderItem.getQuantity() - refundItem.getQuantity()) == 0) {
                            order.setNuomiStatus(3);
                        }
                    }
                }
            }
            orderRepository.save(order);
            orderApplyRefundRepository.save(currentApplyRefundPo);
            orderOperationLogService.logOperation(order, reqVo.getAdmin(), (byte) 2, reqVo.getReason());
            logger.debug("Finished handle order refund. orderId: {}", reqVo.getOrderId());
        } else {
            if (logger.isDebugEnabled()) {
                logger.debug("order :{} is cannot be refunded ", order.debugInfo());
            }
            throw new CommonException("\u8ba2\u5355\u72b6\u6001\u5df2\u7ecf\u53d1\u751f\u53d8\u5316\uff0c\u4e0d\u80fd\u8fdb\u884c\u552e\u540e\u5904\u7406", 2608);
        }
    }


    /**
     * 根据申请售后id,更新订单明细退单状态
     *
     * @param currentApplyRefundId 当前退单申请id
     */
    private void updateOrderRefundItemStatus(OrderPo orderPo, Long currentApplyRefundId, Integer status) {
        // Only lines of the given application get the new status. Objects.equals makes a null id
        // match lines whose application id is null.
        List<OrderRefundItemPo> orderRefundItemPos = orderPo.getOrderRefundItems();
        for (OrderRefundItemPo refundItem : orderRefundItemPos) {
            if (Objects.equals(refundItem.getApplyRefundId(), currentApplyRefundId)) {
                refundItem.setStatus(status);
            }
            if (status == 10) {
                refundItem.setFinishTime(DateTool.nowTimestamp());
            }
        }
    }


    @Transactional
    @Override
    public void confirm(IAcceptOrderReqVo reqVo) throws CommonException {
        logger.info("Begin confirm order. \nOrderId: {}", reqVo.getOrderId());
        // getOne returns a lazy reference, so a missing order only fails when its status is read.
        OrderPo order = orderRepository.getOne(reqVo.getOrderId());

        Integer status = order.getStatus();
        Integer nextStatus = status;
        // Status null or 10 is rejected with 2607, and so are 40 and 50 below. Status 30 moves to
        // 40, and every other status moves to 20.
        if (status == null || status == 10) {
            throw new CommonException("\u7ecf\u9500\u5546\u8fd8\u672a\u53d1\u8d27\uff0c\u6682\u65e0\u53ef\u7b7e\u6536\u6570\u91cf", 2607);
        }
        if (status == 40 || status == 50) {
            throw new CommonException("\u8ba2\u5355\u72b6\u6001\u5df2\u7ecf\u53d1\u751f\u53d8\u5316\uff0c\u4e0d\u80fd\u786e\u8ba4\u4ea4\u6613\u5b8c\u6210", 2607);
        } else if (status == 30) {
            nextStatus = 40;
        } else {
            nextStatus = 20;
        }
        orderRepository.updateFinishOrderInfo(order.getId(), nextStatus);
        // The order's create time is its score in the finished set. Without a create time the
        // current time is used.
        orderRedisDao.finish(order.getBuyerId(), order.getCreateTime() == null ? System
            .currentTimeMillis() : order.getCreateTime().getTime(), order.getId());
        // Sign-in is reported remotely only after the local status and Redis updates.
        terminalOrderRpcService.terminalSignIn(order.getOrderCode());
    }

    /**
     * REQUIRES_NEW gives each cancel its own transaction, separate from the caller's.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public void systemCancel(Long orderId) throws CommonException {
        logger.info("systemCancel orderId {} ", orderId);
        OrderPo order = orderRepository.findOne(orderId);
        if (order != null) {
            // Called before isPayTimeout so the timeout check sees whatever this call changes on
            // the order.
            queryPayStatus(order);
            if (order.isPayTimeout()) {
                // Any XIMU loan is cancelled before the new status is written and the cancel event
                // is published.
                order.setStatus(1);
                if (order.getPaymentType() == IOrder.PaymentType.XIMU) {
                    XiMuLoanPo loan = ximuLoanService.findByOrderId(order.getId());
                    if (loan != null) {
                        ximuLoanService.cancelList(loan);
                    }
                }
                orderRepository.updateOrderStatus(order);
                CydalixTransactionManager.publishEvent(new SystemCancelOrderEvent(this, order));
                logger.info("systemCancel orderId {} success", orderId);
            } else {
                if (logger.isDebugEnabled()) {
                    logger.debug("order :{} is cannot be systemCancel", order.debugInfo());
                }
            }
        } else {
            // A missing order is dropped from the pay-limit set so the timer stops picking it up.
            orderRedisDao.removeOrderFromPayLimitSortSet(orderId);
            logger.info("order is not exists orderId {} ", orderId);
        }
    }

    private List<OrderPo> listOrderPoByIds(List<Long> ids) {
        if (CollectionUtils.isNotEmpty(ids)) {
            return orderRepository.findByIdInOrderByIdDesc(ids);
        }
        // Returns null, not an empty list, when there are no ids. Callers pass this null through
        // to their own callers.
        return null;
    }

    /**
     * 先按 smpAccount 查找账户，找不到再按 id 查找；找到时以该账户 id 作为用户 id 查询待支付订单
     *
     * @param reqVo
     * @return
     * @throws CommonException
     */
    @Override
    public List<OrderPo> listWaitForPayOrders(ICommonReqVoBindUserId reqVo) throws CommonException {
        // The user id is first tried as an smpAccount value, then as an account id. The first
        // match's id replaces it; otherwise the request id is used as is.
        List<SmpAccountPo> smpAccountPos = smpAccountRepository.findBySmpAccount(String.valueOf(reqVo.getUserId()));
        if (CollectionUtils.isEmpty(smpAccountPos)) {
            smpAccountPos = smpAccountRepository.getSmpAccountById(reqVo.getUserId());
        }
        Long userId = reqVo.getUserId();
        if (CollectionUtils.isNotEmpty(smpAccountPos)) {
            SmpAccountPo smpAccountPo = smpAccountPos.get(0);
            userId = smpAccountPo.getId();
        }
        List<OrderPo> pos = listOrderPoByIds(orderRedisDao.getWaitForPayOrderIds(userId));
        if (CollectionUtils.isNotEmpty(pos)) {
            // ======= 增加对于已失效订单的拦截 ========
            Timestamp nowTimestamp = DateTool.nowTimestamp();
            Iterator<OrderPo> orderIterator = pos.iterator();
            while (orderIterator.hasNext()) {
                OrderPo orderPo = orderIterator.next();
                // Orders past their pay limit are removed from the Redis wait list and from the
                // result. The iterator's remove avoids a ConcurrentModificationException.
                if (JudgeUtils.lessThan(orderPo.getPayLimitTime(), nowTimestamp)) {
                    orderRedisDao.reject(userId, orderPo.getId());
                    orderIterator.remove();
                }
            }
            // ======= 增加对于已失效订单的拦截 结束 ========
        }
        return pos;
    }

    @Override
    public List<OrderPo> listWaitForReceiveOrders(ICommonReqVoBindUserId reqVo) throws CommonException {
        List<SmpAccountPo> smpAccountPos = smpAccountRepository.findBySmpAccount(String.valueOf(reqVo.getUserId()));
        if (CollectionUtils.isEmpty(smpAccountPos)) {
            smpAccountPos = smpAccountRepository.getSmpAccountById(reqVo.getUserId());
        }
        Long userId = reqVo.getUserId();
        if (CollectionUtils.isNotEmpty(smpAccountPos)) {
            SmpAccountPo smpAccountPo = smpAccountPos.get(0);
            userId = smpAccountPo.getId();
        }
        List<OrderPo> pos = orderRepository.findWaitedOrderByUserId(userId);
        return pos;
    }

    @Override
    public List<OrderPo> listFinishedOrders(CommonPageReqVoBindUserId reqVo) throws CommonException {
        List<SmpAccountPo> smpAccountPos = smpAccountRepository.findBySmpAccount(String.valueOf(reqVo.getUserId()));
        if (CollectionUtils.isEmpty(smpAccountPos)) {
            smpAccountPos = smpAccountRepository.getSmpAccountById(reqVo.getUserId());
        }
        if (CollectionUtils.isNotEmpty(smpAccountPos)) {
            SmpAccountPo smpAccountPo = smpAccountPos.get(0);
            // Overwrites the request's user id, and the caller sees the change after return.
            reqVo.setUserId(smpAccountPo.getId());
        }
        List<OrderPo> pos = listOrderPoByIds(orderRedisDao.getFinishedOrderIds(reqVo.getUserId(),
            reqVo.getLastFlag(), reqVo.getPageSize()));
        return pos;
    }

    @Override
    public OrderPo getOrder(Long id) throws CommonException {
        return orderRepository.findOne(id);
    }

    @Override
    public OrderPo getOrderDetail(IOperateOrderReqVo reqVo) throws CommonException {
        return queryOrderPayStatus(reqVo);
    }

    /**
     * NOT_SUPPORTED keeps the loop outside any transaction, so each cancel commits or rolls back
     * on its own.
     */
    @Override
    @Transactional(propagation = Propagation.NOT_SUPPORTED)
    public void timerTaskForPayLimit() {
        if (logger.isDebugEnabled()) {
            logger.debug("timerTaskForPayLimit begin");
        }
        Set<byte[]> orderIdSet = orderRedisDao.getPayExpireOrderId(System.currentTimeMillis());
        if (orderIdSet != null) {
            for (byte[] idByte : orderIdSet) {
                Long orderId = RedisUtil.byteArrayToLong(idByte);
                try {
                    // Looked up by this class's @Service name so the call goes through the Spring
                    // proxy. Calling systemCancel on this directly would skip its REQUIRES_NEW
                    // transaction.
                    OrderService os =
                            (OrderService) this.getBean(this.getClass().getAnnotation(Service.class).value());
                    os.systemCancel(orderId);
                    // Runs only after systemCancel returns normally, including when the order had
                    // not yet timed out. On an exception the id stays in the set and is picked up
                    // again on the next run.
                    orderRedisDao.removeOrderFromPayLimitSortSet(orderId);
                } catch (Exception e) {
                    logger.error("timerTaskForPayLimit", e);
                    SendMailUtil.sendExceptionMail("timerTaskForPayLimit " + orderId, e);
                }
            }
        }
        if (logger.isDebugEnabled()) {
            logger.debug("timerTaskForPayLimit end");
        }
    }

    @Override
    public OrderPo confirmDelivery(IReceiptOrderReqVo reqVo) throws CommonException {
        logger.debug("Begin confirm delivery. \nOrderId: {}", reqVo.getOrderId());
        // The request's order id is first treated as an order code for the Redis lookup, falling
        // back to the id itself.
        String strOrderId = reqVo.getOrderId().toString();
        OrderPo order = null;
        // 获取订单ID
        Long orderIdFromRedis = orderRedisDao.getOrderIdByOrderCode(strOrderId);
        if (orderIdFromRedis == null) {
            orderIdFromRedis = reqVo.getOrderId();
        }
        // 使用订单ID查询order信息
        try {
            // Errors here and in the next lookup are swallowed so the "ZD" code lookup can still
            // run. The last lookup lets its error propagate.
            order = orderRepository.findOne(orderIdFromRedis);
        } catch (Exception e) {
        }
        // 使用orderCode查询order信息
        if (order == null) {
            try {
                order = orderRepository.findByOrderCode("ZD" + reqVo.getOrderId());
            } catch (Exception e) {
            }
        }
        // 使用orderCode查询order信息
        if (order == null) {
            order = orderRepository.findByOrderCode("ZD" + reqVo.getOrderId());
        }
        // 订单不存在抛出异常
        if (order == null) {
            throw new CommonException("\u8ba2\u5355\u4e0d\u5b58\u5728", 3502);
        }
        // Logistics are filled in only for status 50 orders that have none. Orders that already
        // carry logistics are returned without confirming.
        if (order.getStatus() == 50
            && CollectionUtils.isEmpty(order.getLogisticses())) {
            OrderLogisticsPo orderLogistics = new OrderLogisticsPo(); // 补全物流信息
            orderLogistics.setId(idService.nextId());
            orderLogistics.setOcsOrderNo(reqVo.getOcsOrderNo());
            orderLogistics.setLogisticsNo(reqVo.getLogisticsNo());
            orderLogistics.setLogisticsName(reqVo.getLogisticsName());
            // The request time is in seconds and is converted to milliseconds, e.g. 60 becomes
            // 60000.
            orderLogistics.setCreateTime(new Timestamp(reqVo.getCreateTime() * 1000L));
            orderLogistics.setOrderPo(order);
            orderLogisticsRepository.save(orderLogistics);
            // Replaces the request's id with the stored order id, which confirm loads by.
            reqVo.setOrderId(order.getId());
            confirm(reqVo);
        }
        return order;
    }

    @Override
    public void orderReserve(MnsOrderReserveVo mnsOrderReserveVo) throws CommonException {
        // A null message is logged and ignored rather than raising an error.
        if (mnsOrderReserveVo == null) {
            logger.warn("\u8ba2\u5355\u7269\u6d41\u56de\u5199\u4fe1\u606f\u4e3a\u7a7a!");
            return;
        }
        logger.debug("Begin to order reserve. \norderCode: {}", mnsOrderReserveVo.getOrderBn());
        OrderPo order = orderRepository.findByOrderCode(mnsOrderReserveVo.getOrderBn());
        if (order == null) {
            throw new CommonException("\u8ba2\u5355\u4e0d\u5b58\u5728", 3502);
        }
        String orderStatus = mnsOrderReserveVo.getOrderStatus();
        Integer logicStatus = mnsOrderReserveVo.getLogicStatus();
        logger.debug("Received oms order reserve: order[orderId={}, orderBn={}, status={}, logicStatus={}]", order
            .getId(), mnsOrderReserveVo.getOrderBn(), orderStatus, logicStatus);
        shopRedisDao.findOne(order.getShopId());
        if (order.getType() == 1) {
            // 针对劵订单处理劵状态回调
            handleNuomiStatus(mnsOrderReserveVo, order);

        }
        logger.debug("Begin to handle logistics. orderId: {}, mnsOrderReserveVo: {}", order.getId(),
            mnsOrderReserveVo);
        // Logistics are written before any refund or status change below.
        handleLogistics(mnsOrderReserveVo, order);
        logger.debug("Finish handle logistics. orderId: {}", order.getId());
        if (logicStatus != null
            && (Objects.equals(logicStatus, IOms.LogicStatus.PART_SIGNED.getValue()) || Objects.equals(
                logicStatus, IOms.LogicStatus.REJECT_SIGNED.getValue()))) {
            List<MnsOrderRejectItemVo> rejectItemVos = mnsOrderReserveVo.getDeliveryRejectProductInfoVo();
            if (CollectionUtils.isNotEmpty(rejectItemVos)) {
                // Lists.transform gives a lazy view, so the converter runs as save iterates it.
                List<OrderRefundItemPo> refundItems =
                        Lists.transform(rejectItemVos, new MnsOrderRejectItemVoToOrderRefundItemPo(idService, order));
                orderRefundItemRepository.save(refundItems);
            }
            // Part-signed or reject-signed sets refund status 20 even when no reject lines came
            // with the message.
            order.setRefundStatus(20);
            orderRepository.save(order);
        }
        // Errors from cancel or confirm are logged and not passed to the caller.
        try {
            if (Objects.equals(orderStatus, "active")) {
                // 接单
            } else if (Objects.equals(orderStatus, "dead")
                || (logicStatus != null && Objects.equals(logicStatus, IOms.LogicStatus.CANCEL.getValue()))) {
                // 取消
                OMSOrderDeadReqVo omsOrderDeadReqVo = new OMSOrderDeadReqVo(order.getId());
                cancel(omsOrderDeadReqVo);
            } else if (Objects.equals(orderStatus, "finish")
                || (Objects.equals(logicStatus, IOms.LogicStatus.SIGNED.getValue()))) {
                // 订单状态已是 100 时不再确认
                if (order.getStatus() != 100) {
                    OMSOrderFinishReqVo omsOrderFinishReqVo = new OMSOrderFinishReqVo(order.getId());
                    confirm(omsOrderFinishReqVo);
                }
            } else if (Objects.equals(orderStatus, "outbound")) {
                // 发货
            } else if (Objects.equals(orderStatus, "single")) {
            }
            orderRepository.save(order);
        } catch (Exception e) {
            logger.error("Oms order reserve error. orderId: {}, mnsOrderReserveVo: {}", order.getId(),
                mnsOrderReserveVo, e);
        }
    }

}
