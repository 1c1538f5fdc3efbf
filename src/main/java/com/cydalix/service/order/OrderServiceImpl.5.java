package com.cydalix.service.order;
import com.cydalix.common.model.IOrder;
import com.cydalix.common.model.order.IAcceptOrderReqVo;
import com.cydalix.common.model.order.ICreateOrderItemVo;
import com.cydalix.common.model.order.ICreateOrderReqVo;
import com.cydalix.common.model.order.IOperateOrderReqVo;
import com.cydalix.common.model.order.IRejectOrderReqVo;
import com.cydalix.common.po.depot.DepotPo;
import com.cydalix.common.po.order.OrderConsigneePo;
import com.cydalix.common.po.order.OrderItemPo;
import com.cydalix.common.po.order.OrderPaymentPo;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.order.OrderSource;
import com.cydalix.common.po.order.OrderTicketPo;
import com.cydalix.common.po.order.OrderVoucherPo;
import com.cydalix.common.po.shop.ShopDeliveryPo;
import com.cydalix.common.po.voucher.VoucherTypePo;
import com.cydalix.common.po.ximu.XiMuLoanPo;
import com.cydalix.common.ro.shop.ShopRo;
import com.cydalix.common.ro.voucher.VoucherRo;
import com.cydalix.common.spring.CydalixTransactionManager;
import com.cydalix.common.vo.order.CreateOrderItemVo;
import com.cydalix.common.vo.payment.PaidResVo;
import com.cydalix.dao.mysql.order.OrderPaymentRepository;
import com.cydalix.dao.mysql.order.OrderRepository;
import com.cydalix.dao.mysql.shop.ShopDeliveryRepository;
import com.cydalix.event.order.AcceptOrderEvent;
import com.cydalix.event.order.CancelOrderEvent;
import com.cydalix.event.order.ConfirmPaidEvent;
import com.cydalix.event.order.RejectOrderEvent;
import com.cydalix.exception.CommonException;
import com.cydalix.service.CommonService;
import com.cydalix.service.ShopService;
import com.cydalix.service.voucher.VoucherService;
import com.cydalix.service.voucher.VoucherTypeService;
import com.cydalix.service.ximu.XimuLoanService;
import com.cydalix.util.DateTool;
import com.cydalix.vo.nuomi.NuomiOrderConsigneeReqVo;
import com.cydalix.vo.nuomi.NuomiOrderTicketReqVo;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.StopWatch;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("service.order.parent")
@Transactional
public class OrderServiceImpl extends CommonService implements OrderService {
    private static final Logger logger = LoggerFactory.getLogger(OrderServiceImpl.class);

    @Autowired
    protected VoucherTypeService voucherTypeService;
    @Autowired
    protected VoucherService voucherService;
    @Autowired
    protected ShopService shopService;
    @Autowired
    private OrderRepository orderRepository;
    @Autowired
    private OrderPaymentRepository orderPaymentRepository;
    @Autowired
    @Qualifier("wechatPaymentService")
    private PaymentService wechatPaymentService;
    @Autowired
    @Qualifier("alipayPaymentService")
    private PaymentService alipayPaymentService;
    @Autowired
    private OrderOperationLogService orderOperationLogService;
    @Autowired
    private XimuLoanService ximuLoanService;
    @Autowired
    private ShopDeliveryRepository shopDeliveryRepository;

