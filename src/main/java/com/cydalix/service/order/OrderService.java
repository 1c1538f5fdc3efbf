/*
 * Declares the order contract: reading orders and their payments, moving an order through pay,
 * cancel, accept, reject, confirm, close and refund calls, creating several kinds of order,
 * pushing orders to Nuomi, OMS and IMS, and running statistics and exports. Only signatures are
 * fixed here, so the order of calls between createOrder, pay and confirmPaid, or between the
 * refund methods, is set by implementations. Many calls declare the checked CommonException, but
 * createXimuOrder adds XimuException and updateOrderConfirm declares plain Exception, so callers
 * of those two must catch more.
 */
package com.cydalix.service.order;

import com.chinayanghe.ims.rpc.vo.req.OutStoreBcodeRpcVo;
import com.cydalix.bean.PageControl;
import com.cydalix.common.model.IOrder;
import com.cydalix.common.model.order.IAcceptOrderReqVo;
import com.cydalix.common.model.order.IApplyRefundReq;
import com.cydalix.common.model.order.ICommonReqVoBindUserId;
import com.cydalix.common.model.order.ICreateOrderReqVo;
import com.cydalix.common.model.order.ICreateXimuOrderReqVo;
import com.cydalix.common.model.order.ICreateZsgfOrderReqVo;
import com.cydalix.common.model.order.IDecideRefundReqVo;
import com.cydalix.common.model.order.INuomiFailedOrderQueryReqVo;
import com.cydalix.common.model.order.IOperateOrderReqVo;
import com.cydalix.common.model.order.IOrderQueryReqVo;
import com.cydalix.common.model.order.IOrderRefundQueryReqVo;
import com.cydalix.common.model.order.IReceiptOrderReqVo;
import com.cydalix.common.model.order.IRejectOrderReqVo;
import com.cydalix.common.po.order.OcsOrderLogPo;
import com.cydalix.common.po.order.OrderApplyRefundPo;
import com.cydalix.common.po.order.OrderPaymentPo;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.ximu.XiMuLoanPo;
import com.cydalix.common.po.zsgf.ZsgfLoanPo;
import com.cydalix.common.ro.config.OrderConfigRo;
import com.cydalix.common.vo.order.BackMoneyBillVo;
import com.cydalix.common.vo.order.CreateYhOrderReqVo;
import com.cydalix.common.vo.order.OrderExportVo;
import com.cydalix.common.vo.order.OrderItemVo;
import com.cydalix.common.vo.order.OrderSyncOmsStatusVo;
import com.cydalix.common.vo.order.OrderVo;
import com.cydalix.exception.CommonException;
import com.cydalix.exception.XimuException;
import com.cydalix.vo.CommonPageReqVoBindUserId;
import com.cydalix.vo.OrderInfoTransforVo;
import com.cydalix.vo.mns.MnsOrderReserveVo;
import com.cydalix.vo.nuomi.NuomiCreateOrderReqVo;
import com.cydalix.vo.nuomi.NuomiFailedOrderVo;
import com.cydalix.vo.nuomi.OrderWithNuomiStatementRespVo;
import com.cydalix.vo.order.OrderConfigVo;
import com.cydalix.vo.order.OrderRefundReqVo;
import com.cydalix.vo.order.OrderRefundVo;
import com.cydalix.vo.statistic.DailyStatRecordResultVo;
import com.cydalix.vo.statistic.DepotShopOrderStatisticResultVo;
import com.cydalix.vo.statistic.InviteStatisticResultVo;
import com.cydalix.vo.statistic.OrderPaymentStatisticResultVo;
import com.cydalix.vo.statistic.OrderVoucherStatisticResultVo;
import com.cydalix.vo.statistic.ProductSalesStatisticResultVo;
import com.cydalix.vo.statistic.UserRecommendOrderedStatisticResultVo;
import com.cydalix.vo.ximu.iinterface.QueryAllowBalRespVo;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.data.domain.Sort;

public interface OrderService {

    /**
     * Returns a primitive long in milliseconds, so a caller always gets a number. userType is
     * boxed, and how a null userType is handled is left to implementations.
     */
    long getPayLimitInMillis(Integer userType);

    OrderPo getOrder(Long orderId) throws CommonException;

    /**
     * Same parameter, return type and exception as getOrderPayment, and the interface itself draws
     * no difference between the two.
     */
    OrderPaymentPo getOrderPaymentByOrderId(Long orderId) throws CommonException;

    /**
     * paymentType is an int here, but confirmPaid takes it as a String, so callers convert between
     * the two forms. Unlike confirmPaid, this declares no checked exception.
     */
    void pay(Long orderId, int paymentType, String paymentNo);

    /**
     * 支付完成处理方法
     *
     * @param orderId
     */
    void confirmPaid(Long orderId, String paymentNo, String paymentType) throws CommonException;

    /**
     * 处理习木回调逻辑
     *
     * @param orderReq
     * @throws CommonException
     */
    void confirmXimuPaid(IOperateOrderReqVo orderReq) throws CommonException;

    /**
     * Returns the whole OrderPo rather than a status value, so callers read the payment state from
     * the order.
     */
    OrderPo queryOrderPayStatus(IOperateOrderReqVo orderReq) throws CommonException;

    void cancel(IOperateOrderReqVo orderReq) throws CommonException;

    void accept(IAcceptOrderReqVo orderReq) throws CommonException;

    void reject(IRejectOrderReqVo orderReq) throws CommonException;

    /**
     * The caller passes in an OrderPo it has already loaded, for example from getOrder, together
     * with the refund request.
     */
    void handleRefund(OrderRefundReqVo orderRefundReqVo, OrderPo order) throws CommonException;

    /**
     * Shares IAcceptOrderReqVo with accept, so a single request type serves both calls.
     */
    void confirm(IAcceptOrderReqVo orderReq) throws CommonException;

    /**
     * Unlike cancel, takes only an order id and no user-bound request object.
     */
    void systemCancel(Long orderId) throws CommonException;

    /**
     * Has no arguments, no result and no checked exception, so any failure must either be handled
     * inside or escape as an unchecked exception.
     */
    void timerTaskForPayLimit();

    OrderPo createOrder(ICreateOrderReqVo orderReq) throws CommonException;

    List<OrderPo> listWaitForPayOrders(ICommonReqVoBindUserId orderReq) throws CommonException;

    List<OrderPo> listWaitForReceiveOrders(ICommonReqVoBindUserId orderReq) throws CommonException;

    /**
     * Takes a paged request type, while the two list methods above take the unpaged
     * ICommonReqVoBindUserId.
     */
    List<OrderPo> listFinishedOrders(CommonPageReqVoBindUserId orderReq) throws CommonException;

    /**
     * Whether the two Timestamp bounds are inclusive is set by implementations.
     */
    List<OrderPo> getUserFirstOrdersBy(Timestamp startTime, Timestamp endTime);

    OrderPo getOrderDetail(IOperateOrderReqVo orderReq) throws CommonException;

    OrderPo confirmDelivery(IReceiptOrderReqVo orderReq) throws CommonException;

    /**
     * 预约订单
     *
     * @param reserveVo
     * @throws CommonException
     */
    void orderReserve(MnsOrderReserveVo reserveVo) throws CommonException;

    List<OrderPo> searchOrders(IOrderQueryReqVo queryReqVo, PageControl pageControl);

    /**
     * Returns an OrderPo rather than void, so callers can take the stored object from the result.
     */
    OrderPo save(OrderPo orderPo);

    OrderPaymentPo getOrderPayment(Long orderId) throws CommonException;

    /**
     * A Set, so any repeated payment type appears once; the int codes match the int paymentType of
     * pay.
     */
    Set<Integer> getUserSupportPaymentType(Long orderId) throws CommonException;

    Long createNuomiOrder(NuomiCreateOrderReqVo vo) throws CommonException;

    OrderPo findByNuomiId(Long nuomiId);

    /**
     * Reports failure through the boolean result instead of a checked exception.
     */
    boolean pushOrderToNuomi(Long orderId);

    void syncNuomiOrderStatement();

    /**
     * startTime is a String, not a Timestamp; its expected format is left to implementations.
     */
    void syncNuomiOrderStatementByStartTime(String startTime);

    List<OrderWithNuomiStatementRespVo> searchOrderWithNuomiStatement(IOrderQueryReqVo queryReqVo, PageControl pageControl);