    private void setOrderPoProperties(OrderPo order, ICreateOrderReqVo reqVo, List<CreateOrderItemVo> productRoItems, List<VoucherRo> vouchers, ShopRo shop) {
        shopService.findDefaultAddress(shop, true);
        order.setId(idService.nextId());
        order.setOrderCode(getOrderCode());
        order.setType(reqVo.getType());
        OrderSource orderSource = new OrderSource.Converter().convertToEntityAttribute(reqVo.getSource());
        order.setSource(orderSource);
        if (reqVo.getType() == 1) {
            order.setNuomiId(reqVo.getId());
            order.setNuomiBuyerId(reqVo.getBuyerId());
            order.setNuomiStatus(5);
            order.setCreateTime(reqVo.getCreateTime());
        } else {
            order.setSource(orderSource == null ? OrderSource.APP_NORMAL : orderSource);
            order.setCreateTime(DateTool.nowTimestamp());
        }
        order.setOrderAmount(reqVo.getOrderAmount());
        order.setFreeAmount(reqVo.getFreeAmount());
        order.setBuyerId(reqVo.getUserId());
        order.setDescription(reqVo.getDescription());
        order.setShopId(shop.getId());
        order.setPriceDepot(new DepotPo(shop.getDepotId()));
        if (StringUtils.isNotBlank(shop.getDeliveryDepotId())) {
            order.setDeliveryDepot(new DepotPo(shop.getDeliveryDepotId()));
        }
        order.setPaymentType(reqVo.getPaymentType());
        order.setPayAmount(reqVo.getPayAmount());
        order.setVoucherOffsetAmount(reqVo.getVouchOffsetAmount());
        StringBuilder sb = new StringBuilder();
        List<OrderItemPo> items = new ArrayList<>(reqVo.getItems().size());
        for (CreateOrderItemVo itemVo : productRoItems) {
            OrderItemPo item = new OrderItemPo(itemVo);
            item.setId(idService.nextId());
            item.setOrderPo(order);
            items.add(item);
            sb.append(itemVo.getName()).append(',');
        }
        if (reqVo.getType() == 1) {
            logger.debug("Revert nuomi order price.\nNuomiId: {}", reqVo.getId());
            revertNuomiItemPrice(items, reqVo.getItems());
        }
        order.setItems(items);
        order.setSubject(StringUtils.left(StringUtils.removeEnd(sb.toString(), ","), 50));
        order.setDetail(StringUtils.left(StringUtils.removeEnd(sb.toString(), ","), 250));
        List<OrderPaymentPo> payments = new ArrayList<>();
        if (order.getPayAmount() > 0) {
            if (order.getPaymentType() == IOrder.PaymentType.PAY_ON_DELIVERY) {
                order.setPayStatus(20);
                order.setStatus(50);
            } else if (order.getPaymentType() == IOrder.PaymentType.MOUTH) {
                order.setPayStatus(20);
                order.setStatus(50);
            } else if (order.getPaymentType() == IOrder.PaymentType.ADVANCEPAY) {
                order.setAdvancePayAmount(order.getPayAmount() == null ? new BigDecimal("0") : BigDecimal.valueOf(order.getPayAmount()));
                order.setPayStatus(100);
                order.setStatus(50);
            } else {
                order.setPayStatus(1);
                order.setStatus(10);
                order.setPayLimitTime(new Timestamp(order.getCreateTime().getTime() + getPayLimitInMillis(reqVo.getPaymentType())));
            }
            OrderPaymentPo payment = createOrderPaymentPoFromOrder(order, reqVo.getAppId());
            if (order.getPaymentType() == IOrder.PaymentType.ADVANCEPAY) {
                payment.setPayStatus(100);
            } else {
                payment.setPayStatus(1);
            }

            payments.add(payment);
        } else {

            if (order.getPayAmount() == 0) {
                order.setPaymentType(IOrder.PaymentType.PAY_ONLINE);
            }
            order.setPayStatus(30);
            order.setStatus(50);
            OrderPaymentPo payment = createOrderPaymentPoFromOrder(order, reqVo.getAppId());
            payment.setPayStatus(30);
            payments.add(payment);
        }
        if (reqVo.getType() == 1) {
            payments.clear();
            order.setPaymentType(reqVo.getPaymentType());
            order.setPayStatus(reqVo.getPayStatus());
            order.setStatus(50);
            OrderPaymentPo payment = createOrderPaymentPoFromOrder(order, reqVo.getAppId());
            payment.setPayStatus(100);
            payments.add(payment);
        }
        order.setPayments(payments);
        OrderConsigneePo consignee = new OrderConsigneePo();
        consignee.setId(idService.nextId());

        if (reqVo.getType() == 1) {
            NuomiOrderConsigneeReqVo nuomiConsigneeReqVo = (NuomiOrderConsigneeReqVo) reqVo.getConsignee();
            consignee.setName(nuomiConsigneeReqVo.getName());
            consignee.setAddress(nuomiConsigneeReqVo.getAddress());
            consignee.setMobile(nuomiConsigneeReqVo.getMobile());
            consignee.setTel(nuomiConsigneeReqVo.getTel());
            consignee.setProvince(nuomiConsigneeReqVo.getProvince());
            consignee.setCity(nuomiConsigneeReqVo.getCity());
            consignee.setDistrict(nuomiConsigneeReqVo.getDistrict());
        } else {
            //优先使用商铺默认送货地址，没有时使用商铺信息
            List<ShopDeliveryPo> shopDeliveryPos = shopDeliveryRepository.findDefaultByShopId(shop.getId());
            if (shopDeliveryPos != null && shopDeliveryPos.size() > 0) {
                ShopDeliveryPo shopDeliveryPo = shopDeliveryPos.get(0);
                consignee.setName(shopDeliveryPo.getDeliveryName());
                consignee.setAddress(shopDeliveryPo.getDeliveryAddress());
                consignee.setMobile(shopDeliveryPo.getDeliveryMobile());
                consignee.setProvinceId((long) shopDeliveryPo.getProvince().getId());
                consignee.setCityId((long) shopDeliveryPo.getCity().getId());
                consignee.setDistrictId((long) shopDeliveryPo.getDistrict().getId());
                consignee.setLat(shop.getLatitude());
                consignee.setLon(shop.getLongitude());
            } else {
                if (StringUtils.isNotEmpty(shop.getDeliveryName())) {
                    consignee.setName(shop.getDeliveryName());
                } else {
                    if (StringUtils.isNotEmpty(shop.getCorporateName())) {
                        consignee.setName(shop.getCorporateName());
                    } else {
                        consignee.setName(shop.getName());
                    }
                }
                consignee.setAddress(shop.getDeliveryAddress());
                consignee.setMobile(shop.getDeliveryMobile());
                consignee.setTel(shop.getTel());
                consignee.setProvinceId(shop.getProvinceId());
                consignee.setCityId(shop.getCityId());
                consignee.setDistrictId(shop.getDistrictId());
                consignee.setLat(shop.getLatitude());
                consignee.setLon(shop.getLongitude());
            }

        }

        consignee.setOrderPo(order);
        order.setConsignee(consignee);
        OrderTicketPo ticket = new OrderTicketPo();
        ticket.setId(idService.nextId());
        if (reqVo.getType() == 1 && reqVo.getTicket() != null) {
            NuomiOrderTicketReqVo baiduTicket = (NuomiOrderTicketReqVo) reqVo.getTicket();
            if (baiduTicket.getType() == 1 || baiduTicket.getType() == 2) {
                ticket.setType(2);
            }
            ticket.setTitle(baiduTicket.getTitle());
            ticket.setAmount(baiduTicket.getAmount());
            ticket.setDescription(baiduTicket.getDescription());
        } else if (StringUtils.isNotBlank(reqVo.getTicketTitle())) {
            ticket.setType(2);
            ticket.setTitle(reqVo.getTicketTitle());
        } else {
            ticket.setType(0);
        }
        order.setTicket(ticket);
        ticket.setOrderPo(order);
        int offsetAmountTotal = 0;
        if (CollectionUtils.isNotEmpty(vouchers)) {
            List<OrderVoucherPo> voucherPos = new ArrayList<>();
            VoucherTypePo voucherTypePo = voucherTypeService.getVoucherTypeById(vouchers.get(0).getVoucherTypeId());
            for (VoucherRo voucherRo : vouchers) {
                OrderVoucherPo voucherPo = new OrderVoucherPo();
                voucherPo.setId(idService.nextId());
                voucherPo.setVoucherType(voucherTypePo);
                voucherPo.setVoucher(voucherService.findVoucherPoById(voucherRo.getId()));
                voucherPo.setOffsetAmount(voucherRo.getUseAmount());
                voucherPo.setOrderPo(order);
                voucherPos.add(voucherPo);
                offsetAmountTotal += voucherPo.getOffsetAmount();
            }
            order.setVouchers(voucherPos);
            order.setVoucherOffsetAmount(offsetAmountTotal);
        }
    }