    /**
     * Like the three update methods below, returns a boolean, but this one declares no
     * CommonException.
     */
    boolean updateNuomiOrderStatus(Long orderId, Integer status);

    boolean updateDescription(Long orderId, String description) throws CommonException;

    boolean updateSellerNote(Long orderId, String sellerNote) throws CommonException;

    boolean updateTicket(Long orderId, Integer ticketAmount, String ticketNo) throws CommonException;

    void putSyncOMSFailedOrderIdToMQ();

    void putSyncCancelOrderToOMSFailedOrderToMQ();

    /**
     * userId is an Integer here, whereas other ids in this interface are Long.
     */
    void syncAllOrdersFromMysqlToRedis(Integer userId);

    /**
     * The per-order form of queueing; the two no-argument methods above take no order id.
     */
    boolean putToOMSSyncMQ(Long orderId);

    /**
     * 记录OMS匹配
     *
     * @param orderId   订单ID
     * @param omsId     OMS订单ID
     * @param omsStatus 状态
     * @param remark    备注说明
     */
    void logOMSSuccess(Long orderId, String omsId, String omsStatus, String remark);

    /**
     * Returns List<Number>, so callers convert each element themselves, for example with
     * longValue().
     */
    List<Number> filterFirstOrderUserIdsBy(Set<Long> userIds, Timestamp startTime);

    /**
     * nuomiStatus is an Integer, while logOMSSuccess takes its status as a String.
     */
    void logNuomiSuccess(Long orderId, Integer nuomiStatus);

    void syncFailedNuomiOrders();

    /**
     * The time range comes as strings, unlike the Timestamp-based statistics methods.
     */
    List<OrderExportVo> findOrderExportVos(String startTimeStr, String endTimeStr, Integer status) throws CommonException;

    boolean isSyncToOMS(Long orderId);

    List<OcsOrderLogPo> getOcsOrderLogsBy(List<Long> orderIds);

    List<OrderPo> getOrderByInviterCode(String userCode, Timestamp startTime, Timestamp endTime, PageControl pageInfo);

    List<OrderPaymentStatisticResultVo> findSuccessOrderPayment(Timestamp startTime, Timestamp endTime, Integer type);

    void applyRefund(IApplyRefundReq req) throws CommonException;

    void decideRefund(IDecideRefundReqVo req) throws CommonException;

    void sureRefund(Long orderId) throws CommonException;

    List<OrderRefundVo> getOrderRefundVos(Long orderId) throws CommonException;

    /**
     * The direction is Spring Data's Sort.Direction, ASC or DESC.
     */
    List<OrderApplyRefundPo> findApplyRefundByOrderIdWithSort(Long orderId, Sort.Direction direction);

    List<OrderApplyRefundPo> searchRefunds(IOrderRefundQueryReqVo queryVo, PageControl pageInfo);

    /**
     * The keys expected in paramMap are not defined by this interface; the two methods below take
     * the same kind of map.
     */
    List<ProductSalesStatisticResultVo> findProductSaleInfoBy(Timestamp startTime, Timestamp endTime, Map<String, Object> paramMap);

    List<InviteStatisticResultVo> findInviteStatisticBy(Timestamp startTime, Timestamp endTime, Map<String, Object> paramMap);

    /**
     * Returns results keyed by String rather than as a list.
     */
    Map<String, DepotShopOrderStatisticResultVo> findDepotShopOrderStatisticBy(Timestamp startTime, Timestamp endTime, Map<String, Object> paramMap);

    /**
     * Takes a java.util.Date checkpoint instead of a Timestamp range.
     */
    Map<String, DailyStatRecordResultVo> getDailyStatRecordsBy(Date checkpoint);

    boolean isFirstOrder(Long orderId, Long currentUserId);


    /**
     * The failure type is the IOrder.NuomiFailedOrderType enum, stored together with the error
     * message.
     */
    void saveFailedNuomiOrder(NuomiCreateOrderReqVo vo, IOrder.NuomiFailedOrderType type, String errorMessage);

    List<NuomiFailedOrderVo> searchNuomiFailedOrders(INuomiFailedOrderQueryReqVo reqVo, PageControl pageControl);

    NuomiFailedOrderVo getNuomiFailedOrder(Long id);


    /**
     * Works on a stored failed-order id, like getNuomiFailedOrder and pushNuomiFailedOrder.
     */
    Long reCreateNuomiOrder(Long id, String clientType) throws CommonException;

    boolean pushNuomiFailedOrder(Long id);


    List<OrderVoucherStatisticResultVo> getOrderVoucherStatsBy(Map<String, Object> paramMap);


    List<UserRecommendOrderedStatisticResultVo> findUserRecommendOrderedStatisticBy(Timestamp startTime, Timestamp endTime, Map<String, Object> paramMap);

    /**
     * Takes a QueryAllowBalRespVo that the caller has already obtained, so that query comes before
     * this call.
     */
    XiMuLoanPo createXimuOrder(ICreateXimuOrderReqVo ximuOrderReqVo, QueryAllowBalRespVo ximuInterfaceRes) throws XimuException, CommonException;

    ZsgfLoanPo createZsgfOrder(ICreateZsgfOrderReqVo vo) throws CommonException;

    /**
     * Returns a boxed Integer, and statuses accepts several status codes at once.
     */
    Integer getSalesVolumeByProductIdAndDateBetweenAndStatusIn(Long productId, Timestamp startTime, Timestamp endTime, List<Integer> statuses);

    /**
     * 按商品、售价、时间段和状态统计销量
     *
     * @param productId
     * @param activaePrice
     * @param startTime
     * @param endTime
     * @param status
     */
    Integer getSalesVolumeByProductIdAndSalePriceEqualAndDateBetweenAndStatusIn(Long productId, Integer activaePrice, Timestamp startTime, Timestamp endTime, List<Integer> status);

    /**
     * Looks an order up by its String code rather than its Long id.
     */
    OrderPo findOrderByOrderCode(String orderCode);

    /**
     * Returns only the ids; the next method returns full OrderPo records.
     */
    List<Long> findSuccessOrderIdByShopId(Long shopId);

    List<OrderPo> findSuccessOrderByShopId(Long shopId);

    List<OrderPo> findOrderByShopId(Long orderId);

    OrderConfigRo getOrderConfig();

    /**
     * Takes an OrderConfigVo and returns the OrderConfigRo type that getOrderConfig reads.
     */
    OrderConfigRo saveOrderConfig(OrderConfigVo orderConfigVo);

    List<OrderSyncOmsStatusVo> getSyncOmsOrders(IOrderQueryReqVo queryReq, PageControl pageControl);

    /**
     * 刷新redis中已完成订单的库存
     */
    void flushFinishedOrderStockInRedis();

    List<OrderPo> getAllOrderIds(CommonPageReqVoBindUserId reqVo);

    /**
     * Takes the same ICreateOrderReqVo as createOrder and returns a list of Long values.
     */
    List<Long> productItems(ICreateOrderReqVo orderReq);

    OrderVo getOrderVo(Long orderId);

    OrderVo getYhOrderVo(Long orderId);

    List<OrderItemVo> getOrderItemVos(Long orderId);

    /**
     * BackMoneyBillVo serves both as the filter and as the element type of the result.
     */
    List<BackMoneyBillVo> findAllBackMoneyList(BackMoneyBillVo backMoneyBillVo);

    void updateOrderRefundApplyBackStatus(Long id);

    /**
     * Returns a list of orders, while createOrder returns a single OrderPo.
     */
    List<OrderPo> createYhOrder(CreateYhOrderReqVo orderReq) throws CommonException;

    /**
     * 修改订单的信息
     *
     * @param transforVo
     */
    void updateImsInfo2OrderInfo(OrderInfoTransforVo transforVo);

    /**
     * Declares plain Exception, so callers must catch more broadly than for the other methods.
     */
    void updateOrderConfirm(String orderNo) throws Exception;

    /**
     * Applies barcode records from the IMS RPC type to the order identified by orderNo.
     */
    void updateBarcodeNum2OrderInfo(String orderNo, List<OutStoreBcodeRpcVo> bcodeRpcs) throws CommonException;

    void updateSyncImsStatus(Long orderId, Integer synImsStatus);

    /**
     * Takes an order code and declares no checked exception, unlike cancel and systemCancel.
     */
    void closeOrder(String orderCode);

    void checkOrderInfo2Ims(int status);

    /**
     * status is a primitive int, as in checkOrderInfo2Ims.
     */
    void syncToIMS(OrderPo orderPo, int status);

}