    private void revertNuomiItemPrice(List<OrderItemPo> items, List<? extends ICreateOrderItemVo> itemVos) {
        for (OrderItemPo itemPo : items) {
            for (ICreateOrderItemVo itemVo : itemVos) {
                if (Objects.equals(itemPo.getProductId(), itemVo.getProductId())) {
                    itemPo.setPrice(itemVo.getPrice());
                }
            }
        }
    }

    private OrderPaymentPo createOrderPaymentPoFromOrder(OrderPo order, String appId) {
        OrderPaymentPo payment = new OrderPaymentPo();
        payment.setId(idService.nextId());
        payment.setPaymentType(order.getPaymentType());
        payment.setAppId(appId);
        payment.setDetail(order.getDetail());
        payment.setSubject(order.getSubject());
        payment.setPayLimitTime(order.getPayLimitTime());
        payment.setPayAmount(order.getPayAmount());
        if (order.getPaymentType() == IOrder.PaymentType.ADVANCEPAY) {
            payment.setPaidTime(DateTool.nowTimestamp());
        }
        payment.setOrderPo(order);
        return payment;
    }

    /**
     * 将支付单置为等待支付状态
     *
     * @param orderPaymentId
     * @param paymentType    支付类型
     * @param appId
     */
    @Override
    public void pay(Long orderPaymentId, int paymentType, String appId) {
        OrderPaymentPo orderPayment = orderPaymentRepository.findOne(orderPaymentId);
        if (orderPayment == null) {
            return;
        }
        if (orderPayment.getPayStatus() != 1 && orderPayment.getPayStatus() != 40) {
            return;
        }
        orderPayment.setPayStatus(40);
        orderPayment.setPaymentType(paymentType);
        orderPayment.setAppId(appId);
        orderPaymentRepository.updateForPay(orderPayment);
    }

    /**
     * 确认已经支付
     *
     * @param orderPaymentId
     * @param tradeNo        第三方交易号
     */
    @Override
    public void confirmPaid(Long orderPaymentId, String tradeNo, String payAccount) throws CommonException {
        OrderPaymentPo orderPayment = orderPaymentRepository.findOne(orderPaymentId);
        confirmPaid(orderPayment, tradeNo, payAccount);
    }


    /**
     * 喜木分期
     * 1.修改支付单状态
     * 2.修改订单为接单状态
     *
     * @param reqVo
     * @throws CommonException
     */
    @Override
    public void confirmXimuPaid(IOperateOrderReqVo reqVo) throws CommonException {
        OrderPo order = getOrder(reqVo.getOrderId());
        if (order == null || !Objects.equals(order.getBuyerId(), reqVo.getUserId()) || (order.getPayStatus()) == 100) {
            return;
        }

        order.setPayStatus(100);
        XiMuLoanPo loanPo = ximuLoanService.findByOrderId(reqVo.getOrderId());
        if (loanPo != null) {
            OrderPaymentPo orderPayment = getOrderPaymentByOrderId(order.getId());
            if (orderPayment == null) {
                orderPayment = createOrderPaymentPoFromOrder(order, null);
            }
            if (orderPayment.getPayStatus() != 100) {
                orderPayment.setPaidTime(DateTool.nowTimestamp());
                orderPayment.setTradeNo(loanPo.getXmListCode());
                orderPayment.setBuyerPayAccount(loanPo.getShopId().toString());
                orderPayment.setPayStatus(100);
                orderPaymentRepository.updateForConfirmPaid(orderPayment);
                order.setStatus(50);
                order.setAcceptTime(DateTool.nowTimestamp());
                orderRepository.updateForAcceptOrReject(order);
                CydalixTransactionManager.publishEvent(new ConfirmPaidEvent(this, order, orderPayment));
            }
        }


    }

    public void confirmPaid(OrderPaymentPo orderPayment, String tradeNo, String payAccount) throws CommonException {
        if (logger.isDebugEnabled()) {
            logger.debug("confirmPaid OrderPaymentPo:{}  tradeNo:{}", orderPayment.getId(), tradeNo);
        }
        if (orderPayment.getPayStatus() != 100) {
            orderPayment.setPaidTime(DateTool.nowTimestamp());
            orderPayment.setTradeNo(tradeNo);
            orderPayment.setBuyerPayAccount(payAccount);
            orderPayment.setPayStatus(100);
            orderPaymentRepository.updateForConfirmPaid(orderPayment);
            OrderPo order = orderPayment.getOrderPo();
            order.setStatus(50);
            order.setAcceptTime(DateTool.nowTimestamp());
            order.setPayStatus(100);
            orderRepository.updateForAcceptOrReject(order);

            // 输出订单支付成功事件
            CydalixTransactionManager.publishEvent(new ConfirmPaidEvent(this, order, orderPayment));
        }
    }

    /**
     * 调用第三方(wechat,alipay)接口查询支付状态
     *
     * @param orderId
     * @throws CommonException
     */

    public void queryPayStatus(Long orderId) throws CommonException {
        OrderPo order = orderRepository.findOne(orderId);
        if (order != null) {
            queryPayStatus(order);
        }
    }

    protected void queryPayStatus(OrderPo order) throws CommonException {
        if (order == null || order.getPayStatus() == null) {
            return;
        }
        List<OrderPaymentPo> payments = order.getPayments();
        for (OrderPaymentPo payment : payments) {
            if (payment.getPayStatus() == 40) {
                PaidResVo resp = null;
                StopWatch sp = new StopWatch();
                String payType = "";
                try {
                    sp.start();
                    if (order.getPaymentType() == IOrder.PaymentType.ALIPAY) {
                        payType = "alipay";
                        resp = alipayPaymentService.isPaid(payment.getAppId(), null, payment.getId());
                    } else if (order.getPaymentType() == IOrder.PaymentType.WECHAT) {
                        payType = "wechat";
                        resp = wechatPaymentService.isPaid(payment.getAppId(), null, payment.getId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new CommonException("查询订单状态失败", 2610);
                } finally {
                    sp.stop();
                }
                if (resp == null) {
                    logger.info("query order {} pay status use: {}ms from {} and return is null", order.getId(), sp.getTime(), payType);
                } else {
                    logger.info("query order {} pay  status use: {}ms from {} and return tradeNo:{} paid:{}", order.getId(), sp.getTime(), payType, resp.getTradeNo(), resp.isPaid());
                }
                if (resp != null && resp.isPaid()) {
                    confirmPaid(payment, resp.getTradeNo(), resp.getPayAccount());
                }
            }
        }
    }

    @Override
    public OrderPo queryOrderPayStatus(IOperateOrderReqVo reqVo) throws CommonException {
        OrderPo order = getOrder(reqVo.getOrderId());
        queryPayStatus(order);
        return order;
    }

    /**
     * 取消订单
     * 完成后订单状态：已取消
     *
     * @throws CommonException
     */
    @Override
    public void cancel(IOperateOrderReqVo reqVo) throws CommonException {
        OrderPo order = orderRepository.findOne(reqVo.getOrderId());
        validBuyer(order, reqVo);
        queryPayStatus(order);
        //管理员取消或用户取消
        boolean cancelable = (reqVo.getUserId() == -10L && order.isManageCancelable()) || order.isCancelable();
        if (!cancelable) {
            if (logger.isDebugEnabled()) {
                logger.debug("order:{} is cannot cancel ", order.debugInfo());
            }
            throw new CommonException("订单状态已经发生变化，不能取消", 2603);
        }
        order.setStatus(1);

        if (order.getPaymentType() == IOrder.PaymentType.XIMU) {
            XiMuLoanPo loan = ximuLoanService.findByOrderId(order.getId());
            if (loan != null) {
                ximuLoanService.cancelList(loan);
            }
        }
        orderRepository.updateOrderStatus(order);
        CydalixTransactionManager.publishEvent(new CancelOrderEvent(this, order));
    }

    /**
     * 接单
     *
     * @param reqVo
     * @throws CommonException
     */
    @Override
    public void accept(IAcceptOrderReqVo reqVo) throws CommonException {
        OrderPo order = orderRepository.findOne(reqVo.getOrderId());
        if (order == null || !order.isAcceptable()) {
            if (logger.isDebugEnabled()) {
                logger.debug("order :{} is cannot be accept ", order == null ? reqVo.getOrderId() : order.debugInfo());
            }
            throw new CommonException("订单状态已经发生变化，不能接单", 2604);
        }
        order.setStatus(50);
        order.setAcceptTime(DateTool.nowTimestamp());
        order.setAcceptAdmin(reqVo.getAdmin());
        orderRepository.updateForAcceptOrReject(order);
        orderOperationLogService.logOperation(order, reqVo.getAdmin(), (byte) 0, StringUtils.EMPTY);
        CydalixTransactionManager.publishEvent(new AcceptOrderEvent(this, order, reqVo.getAdmin()));
    }

    /**
     * 拒绝接单
     *
     * @param reqVo
     * @throws CommonException
     */
    @Override
    public void reject(IRejectOrderReqVo reqVo) throws CommonException {
        OrderPo order = orderRepository.findOne(reqVo.getOrderId());
        if (!order.isRejectable()) {
            if (logger.isDebugEnabled()) {
                logger.debug("order :{} is cannot be reject ", order.debugInfo());
            }
            throw new CommonException("订单状态已经发生变化，不能拒绝接单", 2605);
        }
        order.setAcceptTime(DateTool.nowTimestamp());
        order.setStatus(5);
        orderRepository.updateForAcceptOrReject(order);
        orderOperationLogService.logOperation(order, reqVo.getAdmin(), (byte) 1, reqVo.getReason());
        CydalixTransactionManager.publishEvent(new RejectOrderEvent(this, order, reqVo.getAdmin()));
    }

}
