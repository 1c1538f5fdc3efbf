/*
 * Runs the order lifecycle of the shop backend. Orders are created from app requests in
 * createOrder, from dealer requests split by dealer and sub-company in createYhOrder, and from
 * type 1 (Nuomi) requests in createNuomiOrder. Each creation path checks the buyer, products,
 * amounts, promotions and vouchers before saving. Later steps move an order through payment,
 * cancel, accept, reject, confirm and refund, react to OMS logistics callbacks, and push orders to
 * OMS, Nuomi and IMS. Shared state lives in the MySQL repositories and in Redis DAOs that hold
 * order-code mappings, the pay-deadline sorted set and the sets of failed syncs that scheduled
 * tasks retry. Amounts are integer cents: prepaid deposits in yuan are multiplied or divided by
 * 100 wherever the two meet.
 */
package com.cydalix.service.order;

import cn.com.bizunited.cp.common.utils.FastJsonUtils;
import com.chinayanghe.ims.rpc.service.ScanCodeValidateRpcService;
import com.chinayanghe.ims.rpc.service.TerminalOrderRpcService;
import com.chinayanghe.ims.rpc.vo.req.BcodeExcptionRpcVo;
import com.chinayanghe.ims.rpc.vo.req.OutStoreBcodeRpcVo;
import com.chinayanghe.ims.rpc.vo.req.TerminalSaveReqVo;
import com.chinayanghe.ims.rpc.vo.terminalOrder.TerminalOrderTs;
import com.chinayanghe.ims.rpc.vo.terminalOrder.TerminalOrderVo;
import com.cydalix.bean.PageControl;
import com.cydalix.common.exception.CydalixExceptionFactory;
import com.cydalix.common.lang.Version;
import com.cydalix.common.model.AppPlatform;
import com.cydalix.common.model.GlobalParams;
import com.cydalix.common.model.IOms;
import com.cydalix.common.model.IOrder;
import com.cydalix.common.model.IRefund;
import com.cydalix.common.model.VersionCompareStrategy;
import com.cydalix.common.model.order.IAcceptOrderReqVo;
import com.cydalix.common.model.order.IApplyRefundReq;
import com.cydalix.common.model.order.ICommonReqVoBindUserId;
import com.cydalix.common.model.order.ICreateOrderItemVo;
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
import com.cydalix.common.model.order.PaymentType;
import com.cydalix.common.model.order.RefundDesc;
import com.cydalix.common.nuomi.Configure;
import com.cydalix.common.nuomi.NuomiUtil;
import com.cydalix.common.nuomi.Signature;
import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.po.depot.DepotEmployeePo;
import com.cydalix.common.po.depot.DepotPo;
import com.cydalix.common.po.distribution.AdvanceDepositPo;
import com.cydalix.common.po.geo.CityPo;
import com.cydalix.common.po.geo.DistrictPo;
import com.cydalix.common.po.geo.ProvincePo;
import com.cydalix.common.po.mns.MnsOrderReservePo;
import com.cydalix.common.po.order.DeliveryOrderPo;
import com.cydalix.common.po.order.NuomiFailedOrderLogPo;
import com.cydalix.common.po.order.NuomiFailedOrderPo;
import com.cydalix.common.po.order.NuomiOrderLogPo;
import com.cydalix.common.po.order.NuomiOrderPriceInfoPo;
import com.cydalix.common.po.order.NuomiOrderStatementPo;
import com.cydalix.common.po.order.OMSOrderLogPo;
import com.cydalix.common.po.order.OcsOrderLogPo;
import com.cydalix.common.po.order.OrderApplyRefundPo;
import com.cydalix.common.po.order.OrderConsigneePo;
import com.cydalix.common.po.order.OrderItemPo;
import com.cydalix.common.po.order.OrderLogisticsPo;
import com.cydalix.common.po.order.OrderPaymentPo;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.order.OrderRefundItemPo;
import com.cydalix.common.po.order.OrderSource;
import com.cydalix.common.po.order.OrderTicketPo;
import com.cydalix.common.po.order.OrderVoucherPo;
import com.cydalix.common.po.promotion.SalePromotionResult;
import com.cydalix.common.po.shop.ShopDeliveryPo;
import com.cydalix.common.po.shop.ShopLevel;
import com.cydalix.common.po.shop.ShopPo;
import com.cydalix.common.po.user.SmpAccountPo;
import com.cydalix.common.po.voucher.VoucherLimitType;
import com.cydalix.common.po.voucher.VoucherTypePo;
import com.cydalix.common.po.voucher.VoucherTypeStatus;
import com.cydalix.common.po.ximu.XiMuLoanPo;
import com.cydalix.common.po.zsgf.ZsgfLoanPo;
import com.cydalix.common.ro.config.OrderConfigRo;
import com.cydalix.common.ro.order.OrderStockRo;
import com.cydalix.common.ro.product.SpecialProductConfigRo;
import com.cydalix.common.ro.promotion.SalePromotionRo;
import com.cydalix.common.ro.shop.ShopRo;
import com.cydalix.common.ro.user.UserRo;
import com.cydalix.common.ro.voucher.VoucherRo;
import com.cydalix.common.ro.voucher.VoucherTypeRo;
import com.cydalix.common.spring.CydalixTransactionManager;
import com.cydalix.common.util.JsonUtil;
import com.cydalix.common.util.RedisUtil;
import com.cydalix.common.vo.config.AppConfigVo;
import com.cydalix.common.vo.order.BackMoneyBillVo;
import com.cydalix.common.vo.order.CreateOrderItemReqVo;
import com.cydalix.common.vo.order.CreateOrderItemVo;
import com.cydalix.common.vo.order.CreateYhOrderReqVo;
import com.cydalix.common.vo.order.CreateYhOrderSubReqVo;
import com.cydalix.common.vo.order.OrderExportVo;
import com.cydalix.common.vo.order.OrderItemVo;
import com.cydalix.common.vo.order.OrderSyncOmsStatusVo;
import com.cydalix.common.vo.order.OrderVo;
import com.cydalix.common.vo.payment.PaidResVo;
import com.cydalix.common.vo.price.DealerProductPriceVo;
import com.cydalix.dao.mysql.account.SmpAccountRepository;
import com.cydalix.dao.mysql.dealer.DealerProductPriceRepository;
import com.cydalix.dao.mysql.depot.DepotEmployeeRepository;
import com.cydalix.dao.mysql.distribution.AdvanceDepositRepository;
import com.cydalix.dao.mysql.mns.MnsOrderReserveRepository;
import com.cydalix.dao.mysql.order.DeliveryOrderRepository;
import com.cydalix.dao.mysql.order.NuomiFailedOrderLogRepository;
import com.cydalix.dao.mysql.order.NuomiFailedOrderRepository;
import com.cydalix.dao.mysql.order.NuomiOrderLogRepository;
import com.cydalix.dao.mysql.order.NuomiOrderPriceInfoRepository;
import com.cydalix.dao.mysql.order.NuomiOrderStatementRepository;
import com.cydalix.dao.mysql.order.OMSOrderLogRepository;
import com.cydalix.dao.mysql.order.OcsOrderLogRepository;
import com.cydalix.dao.mysql.order.OrderApplyRefundRepository;
import com.cydalix.dao.mysql.order.OrderLogisticsRepository;
import com.cydalix.dao.mysql.order.OrderPaymentRepository;
import com.cydalix.dao.mysql.order.OrderRefundItemRepository;
import com.cydalix.dao.mysql.order.OrderRepository;
import com.cydalix.dao.mysql.shop.ShopDeliveryRepository;
import com.cydalix.dao.mysql.shop.ShopRepository;
import com.cydalix.dao.redis.config.OrderConfigRedisDao;
import com.cydalix.dao.redis.order.NuoMiLimitRedisDao;
import com.cydalix.dao.redis.order.OrderRedisDao;
import com.cydalix.dao.redis.product.ProductRedisDao;
import com.cydalix.dao.redis.shop.ShopRedisDao;
import com.cydalix.event.order.AcceptOrderEvent;
import com.cydalix.event.order.CancelOrderEvent;
import com.cydalix.event.order.ConfirmPaidEvent;
import com.cydalix.event.order.CreateOrderEvent;
import com.cydalix.event.order.ImsSyncOrderEvent;
import com.cydalix.event.order.NuomiOrderEvent;
import com.cydalix.event.order.RejectOrderEvent;
import com.cydalix.event.order.SystemCancelOrderEvent;
import com.cydalix.exception.CommonException;
import com.cydalix.exception.XimuException;
import com.cydalix.exception.order.OrderAmountMismatchException;
import com.cydalix.exception.order.OrderProductGreatThanMaxQuantityException;
import com.cydalix.exception.order.OrderProductLessThanMinQuantityException;
import com.cydalix.exception.order.OrderProductOfflineException;
import com.cydalix.exception.order.OrderProductOutOfLimitException;
import com.cydalix.exception.order.OrderProductUnderstockException;
import com.cydalix.service.CacheService;
import com.cydalix.service.CommonService;
import com.cydalix.service.DepotService;
import com.cydalix.service.GeoService;
import com.cydalix.service.ShopService;
import com.cydalix.service.StockService;
import com.cydalix.service.UserService;
import com.cydalix.service.dealer.DealerProductPriceService;
import com.cydalix.service.depot.DepotProductService;
import com.cydalix.service.distribution.RebateService;
import com.cydalix.service.price.PriceService;
import com.cydalix.service.product.ProductConfigService;
import com.cydalix.service.product.ProductLimitService;
import com.cydalix.service.product.ProductService;
import com.cydalix.service.promotion.SalePromotionService;
import com.cydalix.service.voucher.VoucherService;
import com.cydalix.service.voucher.VoucherTypeService;
import com.cydalix.service.ximu.XiMuCustAccrService;
import com.cydalix.service.ximu.XimuLoanService;
import com.cydalix.service.zsgf.ZsgfService;
import com.cydalix.transformer.NuomiFailedOrderPoToNuomiFailedOrderVo;
import com.cydalix.transformer.NuomiOrderStatementVoToNuomiOrderStatementPo;
import com.cydalix.transformer.OrderApplyRefundPoToId;
import com.cydalix.transformer.OrderApplyRefundPoToOrderRefundVo;
import com.cydalix.transformer.OrderPoToNuomiOrderCallBackRespVo;
import com.cydalix.transformer.OrderPoToNuomiOrderWithStatementRespVo;
import com.cydalix.transformer.OrderPoToOMSCancelOrderVo;
import com.cydalix.transformer.OrderPoToOMSOrderVo;
import com.cydalix.transformer.OrderRefundItemPoToOrderRefundItemVo;
import com.cydalix.transformer.mns.MnsOrderRejectItemVoToOrderRefundItemPo;
import com.cydalix.util.DateTool;
import com.cydalix.util.SendMailUtil;
import com.cydalix.vo.CommonPageReqVoBindUserId;
import com.cydalix.vo.OrderInfoTransforVo;
import com.cydalix.vo.mns.MnsOrderRejectItemVo;
import com.cydalix.vo.mns.MnsOrderReserveVo;
import com.cydalix.vo.mq.MQMessage;
import com.cydalix.vo.nuomi.NuomiCreateOrderItemReqVo;
import com.cydalix.vo.nuomi.NuomiCreateOrderReqVo;
import com.cydalix.vo.nuomi.NuomiFailedOrderVo;
import com.cydalix.vo.nuomi.NuomiOrderCallBackRespVo;
import com.cydalix.vo.nuomi.NuomiOrderConsigneeReqVo;
import com.cydalix.vo.nuomi.NuomiOrderStatementVo;
import com.cydalix.vo.nuomi.NuomiOrderTicketReqVo;
import com.cydalix.vo.nuomi.OrderWithNuomiStatementRespVo;
import com.cydalix.vo.oms.OMSCancelOrderVo;
import com.cydalix.vo.oms.OMSOrderVo;
import com.cydalix.vo.order.OMSOrderDeadReqVo;
import com.cydalix.vo.order.OMSOrderFinishReqVo;
import com.cydalix.vo.order.OrderConfigVo;
import com.cydalix.vo.order.OrderRefundItemVo;
import com.cydalix.vo.order.OrderRefundReqVo;
import com.cydalix.vo.order.OrderRefundVo;
import com.cydalix.vo.price.ProductLimitVo;
import com.cydalix.vo.statistic.DailyStatRecordResultVo;
import com.cydalix.vo.statistic.DepotShopOrderStatisticResultVo;
import com.cydalix.vo.statistic.InviteStatisticResultVo;
import com.cydalix.vo.statistic.OrderPaymentStatisticResultVo;
import com.cydalix.vo.statistic.OrderVoucherStatisticResultVo;
import com.cydalix.vo.statistic.ProductSalesStatisticResultVo;
import com.cydalix.vo.statistic.UserRecommendOrderedStatisticResultVo;
import com.cydalix.vo.ximu.iinterface.QueryAllowBalRespVo;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.StopWatch;
import org.codelogger.utils.DateUtils;
import org.codelogger.utils.JudgeUtils;
import org.codelogger.utils.ValueUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("service.order.parent")
@Transactional
public class OrderServiceImpl extends CommonService implements
        OrderService {

    private static final Logger logger = LoggerFactory.getLogger(OrderServiceImpl.class);
    public static final int MOBILE_LEN = 11;
    @Autowired
    protected VoucherTypeService voucherTypeService;
    @Autowired
    protected VoucherService voucherService;
    @Autowired
    protected ShopService shopService;
    @Autowired
    protected ShopRedisDao shopRedisDao;
    @Autowired
    protected OrderRedisDao orderRedisDao;
    @Autowired
    private OrderConfigRedisDao orderConfigRedisDao;
    @Autowired
    private OrderRepository orderRepository;
    @Autowired
    private OrderPaymentRepository orderPaymentRepository;
    @Autowired
    private OrderLogisticsRepository orderLogisticsRepository;
    @Autowired
    private OrderRefundItemRepository orderRefundItemRepository;
    /**
     * Two PaymentService beans are chosen by qualifier. queryPayStatus picks one of them from the
     * order's payment type (ALIPAY or WECHAT) and polls it for payments that are waiting in status
     * 40.
     */
    @Autowired
    @Qualifier("wechatPaymentService")
    private PaymentService wechatPaymentService;
    @Autowired
    @Qualifier("alipayPaymentService")
    private PaymentService alipayPaymentService;
    @Autowired
    protected UserService userService;
    @Autowired
    protected ProductService productService;
    @Autowired
    protected DepotProductService depotProductService;
    /**
     * Optional injection: Spring leaves this field null when no ProductLimitService bean exists.
     * It is only read in validOrderItemPeriodLimit, which runs only for type 0 orders.
     */
    @Autowired(required = false)
    protected ProductLimitService productLimitService;
    @Autowired
    private OrderOperationLogService orderOperationLogService;
    @Autowired
    private GeoService geoService;
    @Autowired
    private NuomiOrderStatementRepository nuomiOrderStatementRepository;
    @Autowired
    private OcsOrderLogRepository ocsOrderLogRepository;
    @Autowired
    private OMSOrderLogRepository omsOrderLogRepository;
    @Autowired
    private NuomiOrderLogRepository nuomiOrderLogRepository;
    @Autowired
    private DepotEmployeeRepository depotEmployeeRepository;
    @Autowired
    private OrderApplyRefundRepository orderApplyRefundRepository;
    @Autowired
    private NuomiFailedOrderLogRepository nuomiFailedOrderLogRepository;
    @Autowired
    private NuomiFailedOrderRepository nuomiFailedOrderRepository;
    @Autowired
    private XimuLoanService ximuLoanService;
    @Autowired
    private XiMuCustAccrService xiMuCustAccrService;
    @Autowired
    private ZsgfService zsgfService;
    @Autowired
    private NuomiOrderPriceInfoRepository nuomiOrderPriceInfoRepository;
    @Autowired
    private MnsOrderReserveRepository mnsOrderReserveRepository;
    @Autowired
    private NuoMiLimitRedisDao nuoMiLimitRedisDao;
    @Autowired
    private StockService stockService;
    @Autowired
    private CacheService cacheService;
    @Autowired
    private SalePromotionService salePromotionService;
    @Autowired
    private PriceService priceService;
    @Autowired
    private DepotService depotService;
    @Autowired
    private ProductConfigService productConfigService;
    @Autowired
    private ProductRedisDao productRedisDao;
    @Autowired
    private DeliveryOrderService deliveryOrderService;
    @Autowired
    private ShopRepository shopRepository;
    @Autowired
    private AdvanceDepositRepository advanceDepositRepository;
    @Autowired
    private DeliveryOrderRepository deliveryOrderRepository;
    @Autowired
    private ShopDeliveryRepository shopDeliveryRepository;
    @Autowired
    private SmpAccountRepository smpAccountRepository;
    @Autowired
    private RebateService rebateService;
    @Autowired
    private DealerProductPriceRepository dealerProductPriceRepository;
    @Autowired
    private DealerProductPriceService dealerProductPriceService;
    @Autowired
    private TerminalOrderRpcService terminalOrderRpcService;
    @Autowired
    private ScanCodeValidateRpcService scanCodeValidateRpcService;

    /**
     * Payment window added to an order's createTime to get payLimitTime in setOrderPoProperties.
     * XIMU gets 15 minutes. Every other type gets 86,400,000 ms, which is 24 hours;
     * MILLISECONDS.toMillis leaves the value as it is. The Integer argument is unboxed, so it must
     * not be null.
     */
    @Override
    public long getPayLimitInMillis(Integer paymentType) {
        if (paymentType.intValue() == IOrder.PaymentType.XIMU) {
            return TimeUnit.MINUTES.toMillis(15L);
        }
        return TimeUnit.MILLISECONDS.toMillis(86400000L);
    }

    /**
     * Checks the buyer and returns the user for createOrder and validNuomiLimit. An id below 1
     * fails fast with PARAMETER_ERROR before any lookup. The user's shop id is passed as a string
     * to shopService.isShopCanCreateOrder, and a refusal becomes a 904 error.
     */
    protected UserRo validBuyer(ICreateOrderReqVo reqVo) throws CommonException {
        if (reqVo.getUserId() < 1L) {
            throw CydalixExceptionFactory.GLOBAL.PARAMETER_ERROR;
        }
        final UserRo user = userService.findUser(reqVo.getUserId());

        if (!shopService.isShopCanCreateOrder(user.getShopId().toString())) {
            throw new CommonException("您的账号不能下单，如有疑问请联系客服处理", 904);
        }
        return user;
    }

    /**
     * 一个订单只能用一种优惠券
     *
     * @param reqVo 下单请求
     * @param items 选购商品
     * @return 将要使用的优惠券
     */
    protected List<VoucherRo> validVoucherAndReturnSelected(ICreateOrderReqVo reqVo, List<CreateOrderItemVo> items)
            throws CommonException {
        //类型为1的订单不使用优惠券
        if (reqVo.getType().intValue() == 1) {
            // Type 1 orders never use vouchers and get an empty list. For other orders the method
            // checks the chosen voucher type against payment type, matching items, spending
            // threshold and the client's offset figure. It then picks the vouchers to use and sets
            // how much each one covers.
            return Lists.newArrayList();
        }
        // With no voucher type the method returns null rather than an empty list.
        // setOrderPoProperties tests with CollectionUtils.isNotEmpty, so null and empty both mean
        // the order carries no vouchers.
        Long voucherTypeId = reqVo.getVoucherTypeId();

        if (voucherTypeId == null) {
            return null;
        }

        VoucherTypeRo voucherTypeRo = voucherTypeService.getVoucherTypeRoById(voucherTypeId);

        logger.debug("voucherTypeId is {}", voucherTypeId);
        // An unknown voucher type id fails with VOUCHER_NOT_EXISTS before any amount checks run.
        if (voucherTypeRo == null) {
            throw CydalixExceptionFactory.Voucher.VOUCHER_NOT_EXISTS;
        }

        //处理订单商品，通过商品已参与的营销活动判定订单商品是否可使用优惠券
        items = calculateVoucherAbleOrderProductItem(items);

        //再判断支付方式
        boolean isSupportPayment = reqVo.getPaymentType() == IOrder.PaymentType.WECHAT || reqVo.getPaymentType() == IOrder.PaymentType.ALIPAY;
        // Before this point, items was narrowed to products whose promotions all allow vouchers.
        // WECHAT and ALIPAY are always accepted. Any other type must appear in the voucher type's
        // comma-separated list; each entry goes through Integer.valueOf, so a non-numeric entry
        // throws NumberFormatException.
        String[] paymentTypes = voucherTypeRo.getPaymentType().split(",");
        if (paymentTypes.length > 0) {
            for (String paymentType : paymentTypes) {
                logger.debug("voucherTypeRo.getPaymentType {}, reqVo.getPaymentType(){}", paymentType, reqVo.getPaymentType());
                if (Objects.equals(reqVo.getPaymentType(), Integer.valueOf(paymentType))) {
                    isSupportPayment = true;
                    break;
                }
            }
        }
        // A payment type the voucher does not support is only refused when there is something to
        // pay. An order whose pay amount is 0 passes this check and is handled by the next one.
        if (!isSupportPayment && reqVo.getPayAmount() > 0) {
            throw new CommonException("优惠券不支持当前支付类型", 2504);
        }

        //支付金额为0且不是货到付款时直接拦截
        if (Objects.equals(reqVo.getPayAmount(), 0) && !Objects.equals(reqVo.getPaymentType(), IOrder.PaymentType.PAY_ON_DELIVERY)) {
            // A fully covered order (payAmount 0) is accepted only with PAY_ON_DELIVERY. For
            // example, payAmount 0 with WECHAT fails here with 2504, even though WECHAT passed the
            // previous check.
            throw new CommonException("优惠券不支持当前支付类型", 2504);
        }

        // A MUTEX voucher type allows exactly one voucher per order. Asking for two vouchers of
        // such a type fails with 2507, and the message names the voucher type.
        if (voucherTypeRo.getTypeStatus() == VoucherTypeStatus.MUTEX && reqVo.getVoucherCount() > 1) {
            throw new CommonException(String.format("优惠券[%s]一次只能使用一张", voucherTypeRo.getName()), 2507);
        }

        // The user must hold at least voucherCount unused vouchers of this type. For example,
        // asking for 3 while holding 2 fails with 2508. An empty or null collection fails the same
        // way.
        Collection<VoucherRo> useableVouchers =
                voucherService.findUsableVouchersByUserIdAndVoucherType(reqVo.getUserId(), voucherTypeId);

        if (CollectionUtils.isEmpty(useableVouchers) || useableVouchers.size() < reqVo.getVoucherCount()) {
            throw new CommonException("优惠券可用数量不足", 2508);
        }

        // totalPayLimitAmount sums only the items the voucher applies to. totalAmount sums every
        // voucher-able item. isCheckUseVoucherType records whether at least one item matched the
        // voucher's scope.
        boolean isCheckUseVoucherType = false;
        Integer totalPayLimitAmount = 0;
        Integer totalAmount = 0;
        logger.debug("校验当前选择的优惠券是否满足当前所选购商品start>>>  categoryId[" + voucherTypeRo.getCategoryId() + "] productIds[" + voucherTypeRo.getProductIds() + "]");
        // Category scope applies when the limit type is BY_CATEGORY. It also applies when the
        // limit type is null but a category id is set, which covers voucher types stored without a
        // limit type.
        if (voucherTypeRo.getVoucherLimitType() == VoucherLimitType.BY_CATEGORY || (voucherTypeRo.getVoucherLimitType() == null && voucherTypeRo.getCategoryId() != null)) {
            //按分类判断商品是否可用优惠券
            for (CreateOrderItemVo item : items) {
                //当前商品支付金额
                int currentProductPayAmount = item.getPrice() * item.getQuantity();
                logger.debug("校验当前选择的优惠券是否满足当前所选购商品>>>voucherTypeRoCategoryId[" + voucherTypeRo.getCategoryId() + "],goodsCategoryId["
                        + item.getCategoryId() + "],result[" + Objects.equals(voucherTypeRo.getCategoryId(), item.getCategoryId()) + "]");
                // An item counts toward the threshold only if its category equals the voucher's.
                // Example: items 2×1000 in category 7 and 1×500 in category 8 with voucher
                // category 7 give totalPayLimitAmount 2000 and totalAmount 2500.
                if (Objects.equals(voucherTypeRo.getCategoryId(), item.getCategoryId())) {
                    totalPayLimitAmount += currentProductPayAmount;
                    isCheckUseVoucherType = true;
                }

                //只要是参加的商品都统计在内
                totalAmount += currentProductPayAmount;
            }
        } else if (voucherTypeRo.getVoucherLimitType() == VoucherLimitType.BY_PRODUCTS || (voucherTypeRo.getVoucherLimitType() == null && voucherTypeRo.getProductIds() != null)) {
            // Product scope matches on the substring ",id,", so productIds must be stored with a
            // comma on both ends. Example: ",12,34," matches product 12 and product 34. Product
            // 112 does not match, because ",112," is not in that string.
            for (CreateOrderItemVo item : items) {
                //当前商品支付金额
                int currentProductPayAmount = item.getPrice() * item.getQuantity();
                logger.debug("校验当前选择的优惠券是否满足当前所选购商品>>>voucherTypeRoProductIds[" + voucherTypeRo.getProductIds() + "],goodsProductId[" + item.getProductId() + "],result["
                        + voucherTypeRo.getProductIds().contains("," + item.getProductId() + ",") + "]");
                if (voucherTypeRo.getProductIds().contains("," + item.getProductId() + ",")) {
                    totalPayLimitAmount += currentProductPayAmount;
                    isCheckUseVoucherType = true;
                }

                //只要是参加的商品都统计在内
                totalAmount += currentProductPayAmount;
            }
        } else {
            // No category or product restriction: every voucher-able item counts. So
            // totalPayLimitAmount and totalAmount are the same figure, and the scope check below
            // always passes.
            for (CreateOrderItemVo item : items) {
                //当前商品支付金额
                int currentProductPayAmount = item.getPrice() * item.getQuantity();
                totalPayLimitAmount += currentProductPayAmount;
            }
            isCheckUseVoucherType = true;
            totalAmount = totalPayLimitAmount;
        }
        logger.debug("校验当前选择的优惠券是否满足当前所选购商品end>>>  categoryId[" + voucherTypeRo.getCategoryId() + "] productIds[" + voucherTypeRo.getProductIds()
                + "]  isCheckUseVoucherType[" + isCheckUseVoucherType + "]");
        // If not a single item matched the category or product scope, the voucher cannot be used
        // on this order and the request fails with 2507.
        if (!isCheckUseVoucherType) {
            throw new CommonException("所选优惠券不支持选购商品", 2507);
        }

        logger.debug("选购商品未达到优惠券订单限额>>>  voucherTypePaymentLimit[" + voucherTypeRo.getPaymentLimit() + "] VoucherCount[" + reqVo.getVoucherCount() + "]  totalPayLimitAmount[" + totalPayLimitAmount + "]");
        // The spending threshold applies per voucher. Example: paymentLimit 10000 with 2 vouchers
        // needs at least 20000 of matching items, so 15000 fails. A paymentLimit of 0 or less
        // means there is no threshold.
        if (voucherTypeRo.getPaymentLimit() > 0 && totalPayLimitAmount < voucherTypeRo.getPaymentLimit() * reqVo.getVoucherCount()) {
            throw new CommonException("选购商品未达到优惠券订单限额", 2507);
        }

        // maxOffsetAmount is the most the vouchers could cover at full face value. Example: face
        // value 500 × 3 vouchers = 1500.
        int maxOffsetAmount = voucherTypeRo.getFaceValue() * reqVo.getVoucherCount();

        // The discount is capped by the amount of matching items. The client's payAmount must not
        // fall below totalAmount minus promotion freeAmount minus this discount. Example:
        // totalAmount 30000, freeAmount 1000, discount 1000 gives 28000, so a payAmount of 27000
        // fails with 904.
        int totalFreeAmount = Math.min(totalPayLimitAmount, maxOffsetAmount);
        //客户端支付金额不能低于优惠后的金额
        Integer freeAfterAmount = totalAmount - reqVo.getFreeAmount() - totalFreeAmount;
        if (reqVo.getPayAmount() < freeAfterAmount) {
            logger.debug("优惠券抵扣的金额和客户端传递过来的抵扣金额比较   freeAfterAmount[" + freeAfterAmount + "] ,payAmount[" + reqVo.getPayAmount() + "]");
            throw new CommonException("支付金额计算错误，请重新下单", 904);
        }

        // The client's vouchOffsetAmount must equal this server-side figure exactly. Example: face
        // value 500 × 3 = 1500 against 1200 of matching items gives 1200, so a client value of
        // 1500 fails with VOUCHER_OFFSET_COUNT_ERROR.
        Integer offsetAmount = Math.min(maxOffsetAmount, totalPayLimitAmount);

        logger.debug("计算优惠金额 maxOffsetAmount {} and totalAmount {} and offsetAmount {} and reqVo.getVouchOffsetAmount {} ",
                maxOffsetAmount, totalAmount, offsetAmount, reqVo.getVouchOffsetAmount());

        if (!Objects.equals(offsetAmount, reqVo.getVouchOffsetAmount())) {
            throw CydalixExceptionFactory.Voucher.VOUCHER_OFFSET_COUNT_ERROR;
        }

        // The usable vouchers are sorted by VoucherRo's own Comparable order, and the first
        // voucherCount of them are taken. subList is a view, so the useAmount values set below
        // change the VoucherRo objects that are returned.
        ArrayList<VoucherRo> fixedVoucherRos = Lists.newArrayList(useableVouchers);
        Collections.sort(fixedVoucherRos);
        List<VoucherRo> vouchersWillBeUse = fixedVoucherRos.subList(0, reqVo.getVoucherCount());

        // Each selected voucher starts out covering its full face value.
        for (final VoucherRo voucherRo : vouchersWillBeUse) {
            voucherRo.setUseAmount(voucherTypeRo.getFaceValue());
        }

        // When matching items fall short of full coverage, only the last voucher is reduced.
        // Example: face value 500 × 3 = 1500 against offsetAmount 1200 sets the last voucher to
        // 500 − 300 = 200, so the three cover 500 + 500 + 200 = 1200.
        if (maxOffsetAmount > offsetAmount) {
            //最后一张优惠券处理
            ((VoucherRo) org.codelogger.utils.CollectionUtils.getLastElement(vouchersWillBeUse))
                    .setUseAmount(voucherTypeRo.getFaceValue() - (maxOffsetAmount - offsetAmount));
        }

        return vouchersWillBeUse;
    }

    /**
     * 处理订单商品，通过商品已参与的营销活动判定订单商品是否可使用优惠券
     *
     * @param itemVos 选购商品
     * @return 可使用优惠券商品
     */
    public List<CreateOrderItemVo> calculateVoucherAbleOrderProductItem(List<CreateOrderItemVo> itemVos) {

        //可享受优惠券使用的的商品列表
        List<CreateOrderItemVo> productListItemVos = new ArrayList<>();
        // Keeps an item when its product has no usable promotion, or when every usable promotion
        // allows vouchers. Items keep their input order. getVoucherAvailAbleOrderItem applies the
        // same rule, so running this on its output changes nothing.
        List<SalePromotionRo> salePromotionRos;
        for (CreateOrderItemVo itemVo : itemVos) {
            //是否能使用优惠券标志，默认为true
            boolean voucherAble = true;
            //商品已参与的营销活动
            salePromotionRos = salePromotionService.getUseableSalePromotionsForProductId(itemVo.getProductId());

            if (org.codelogger.utils.CollectionUtils.isNotEmpty(salePromotionRos)) {
                logger.debug("Found promotions:{} for product:{}", salePromotionRos, itemVo.getProductId());
                for (SalePromotionRo salePromotionRo : salePromotionRos) {
                    // One promotion that disallows vouchers is enough to exclude the product.
                    // getVoucherAble is unboxed here.
                    voucherAble = voucherAble && salePromotionRo.getVoucherAble();
                }
                if (voucherAble) {
                    productListItemVos.add(itemVo);
                }
            } else {
                logger.debug("No promotion found for product:{}", itemVo.getProductId());
                productListItemVos.add(itemVo);
            }
        }
        return productListItemVos;
    }

    /**
     * Checks that the caller may act on this order. A missing order fails with 2602. Access is
     * allowed for the buyer, for a shop that has a delivery order for this order, and for the user
     * id −10, which cancel treats as an administrator.
     */
    protected void validBuyer(OrderPo order, ICommonReqVoBindUserId reqVo) throws CommonException {
        if (order == null) {
            throw new CommonException("订单不存在", 2602);
        }
        // Delivery orders link an order to the shops that fulfil it. A user whose id equals one of
        // those shop ids is allowed through as well as the buyer.
        List<DeliveryOrderPo> pos = deliveryOrderRepository.findDeliveryOrderPosByOrderId(order.getId());
        boolean flag = true;
        for (DeliveryOrderPo deliveryOrderPo : pos) {
            if (deliveryOrderPo.getShopId().equals(reqVo.getUserId())) {
                flag = false;
            }
        }
        // −10 bypasses the buyer check entirely. Example: userId 42 on an order bought by 7 with
        // no delivery order for shop 42 fails with 2601.
        if (reqVo.getUserId().longValue() != -10L && !order.getBuyerId().equals(reqVo.getUserId()) && flag) {
            throw new CommonException("用户不能操作该订单", 2601);
        }
    }

    /**
     * Resolves the requested items into server-side product data for the buyer's shop, then checks
     * each requested item: on sale, minimum quantity, period purchase limit and stock. The list
     * returned carries server prices, and createOrder uses it for every later amount check.
     */
    protected List<CreateOrderItemVo> validProduct(final ICreateOrderReqVo reqVo, ShopRo shop) throws CommonException {

        List<? extends ICreateOrderItemVo> itemsReqVo = reqVo.getItems();
        if (CollectionUtils.isEmpty(reqVo.getItems())) {
            throw new CommonException("必须至少选择一个商品才能下单", 904);
        }

        // productService returns one entry per product it still knows. A count that differs from
        // the request means some products were removed, and the order fails with 904.
        List<CreateOrderItemVo> itemsVo = productService.getOrderItemVo(shop.getId(), itemsReqVo);;
        if (itemsReqVo.size() != itemsVo.size()) {
            throw new CommonException("有部分商品已经被删除!请重新下单", 904);
        }

        for (ICreateOrderItemVo itemReqVo : itemsReqVo) {
            for (CreateOrderItemVo itemVo : itemsVo) {

                if (Objects.equals(itemReqVo.getProductId(), itemVo.getProductId())) {
                    // type 为 1 且已失败的订单跳过校验
                    if ((reqVo.getType() == 1) && reqVo.isFailed()) {
                        // A type 1 order being recreated after a failure (reCreateNuomiOrder sets
                        // failed) skips every product check below, so offline or out-of-stock
                        // products do not block the retry.
                        logger.debug("No need to valid nuomi order item: {},  NuomiId: {}", itemReqVo.getProductId(), reqVo.getId());
                        continue;
                    }
                    // Products that can no longer be bought fail with
                    // OrderProductOfflineException, which carries the product name.
                    if (!itemVo.getCanBuy()) {
                        throw new OrderProductOfflineException("商品[ " + itemVo.getName() + "] 已经下架不能购买!请重新下单", 904, itemVo.getName());
                    }

                    // Reads the minimum order quantity safely even when the product has none set.
                    Integer minQuantity = ValueUtils.getValue(itemVo.getMinQuantity());

                    // For VIP_20 shops, when orderLimitForVIP20 is on, the minimum is scaled by
                    // the configured multiplicand and truncated by the int cast. Example: 6 × 1.5
                    // = 9, and 5 × 1.5 = 7.5 becomes 7.
                    if (shop.getShopLevel() == ShopLevel.VIP_20) {
                        AppConfigVo appConfig = cacheService.getAppConfigVo();
                        if (appConfig.orderLimitForVIP20) {
                            minQuantity = (int) (minQuantity * appConfig.getMinQuantityMultiplicand().doubleValue());
                        }
                    }

                    // Type 1 orders bypass the minimum quantity. Passing items then go through the
                    // period limit and the stock check.
                    if (ValueUtils.getValue(itemReqVo.getQuantity()) >= minQuantity || reqVo.getType() == 1) {

                        // 验证阶段限购.
                        validOrderItemPeriodLimit(reqVo, itemReqVo, itemVo, shop);
                        // The stock check is skipped for preSale 8 and when either quantity is
                        // null. Example: showQuantity 10 with a requested 12 fails with
                        // OrderProductUnderstockException.
                        if (itemVo.getPreSale() != 8 && itemReqVo.getQuantity() != null
                                && itemVo.getShowQuantity() != null
                                && itemVo.getShowQuantity() < itemReqVo.getQuantity()) {
                            throw new OrderProductUnderstockException("商品[ " + itemVo.getName() + "] 库存不足，暂时不能下单！",
                                    904, itemVo.getName());
                        }
                    } else {
                        // Quantity below the (possibly scaled) minimum fails with
                        // OrderProductLessThanMinQuantityException, which carries the product name
                        // and the minimum.
                        throw new OrderProductLessThanMinQuantityException("商品[ " + itemVo.getName() + "] 购买数量不能小于 " + minQuantity + "请重新下单",
                                904, itemVo.getName(), minQuantity);
                    }
                }

            }
        }
        return itemsVo;
    }

    /**
     * Checks the per-order cap and the period cap for a product. It only runs for type 0 orders,
     * and only when the product has a limit record for the shop's depot.
     */
    private void validOrderItemPeriodLimit(ICreateOrderReqVo reqVo, ICreateOrderItemVo itemReqVo, CreateOrderItemVo itemVo, ShopRo shop) throws CommonException {


        // 只校验 type 为 0 的订单.
        if (reqVo.getType() != 0) {
            return;
        }
        ProductLimitVo.LimitRecord productLimit = productLimitService.getQuantityLimit(itemReqVo.getProductId(), shop.getDepotId());

        if (productLimit == null) {
            return;
        }

        // The cap is read safely even when the limit record has no value set.
        Integer productMaxQuantity = ValueUtils.getValue(productLimit.getValue());

        Boolean needValidateMaxQuantity = true;

        // VIP_20 shops have their cap scaled by maxQuantityMultiplicand when orderLimitForVIP20 is
        // on. When it is off, VIP_20 shops skip both cap checks entirely. Example: cap 24 × 2 =
        // 48.
        if (shop.getShopLevel() == ShopLevel.VIP_20) {
            AppConfigVo appConfigVo = cacheService.getAppConfigVo();
            if (appConfigVo.orderLimitForVIP20) {
                productMaxQuantity = (int) (productMaxQuantity * appConfigVo.maxQuantityMultiplicand.doubleValue());
            } else {
                needValidateMaxQuantity = false;
            }
        }
        if (needValidateMaxQuantity) {
            // Per-order cap: a cap of 0 or less disables this check only. Example: cap 24 with a
            // request for 30 fails here.
            if (productMaxQuantity > 0 && itemReqVo.getQuantity() > productMaxQuantity) {
                String msg = String.format("商品[%s]单笔购买数量上限为%s，如有疑问请致电400-000-0000",
                        itemVo.getName(), productMaxQuantity);
                throw new OrderProductGreatThanMaxQuantityException(msg, 904);
            }

            // The period window runs from the start of the limit's start day to its exact end
            // time.
            Timestamp endTime = new Timestamp(productLimit.getLimitEndTime().getTime());
            Date startTime = DateUtils.formatToStartOfDay(productLimit.getLimitStartTime());

            // Only orders in these statuses count as prior purchases. Status 1 (set by cancel) and
            // status 5 (set by reject) are left out, so cancelled and rejected orders give the
            // quantity back.
            List<Integer> orderStatusList = Lists.newArrayList(10,
                    20,
                    50,
                    60,
                    65,
                    100
            );

            // Total quantity of this product the buyer already ordered in the window, in the
            // listed statuses.
            Integer count = getProductCountByUserIdAndProductId(reqVo.getUserId(), itemVo.getProductId(), new Timestamp(startTime.getTime()), endTime, orderStatusList);

            // Example: cap 24, already bought 20, request 6 → 26 > 24 fails. The message reports 4
            // still allowed, and Math.max keeps that figure from going below 0.
            if (count + itemReqVo.getQuantity() > productMaxQuantity) {
                String formattedStartTime = DateUtils.getDateFormat(startTime, "yyyy年M月d日");
                String formattedEndTime = DateUtils.getDateFormat(endTime, "yyyy年M月d日");
                String msg;
                // When the window starts and ends on the same calendar day, the message speaks of
                // today. Otherwise it quotes both dates.
                if (formattedStartTime.equals(formattedEndTime)) {
                    msg = String.format("商品[%s]今日购买数量上限为%s，您已购买%s，还可购买%s瓶。如有疑问请致电400-000-0000",
                            itemVo.getName(), productMaxQuantity, count, Math.max((productMaxQuantity - count), 0));
                } else {
                    msg = String.format("商品[%s]在%s - %s 期间购买数量上限为%s，您已购买%s，还可购买%s瓶。如有疑问请致电400-000-0000",
                            itemVo.getName(), formattedStartTime, formattedEndTime, productMaxQuantity, count, Math.max((productMaxQuantity - count), 0));
                }
                throw new OrderProductGreatThanMaxQuantityException(msg, 904, itemVo.getName(), itemVo.getMinQuantity());
            }
        }
    }

    /**
     * Creates dealer orders for an account found by its smpAccount text, or failing that by its
     * id; exactly one account must match. Every item is checked against dealer prices and
     * regrouped by dealerCode and subCompanyCode, and one OrderPo is saved per group. Then each
     * saved order gets its Redis code mapping and an ImsSyncOrderEvent.
     */
    @Override
    public List<OrderPo> createYhOrder(CreateYhOrderReqVo reqVo) throws CommonException {

        // The user id is first treated as an smpAccount string. If that finds nothing, it is
        // treated as the account's primary key.
        List<SmpAccountPo> smpAccountPoList = smpAccountRepository.findBySmpAccount(reqVo.getUserId() + "");

        if (CollectionUtils.isEmpty(smpAccountPoList)) {
            smpAccountPoList = smpAccountRepository.getSmpAccountById(reqVo.getUserId());
        }

        // Zero matches fail with one 904 message, and more than one match fails with a different
        // 904 message.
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
        // orderAmount collects the client's declared sub-order amounts. The sum is checked in long
        // before each addition, so a total above Integer.MAX_VALUE fails instead of wrapping
        // around.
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
                // Each item's productId is looked up as a dealer product price record. A missing
                // record fails with 3400.
                DealerProductPriceVo dealerProductPriceVo = dealerProductPriceService.findDealerProductPriceVoById(itemvo.getProductId());
                if (null == dealerProductPriceVo) {
                    throw new CommonException(itemvo.getProductName() + "商品不存在，请重新下单！", 3400);
                }
                // Only products that carry both a sub-company code and a sub-company name can be
                // ordered. Without them the order fails with 3400 through the else branch below.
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
                    // Client and server prices must match exactly, in cents. A null server price
                    // is refused just above with the same message.
                    if (dealerProductPriceVo.getPrice().intValue() != itemvo.getPrice()) {
                        throw new CommonException(dealerProductPriceVo.getProductName() + "商品价格发生变化，请重新下单！",
                                3400);
                    }
                    // The product's dealer must be the dealer named in this sub-request. Otherwise
                    // the supplier is treated as changed and the order fails with 3400.
                    if (!dealerProductPriceVo.getDealerCode().equals(subReqVo.getDealerCode())) {
                        throw new CommonException(dealerProductPriceVo.getProductName() + "商品供货商发生变化，请重新下单！",
                                3400);
                    }
                    // Display fields on the item are overwritten with server data, so the saved
                    // items never carry client-supplied names, units or logos.
                    itemvo.setProductLogo(dealerProductPriceVo.getLogo());
                    itemvo.setUnit(dealerProductPriceVo.getUnit());
                    itemvo.setSpecification(dealerProductPriceVo.getSpecification());
                    itemvo.setProductName(dealerProductPriceVo.getProductName());
                    if (itemvo.getQuantity() <= 0) {
                        throw new CommonException(dealerProductPriceVo.getProductName() + "商品数量错误，请重新下单！",
                                3400);
                    }
                    // Multiplication in long keeps large values from wrapping. Example: price
                    // 250000 × quantity 10000 = 2,500,000,000, which exceeds Integer.MAX_VALUE and
                    // is rejected on the next line.
                    long itemAmount = (long) dealerProductPriceVo.getPrice().intValue() * itemvo.getQuantity();
                    if (itemAmount + orderSubAmount > Integer.MAX_VALUE) {
                        throw new CommonException("订单金额过大，请重新下单", 904);
                    }
                    orderSubAmount = orderSubAmount + (int) itemAmount;
                    // 按经销商和分公司拆分子订单
                    if (yhOrderSubReqVoMap.containsKey(subReqVo.getDealerCode() +
                            "_" + dealerProductPriceVo.getSubCompanyCode())) {
                        // Groups are keyed "dealerCode_subCompanyCode", for example "D1_S2". Items
                        // from different sub-requests with the same dealer and sub-company merge
                        // into one order. At this point the client price has been checked equal to
                        // the server price.
                        CreateYhOrderSubReqVo vo = yhOrderSubReqVoMap.get(subReqVo.getDealerCode() +
                                "_" + dealerProductPriceVo.getSubCompanyCode());
                        vo.getProductRespVos().add(itemvo);
                        vo.setOrderAmount(vo.getOrderAmount() + itemvo.getPrice() * itemvo.getQuantity());
                        yhOrderSubReqVoMap.put(subReqVo.getDealerCode() +
                                "_" + dealerProductPriceVo.getSubCompanyCode(), vo);
                    } else {
                        // A new group copies dealer name and description from the first
                        // sub-request that reaches it, and takes its sub-company from the product.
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
            // Each sub-request's declared orderAmount must equal the sum of its item amounts.
            // Example: items 2×500 and 1×300 need an orderAmount of 1300, or the order fails with
            // 904.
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
        // Groups come out in HashMap order, so the orders created do not follow the input order.
        List<CreateYhOrderSubReqVo> yhOrderSubVos2 = Lists.newArrayList();
        for (String key : yhOrderSubReqVoMap.keySet()) {
            yhOrderSubVos2.add(yhOrderSubReqVoMap.get(key));
        }
        List<OrderPo> orders = new ArrayList<>(yhOrderSubVos2.size());
        for (CreateYhOrderSubReqVo subReqVo : yhOrderSubVos2) {
            // Dealer orders are type 0 with APP_NORMAL source. They have no promotion discount and
            // no vouchers, so payAmount equals the group's amount.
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
            // The checked unit price is used as price, depotPrice and costPrice. centerId is the
            // product id written as a string.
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
            // Product names joined by commas become the subject, cut to 50 characters, and the
            // detail, cut to 250 characters.
            order.setSubject(StringUtils.left(StringUtils.removeEnd(sb.toString(), ","), 50));
            order.setDetail(StringUtils.left(StringUtils.removeEnd(sb.toString(), ","), 250));
            List<OrderPaymentPo> payments = new ArrayList<>();
            // With something to pay, PAY_ON_DELIVERY gets payStatus 20 and status 10. Other
            // payment types do not get their status set here. The payment row copies the order's
            // fields and has no appId.
            if (order.getPayAmount() > 0) { // 应该付款
                if (order.getPaymentType() == IOrder.PaymentType.PAY_ON_DELIVERY) {
                    order.setPayStatus(20);
                    order.setStatus(10);
                }
                OrderPaymentPo payment = createOrderPaymentPoFromOrder(order, null);
                payments.add(payment);
            } else { // 不用付款
                // A zero amount is switched to PAY_ONLINE and treated as paid at once (30). Unlike
                // createOrder, which uses 50 for such orders, the status here is 10.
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
            // The consignee comes from the account's default delivery address. A missing province,
            // city or district falls back to id 0.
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
                // Without a default address, the account's own fields are used. Province, city and
                // district names are resolved in that order, each within the one before it. Any
                // name that does not resolve fails with 904.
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
            // A non-blank ticket title makes an invoice of type 2 with title and code. Otherwise
            // the ticket type is 0.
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
            // Each order is saved with its items, payment, consignee and ticket attached before
            // the next group is built.
            order = orderRepository.save(order);
            orders.add(order);
        }
        List<OrderPo> orderPos = new ArrayList<>();
        // Runs only after every group was saved. Each order gets its Redis orderCode→id mapping
        // and an ImsSyncOrderEvent, which is published through CydalixTransactionManager.
        for (OrderPo order : orders) {
            orderRedisDao.saveOrderIdAndOrderCode(order.getOrderCode(), order.getId());
            logger.info("Order save Success! \n {}", order);
            CydalixTransactionManager.publishEvent(new ImsSyncOrderEvent(this, order));
        }
        return orders;
    }

    /**
     * Main order creation. The steps run in this order: pay limit, app version gate, buyer, shop,
     * product checks, amount, promotion and voucher checks, building the order, pay-amount check
     * and deposit deduction. After that come the save, the delivery order, the Redis code mapping,
     * the type 1 extras and the CreateOrderEvent.
     */
    @Override
    public OrderPo createOrder(ICreateOrderReqVo reqVo) throws CommonException {
        // 预存款限额判断
        AppConfigVo vo = cacheService.getAppConfigVo();
        //不为空并且未设置 预付款 且支付金额>限额
        if (null != vo && null != vo.getPayLimitAmt() && vo.getPayLimitAmt() > 0
                && !Objects.equals(reqVo.getPaymentType(), PaymentType.ADVANCEPAY.getValue())
                && reqVo.getPayAmount() > vo.getPayLimitAmt()) {
            // payLimitAmt is in cents, and the message shows it in yuan through × 0.01. Example: a
            // limit of 500000 shows as 5000.0. ADVANCEPAY orders are never held to this limit, so
            // the message points buyers to it.
            throw new CommonException("订单金额超过最大支付限额" + "(" + vo.getPayLimitAmt() * 0.01 + ")，请选择预存款支付", 3111);
        }
        // Version gating runs before any database work. See validateIsCurrentAppVersionCanOrder
        // for which apps are blocked.
        validateIsCurrentAppVersionCanOrder(reqVo);

        // shopPo is the entity whose advance deposit is changed further down. shop is the ShopRo
        // view used for every check and field.
        UserRo user = validBuyer(reqVo);
        ShopPo shopPo = shopRepository.findOne(user.getShopId());
        ShopRo shop = shopService.findShop(user.getShopId());
        logger.debug("Get ShopRo: {} for userId {} and its shopId {}: ", shop, user.getId(), user.getShopId());
        if (null == shop) {
            throw new CommonException("您的店铺信息有误，请联系客服处理", 904);
        }

        // MOUTH payment needs the shop to be allowed loans by zsgfService. Otherwise the order
        // fails with 904.
        if (Objects.equals(reqVo.getPaymentType(), PaymentType.MOUTH.getValue()) && !zsgfService.isShopCanLoan(shop.getId())) {
            throw new CommonException("您还没有开通券抵货款服务，您可以在侧滑菜单-记我账上栏目中申请开通", 904);
        }

        // The server-side items returned here carry the prices used by validAmount, the promotions
        // and the vouchers.
        List<CreateOrderItemVo> items = validProduct(reqVo, shop);

        OrderPo order = new OrderPo();
        // Shops with a channel copy channel ids onto the order, and they must have a city and a
        // district that belong together, or the order fails with 904.
        if (null != shop.getChannel()) {
            order.setChannelId(shop.getChannel());
            order.setChannelUserId(shop.getChannelUserId());
            if (null == shop.getCityId() || null == shop.getDistrictId()) {
                throw new CommonException("您的店铺信息有误，请联系客服处理", 904);
            }
            DistrictPo districtPo = geoService.findDistrictByIdAndCityId(shop.getDistrictId(), shop.getCityId());
            if (null == districtPo) {
                throw new CommonException("您的收货信息有误，请修改收货地址", 904);
            }

        }
        // Type 1 orders carry no usable amount fields, so the amount and promotion checks are
        // skipped for them.
        if (reqVo.getType() == 1) {
            logger.debug("No need to valid amount for nuomi order.\nNuomiId: {}", reqVo.getId());
        } else {
            validAmount(reqVo, items);
            validSalePromotion(reqVo, items);
        }

        // Vouchers are checked against only the items whose promotions allow vouchers.
        List<VoucherRo> vouchers = validVoucherAndReturnSelected(reqVo, getVoucherAvailAbleOrderItem(items));

        logger.debug("Begin to set order properties.");
        setOrderPoProperties(order, reqVo, items, vouchers, shop);
        logger.debug("Set order properties OK.");

        // 校验支付金额
        // 糯米没有金额参数。
        if (reqVo.getType() != 1) {
            // The client's payAmount must equal the order's own calcPayAmount. A null payAmount
            // fails the same way, with 904.
            if (reqVo.getPayAmount() == null || reqVo.getPayAmount() != order.calcPayAmount()) {
                logger.debug("支付金额计算错误 req.PayAmoun {} ,server payamount {}", reqVo.getPayAmount(), order.calcPayAmount());
                throw new CommonException("支付金额计算错误，请重新下单",
                        904);
            }
        }

        // 使用预存款支付
        if (Objects.equals(reqVo.getPaymentType(), PaymentType.ADVANCEPAY.getValue())) {
            //判断余额
            BigDecimal advanceDeposit = shopPo.getAdvanceDeposit();
            //余额少于订单金额拦截订单。
            if (advanceDeposit.multiply(new BigDecimal("100")).compareTo(new BigDecimal(reqVo.getPayAmount())) == -1) {
                // The deposit is held in yuan and payAmount in cents, so the deposit is scaled by
                // 100 to compare. Example: deposit 120.50 → 12050 against payAmount 12100 fails
                // with 3109.
                throw new CommonException("你的预存款余额不足,请选择其他支付方式", 3109);
            }
            //预存款减少。
            AdvanceDepositPo advanceDepositPo = new AdvanceDepositPo();
            // A type 2 deposit record stores the balance before the change and the amount taken in
            // yuan. BigDecimal division of an integer by 100 is always exact, for example 12050 →
            // 120.50.
            advanceDepositPo.setShopPo(shopPo);
            advanceDepositPo.setAdvanceMoney(shopPo.getAdvanceDeposit());
            advanceDepositPo.setType(2);
            advanceDepositPo.setUpdateMoney(new BigDecimal(reqVo.getPayAmount()).divide(new BigDecimal("100")));
            advanceDepositPo.setUpdateDate(DateTool.nowTimestamp());
            advanceDepositRepository.save(advanceDepositPo);
            //商店预存款更新。
            shopPo.setAdvanceDeposit(shopPo.getAdvanceDeposit().subtract(new BigDecimal(reqVo.getPayAmount()).divide(new BigDecimal("100"))));
            // The shop's balance is lowered by the same yuan amount and saved before the order
            // itself is saved.
            shopRepository.save(shopPo);
        }

        logger.info("Order before save: {}", order);
        // The order is saved first, so the delivery order and the Redis mapping that follow refer
        // to a stored order.
        order = orderRepository.save(order);

        //save出配送单。
        deliveryOrderService.createDeliveryOrder(order);

        // 保存订单简码到订单id的映射
        orderRedisDao.saveOrderIdAndOrderCode(order.getOrderCode(), order.getId());

        // At this point the order, the delivery order and the Redis code mapping all exist.
        logger.info("Order save Success! \n {}", order);

        // Type 1 only: records server against request prices and counts the purchase toward the
        // Redis limit. The cast needs the request to be a NuomiCreateOrderReqVo, which
        // createNuomiOrder supplies.
        if (reqVo.getType() == 1) {
            recordNuomiPriceInfo(items, order);
            updateNuomiLimit((NuomiCreateOrderReqVo) reqVo, order);
        }

        // Publishes CreateOrderEvent through CydalixTransactionManager as the last step, once the
        // order and its side records are in place.
        CydalixTransactionManager.publishEvent(new CreateOrderEvent(this, order));
        return order;
    }

    /**
     * The client's freeAmount must equal the promotion discount the server computes for the items.
     * Objects.equals treats a null client value as different from 0, and a mismatch fails with
     * 904.
     */
    private void validSalePromotion(ICreateOrderReqVo reqVo, List<CreateOrderItemVo> items) throws CommonException {
        Integer reqVoFreeAmount = reqVo.getFreeAmount();
        SalePromotionResult orderPromotionResult = salePromotionService.getOrderPromotionResult(items);
        if (!Objects.equals(reqVoFreeAmount, orderPromotionResult.getFreeAmount())) {
            logger.debug("优惠金额freeAmount计算错误, reqVo.getFreeAmount {}, orderPromotionResult {}", reqVo.getFreeAmount(), orderPromotionResult.getFreeAmount());
            throw new CommonException("促销优惠金额计算错误，请重新下单", 904);
        }
    }

    /**
     * 根据促销是否允许使用代金券过滤，只有允许使用优惠券的商品，总金额才能用于代金券抵扣。
     */
    private List<CreateOrderItemVo> getVoucherAvailAbleOrderItem(List<CreateOrderItemVo> itemVos) {
        // Same filter as calculateVoucherAbleOrderProductItem: a product stays unless one of its
        // usable promotions disallows vouchers.
        List<CreateOrderItemVo> orderItemVos = new ArrayList<>();
        for (CreateOrderItemVo itemVo : itemVos) {
            List<SalePromotionRo> salePromotionRos = salePromotionService
                    .getUseableSalePromotionsForProductId(itemVo.getProductId());
            if (org.codelogger.utils.CollectionUtils.isNotEmpty(salePromotionRos)) {
                //只要有一个不允许使用代金券，那么这个商品就不能使用代金券
                boolean voucherAble = true;
                for (SalePromotionRo salePromotionRo : salePromotionRos) {
                    voucherAble = voucherAble && salePromotionRo.getVoucherAble();
                }
                if (voucherAble) {
                    orderItemVos.add(itemVo);
                }
            } else {
                logger.debug("No promotion found for product:{}", itemVo.getProductId());
                orderItemVos.add(itemVo);
            }
        }
        return orderItemVos;
    }

    /**
     * Counts the new order against the Redis purchase limit, but only while nuoMiLimitRedisDao
     * reports an active limit period. validNuomiLimit checks the same flag before the order is
     * created.
     */
    private void updateNuomiLimit(NuomiCreateOrderReqVo reqVo, OrderPo order) {
        Integer cityCode = reqVo.getCityCode() != null ? reqVo.getCityCode() : 0;
        if (nuoMiLimitRedisDao.isLimit()) {
            logger.debug("开始更新糯米限购数量. [cityCode={}, orderCode={}, userId={}]",
                    reqVo.getCityCode(), order.getOrderCode(), order.getBuyerId());
            nuoMiLimitRedisDao.updateLimit(order);
        }
    }

    /**
     * KA orders and type 1 orders are never blocked. Otherwise the order config stored in Redis
     * decides, and with no config nothing is blocked.
     */
    private void validateIsCurrentAppVersionCanOrder(ICreateOrderReqVo reqVo) throws CommonException {
        if (Objects.equals(reqVo.getSource(), OrderSource.KA.getValue()) || reqVo.getType() == 1) {
            return;
        }
        OrderConfigRo orderConfig = getOrderConfig();
        if (orderConfig != null) {
            GlobalParams globalParams = reqVo.getGlobalParams();
            CommonStatus orderStatus;
            VersionCompareStrategy versionCompareStrategyValue;
            String appVersionOfOrderConfig;
            // The OS name is compared with ANDROID ignoring case. Any other value uses the iOS
            // settings.
            if (StringUtils.equalsIgnoreCase(globalParams.getOs(), AppPlatform.ANDROID.name())) {
                orderStatus = orderConfig.getAndroidOrderStatus();
                versionCompareStrategyValue = orderConfig.getAndroidVersionCompareStrategy();
                appVersionOfOrderConfig = orderConfig.getAndroidAppVersion();
            } else {
                orderStatus = orderConfig.getIosOrderStatus();
                versionCompareStrategyValue = orderConfig.getIosVersionCompareStrategy();
                appVersionOfOrderConfig = orderConfig.getIosAppVersion();
            }
            /*
             * 约定如果是禁用状态，那么限制购买的app版本由 appVersionCompareStrategy 和 appVersionOfOrderConfig
             * 的值决定
             */
            Boolean orderLimited = false;
            // Only a DISABLE status blocks. ALL blocks every version. REG_EXP must match the whole
            // version string, with a blank version read as "". Other strategies compare versions
            // and block when the strategy lists the comparison result. A blank version is never
            // blocked on that path.
            if (orderStatus == CommonStatus.DISABLE) {
                if (Objects.equals(versionCompareStrategyValue, VersionCompareStrategy.ALL)) {
                    orderLimited = true;
                } else if (Objects.equals(versionCompareStrategyValue, VersionCompareStrategy.REG_EXP)) {
                    orderLimited = StringUtils.defaultString(globalParams.getVer()).matches(appVersionOfOrderConfig);
                } else {
                    Version appVersionOfReq = org.apache.commons.lang.StringUtils.isBlank(globalParams.getVer()) ?
                            null : new Version(globalParams.getVer());
                    if (appVersionOfReq != null) {
                        Version compareAbleVersion = new Version(appVersionOfOrderConfig);
                        int compareResult = appVersionOfReq.compareTo(compareAbleVersion);
                        if (ArrayUtils.contains(versionCompareStrategyValue.getValuesOfCompareResult(), compareResult)) {
                            orderLimited = true;
                        }
                    }
                }
            }

            if (orderLimited) {
                // Blocked apps get the message from the config, with code 2600.
                throw new CommonException(orderConfig.getOrderAbleMessage(), 2600);
            }
        }
    }


    /**
     * For each order item with a matching request item, stores one row holding the order's price
     * and the server's catalog price. For type 1 orders the order's price was earlier replaced by
     * the request's price, and each row carries the order id and the nuomi id.
     */
    private void recordNuomiPriceInfo(List<CreateOrderItemVo> itemVos, OrderPo order) {
        List<OrderItemPo> items = order.getItems();
        if (CollectionUtils.isNotEmpty(itemVos) && CollectionUtils.isNotEmpty(items)) {
            List<NuomiOrderPriceInfoPo> nuomiOrderPriceInfoPos = Lists.newArrayList();
            for (OrderItemPo itemPo : items) {
                for (CreateOrderItemVo itemVo : itemVos) {
                    if (Objects.equals(itemPo.getProductId(), itemVo.getProductId())) {
                        NuomiOrderPriceInfoPo nuomiOrderPriceInfoPo = new NuomiOrderPriceInfoPo();
                        nuomiOrderPriceInfoPo.setId(order.getId());
                        nuomiOrderPriceInfoPo.setNuomiId(order.getNuomiId());
                        nuomiOrderPriceInfoPo.setProductId(itemPo.getProductId());
                        nuomiOrderPriceInfoPo.setCenterId(itemPo.getCenterId());
                        nuomiOrderPriceInfoPo.setName(itemPo.getName());
                        nuomiOrderPriceInfoPo.setNuomiPrice(itemPo.getPrice());
                        nuomiOrderPriceInfoPo.setPrice(itemVo.getPrice());
                        nuomiOrderPriceInfoPo.setQuantity(itemPo.getQuantity());
                        nuomiOrderPriceInfoPos.add(nuomiOrderPriceInfoPo);
                    }
                }
            }
            nuomiOrderPriceInfoRepository.save(nuomiOrderPriceInfoPos);
        }
    }

    /**
     * Sets a delivery depot only when every item has a special product config and all configs name
     * the same depot. An item without config, or with a different depot, returns with the order
     * unchanged. An order with no items is left unchanged too.
     */
    private void setSpecifiedDeliveryDepot(OrderPo order) {
        SpecialProductConfigRo ro = null;
        for (OrderItemPo orderItemPo : order.getItems()) {
            SpecialProductConfigRo currentRo = productConfigService.getSpecialProductConfigRo(orderItemPo.getProductId());
            if (currentRo == null || (ro != null && !Objects.equals(ro.getDeliveryDepotId(), currentRo.getDeliveryDepotId()))) {
                return;
            }
            ro = currentRo;
        }
        if (ro != null && StringUtils.isNotBlank(ro.getDeliveryDepotId())) {
            DepotPo deliveryDepot = depotService.findDepot(ro.getDeliveryDepotId());
            order.setDeliveryDepot(deliveryDepot);
            logger.debug("特殊商品订单, 设置配送门店! depotId: {}", ro);
        }
    }


    /**
     * {@inheritDoc} 创建订单后通过 {@link XimuLoanService#submitList(OrderPo, ICreateXimuOrderReqVo,
     * QueryAllowBalRespVo)} 提交 Ximu 借款单。
     *
     * @throws XimuException     如果提交 Ximu 订单失败则向上抛出。
     * @see OrderService
     */
    @Override
    public XiMuLoanPo createXimuOrder(ICreateXimuOrderReqVo reqVo, QueryAllowBalRespVo allowBal) throws XimuException,
            CommonException {
        // The order is created and saved first. submitList then works on the saved order, and its
        // XimuException reaches the caller.
        OrderPo orderPo = createOrder(reqVo);
        XiMuLoanPo loanPo = ximuLoanService.submitList(orderPo, reqVo, allowBal);
        return loanPo;
    }


    @Override
    public ZsgfLoanPo createZsgfOrder(ICreateZsgfOrderReqVo reqVo) throws CommonException {
        // After creation, a loan record is saved for the order. applyBal is the pay amount in
        // cents, and the client IP comes from the request.
        OrderPo orderPo = createOrder(reqVo);
        ZsgfLoanPo loan = new ZsgfLoanPo();
        loan.setId(idService.nextId());
        loan.setOrderPo(orderPo);
        loan.setClientIp(reqVo.getRemoteIp());
        loan.setApplyBal(reqVo.getPayAmount());
        ZsgfLoanPo result = zsgfService.saveLoanOrder(loan);
        return result;
    }


    /**
     * Sums price × quantity in long across the server items. A total above Integer.MAX_VALUE
     * fails, and so does any total that differs from the client's orderAmount. Example: 3×1250 +
     * 2×400 = 4550.
     */
    private void validAmount(ICreateOrderReqVo reqVo, List<CreateOrderItemVo> items) throws CommonException {
        Long totalAmount = 0L;
        for (CreateOrderItemVo item : items) {
            totalAmount = totalAmount + (long) item.getPrice() * item.getQuantity();
        }

        if (totalAmount > Integer.MAX_VALUE) {
            throw new OrderAmountMismatchException("订单金额过大，请重新下单", 904);
        }

        if (totalAmount.intValue() != reqVo.getOrderAmount()) {
            logger.debug("Total amount of server is:{}, total amount of request is:{}", totalAmount,
                    reqVo.getOrderAmount());
            throw new OrderAmountMismatchException("订单金额计算错误，请重新下单",
                    904);
        }
    }

    /**
     * Fills the unsaved order from the request, server items, vouchers and shop: ids, code,
     * source, amounts, items, payment, consignee, ticket and voucher links. createOrder checks the
     * pay amount and saves the order afterwards.
     */
    private void setOrderPoProperties(OrderPo order, ICreateOrderReqVo reqVo, List<CreateOrderItemVo> productRoItems, List<VoucherRo> vouchers, ShopRo shop) {
        shopService.findDefaultAddress(shop, true);
        order.setId(idService.nextId());
        order.setOrderCode(getOrderCode());
        order.setType(reqVo.getType());
        OrderSource orderSource = new OrderSource.Converter().convertToEntityAttribute(reqVo.getSource());
        order.setSource(orderSource);
        // Type 1 orders keep the external id, buyer and create time, and start with nuomiStatus 5.
        // Other orders get the current time, and their source defaults to APP_NORMAL when the
        // converter returns null.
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
        // Prices come from the shop's depot. A delivery depot is set only when the shop names one.
        order.setPriceDepot(new DepotPo(shop.getDepotId()));
        if (StringUtils.isNotBlank(shop.getDeliveryDepotId())) {
            order.setDeliveryDepot(new DepotPo(shop.getDeliveryDepotId()));
        }
        order.setPaymentType(reqVo.getPaymentType());
        // The voucher offset is first taken from the request. It is replaced further down by the
        // sum of what the selected vouchers actually cover.
        order.setPayAmount(reqVo.getPayAmount());
        order.setVoucherOffsetAmount(reqVo.getVouchOffsetAmount());
        StringBuilder sb = new StringBuilder();
        List<OrderItemPo> items = new ArrayList<>(reqVo.getItems().size());
        // Items are built from the server item data, so they carry server prices, each with a new
        // id and a link back to the order.
        for (CreateOrderItemVo itemVo : productRoItems) {
            OrderItemPo item = new OrderItemPo(itemVo);
            item.setId(idService.nextId());
            item.setOrderPo(order);
            items.add(item);
            sb.append(itemVo.getName()).append(',');
        }
        // Type 1 orders overwrite each item price with the price in the request.
        if (reqVo.getType() == 1) {
            logger.debug("Revert nuomi order price.\nNuomiId: {}", reqVo.getId());
            revertNuomiItemPrice(items, reqVo.getItems());
        }
        order.setItems(items);
        order.setSubject(StringUtils.left(StringUtils.removeEnd(sb.toString(), ","), 50));
        order.setDetail(StringUtils.left(StringUtils.removeEnd(sb.toString(), ","), 250));
        List<OrderPaymentPo> payments = new ArrayList<>();
        // PAY_ON_DELIVERY and MOUTH are accepted right away (payStatus 20, status 50). ADVANCEPAY
        // is paid (100, 50). Other types wait (1, 10) until payLimitTime. Example: XIMU created at
        // 10:00 must be paid by 10:15.
        if (order.getPayAmount() > 0) {
            if (order.getPaymentType() == IOrder.PaymentType.PAY_ON_DELIVERY) {
                order.setPayStatus(20);
                order.setStatus(50);
            } else if (order.getPaymentType() == IOrder.PaymentType.MOUTH) {
                order.setPayStatus(20);
                order.setStatus(50);
            } else if (order.getPaymentType() == IOrder.PaymentType.ADVANCEPAY) {
                // advancePayAmount is stored in cents, the same unit as payAmount.
                order.setAdvancePayAmount(order.getPayAmount() == null ? new BigDecimal("0") : BigDecimal.valueOf(order.getPayAmount()));
                order.setPayStatus(100);
                order.setStatus(50);
            } else {
                order.setPayStatus(1);
                order.setStatus(10);
                // payLimitTime is set before the payment row is built, so the payment copies the
                // same deadline.
                order.setPayLimitTime(new Timestamp(order.getCreateTime().getTime() + getPayLimitInMillis(reqVo.getPaymentType())));
            }
            OrderPaymentPo payment = createOrderPaymentPoFromOrder(order, reqVo.getAppId());
            // The payment row is paid (100) only for ADVANCEPAY. PAY_ON_DELIVERY and MOUTH
            // payments start at 1 even though their order's payStatus is 20.
            if (order.getPaymentType() == IOrder.PaymentType.ADVANCEPAY) {
                payment.setPayStatus(100);
            } else {
                payment.setPayStatus(1);
            }

            payments.add(payment);
        } else {

            // A zero amount switches the order to PAY_ONLINE. The order and its payment are marked
            // 30, and the order goes straight to status 50.
            if (order.getPayAmount() == 0) {
                order.setPaymentType(IOrder.PaymentType.PAY_ONLINE);
            }
            order.setPayStatus(30);
            order.setStatus(50);
            OrderPaymentPo payment = createOrderPaymentPoFromOrder(order, reqVo.getAppId());
            payment.setPayStatus(30);
            payments.add(payment);
        }
        // Type 1 orders replace everything above with one paid (100) payment. They take the
        // payment type and pay status from the request and status 50.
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

        // Type 1 consignees come from the request as names of province, city and district rather
        // than ids. This needs the consignee to be a NuomiOrderConsigneeReqVo.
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
            // The shop's default delivery address is used first. Its province, city and district
            // must be present, because their ids are read directly. Coordinates come from the
            // shop.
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
                // Without a default address, the name is the first non-empty of delivery name,
                // corporate name and shop name. The address fields come from the shop.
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
        // Type 1 invoices of type 1 or 2 are stored as type 2; other external types leave the
        // ticket type unset. Other orders get type 2 when a title is given, and 0 when it is not.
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
        // Orders use one voucher type, so the type is loaded once from the first voucher. The
        // order's offset becomes the sum of each voucher's useAmount. Example: 500 + 500 + 200 =
        // 1200.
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

    /**
     * Gives each order item the price of the request item with the same product id. If a product
     * appears twice in the request, the later price wins.
     */
    private void revertNuomiItemPrice(List<OrderItemPo> items, List<? extends ICreateOrderItemVo> itemVos) {
        for (OrderItemPo itemPo : items) {
            for (ICreateOrderItemVo itemVo : itemVos) {
                if (Objects.equals(itemPo.getProductId(), itemVo.getProductId())) {
                    itemPo.setPrice(itemVo.getPrice());
                }
            }
        }
    }

    /**
     * Builds a payment row from the order's type, subject, detail, deadline and amount. It must be
     * called after those fields are set. The caller sets the payStatus. ADVANCEPAY gets its
     * paidTime now, since it is paid at creation.
     */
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
        // A missing payment is ignored without error.
        OrderPaymentPo orderPayment = orderPaymentRepository.findOne(orderPaymentId);
        if (orderPayment == null) {
            return;
        }
        // Only new (1) or already waiting (40) payments move to 40. Calling pay again while
        // waiting can change the payment type and appId. queryPayStatus polls payments that are in
        // 40.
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
        // Loads the payment and hands it to the overload that takes the payment object.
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
        // Returns without change for a missing order, an order of another buyer, or an order
        // already paid (100).
        OrderPo order = getOrder(reqVo.getOrderId());
        if (order == null || !Objects.equals(order.getBuyerId(), reqVo.getUserId()) || (order.getPayStatus()) == 100) {
            return;
        }

        // The paid flag is set on the loaded order first. The changes are written through
        // updateForConfirmPaid and updateForAcceptOrReject, which run only when a loan exists and
        // the payment was not already paid.
        order.setPayStatus(100);
        XiMuLoanPo loanPo = ximuLoanService.findByOrderId(reqVo.getOrderId());
        if (loanPo != null) {
            OrderPaymentPo orderPayment = getOrderPaymentByOrderId(order.getId());
            if (orderPayment == null) {
                // If the order has no payment, a new one is built from the order and then filled
                // in like an existing one.
                orderPayment = createOrderPaymentPoFromOrder(order, null);
            }
            if (orderPayment.getPayStatus() != 100) {
                orderPayment.setPaidTime(DateTool.nowTimestamp());
                // The trade number is the loan's list code, and the pay account is the loan's shop
                // id.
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

    /**
     * Does nothing for a payment already marked 100, so repeated notices for the same payment are
     * harmless. Otherwise the payment is marked paid, and the order becomes accepted (50) and paid
     * (100). Then ConfirmPaidEvent is published.
     */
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
        // A missing order id is ignored.
        OrderPo order = orderRepository.findOne(orderId);
        if (order != null) {
            queryPayStatus(order);
        }
    }

    /**
     * Polls the payment service for each payment that is waiting (40). The service is chosen by
     * the order's payment type; types other than ALIPAY and WECHAT get no response. Any polling
     * error becomes code 2610. A paid response goes to confirmPaid.
     */
    protected void queryPayStatus(OrderPo order) throws CommonException {
        if (order == null || order.getPayStatus() == null) {
            return;
        }
        List<OrderPaymentPo> payments = order.getPayments();
        for (OrderPaymentPo payment : payments) {
            if (payment.getPayStatus() == 40) {
                PaidResVo resp = null;
                // The stopwatch times the remote call for the log. It is stopped in finally, so
                // the time is logged even after an error.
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
        // queryPayStatus returns at once for a null order, so a missing order comes back as null.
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
        // validBuyer fails with 2602 for a missing order. Pay status is refreshed first, so a
        // payment that completed in the meantime can make the order no longer cancelable.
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
        // Status 1 is cancelled. XIMU orders also cancel their loan when one exists, before the
        // status is written and CancelOrderEvent is published.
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
        // A missing or non-acceptable order fails with 2604. Acceptance sets status 50 with the
        // admin and time, writes an operation log of type 0, and publishes AcceptOrderEvent.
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
        // Rejection sets status 5. acceptTime is set here too, recording when the decision was
        // made. The reason is logged with operation type 1, and RejectOrderEvent is published.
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

    /**
     * Handles an admin decision on a refund. The order may be passed in, as applyRefund does with
     * an in-memory refundStatus of 10; otherwise it is loaded. The latest refund application must
     * exist and be open, or the call fails with 9070 or 9071.
     */
    @Override
    public void handleRefund(OrderRefundReqVo reqVo, OrderPo order) throws CommonException {
        logger.debug("Begin to handle order refund. orderId: {}", reqVo.getOrderId());
        // 处理退单 查询订单
        if (order == null) {
            order = orderRepository.findOne(reqVo.getOrderId());
        }

        OrderApplyRefundPo currentApplyRefundPo = getCurrentApplyRefundPo(reqVo.getOrderId());

        // Only orders whose refundStatus is between 10 and 20 inclusive can be handled. A null or
        // lower status, such as 5 for a newly submitted application, fails with 2608 below.
        if (order.getRefundStatus() != null
            && order.getRefundStatus() >= 10 &&
            order.getRefundStatus() <= 20) {
            currentApplyRefundPo.setOperator(reqVo.getAdmin());
            currentApplyRefundPo.setOperateTime(DateTool.nowTimestamp());

            // 审核通过
            if (reqVo.getRefundStatus() == 10) {
                // Accept (10): sets a fixed status message. Request lines with a positive quantity
                // become refund items tied to the current application; lines with quantity 0 or
                // less are dropped.
                order.setRefundStatus(10);
                order.setStatusMsg("\u552e\u540e\u7533\u8bf7\u5df2\u53d7\u7406");
                logger.debug("Order [refunding] refund. orderId: {}", reqVo.getOrderId());
                List<OrderRefundItemVo> items = reqVo.getItems();
                if (CollectionUtils.isNotEmpty(items)) {
                    //有明细有部分退款
                    order.setStatusDesc(RefundDesc.ON_REFUND.getDescription());
                    List<OrderRefundItemPo> filteredItems = Lists.newArrayList();
                    for (OrderRefundItemVo itemVo : items) {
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
                // The refund amount arrives in yuan and is stored as int cents, truncated.
                // Example: 12.345 → 1234. backAmtStatus 1 marks the application as due for money
                // back.
                if (null != reqVo.getOrderRefundStatus() && null != reqVo.getOrderRefundAmt()) {
                    currentApplyRefundPo.setOrderRefundStatus(reqVo.getOrderRefundStatus());
                    currentApplyRefundPo.setBackAmtStatus(1);
                    currentApplyRefundPo.setOrderRefundAmt(reqVo.getOrderRefundAmt().multiply(new BigDecimal(100)).intValue());
                }
                // A given refund description code picks the matching text. OTHER uses the custom
                // text, and a null code leaves the description unchanged.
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
                // Cancel (15): clears the message and description, marks this application's refund
                // items 5, and closes the application (status 0).
                logger.debug("Order [cancel refund] refund. orderId: {}", reqVo.getOrderId());
                order.setRefundStatus(15);
                order.setStatusMsg(null);
                order.setStatusDesc(null);
                order.getOrderRefundItems();
                updateOrderRefundItemStatus(order, currentApplyRefundPo.getId(), 5);
                currentApplyRefundPo.setStatus(0);
            } else if (reqVo.getRefundStatus() == 20) {
                // Finish (20): an accepted order (50) becomes 100. This application's items are
                // marked 10 with a finish time, and the application is closed.
                logger.debug("Order [finish refund] refund. orderId: {}", reqVo.getOrderId());
                order.setRefundStatus(20);
                order.setStatusMsg("\u552e\u540e\u5b8c\u6210");
                order.setStatusDesc(RefundDesc.FINISH_REFUND.getDescription());
                if (order.getStatus() == 50) {
                    order.setStatus(100);
                }
                updateOrderRefundItemStatus(order, currentApplyRefundPo.getId(), 10);
                currentApplyRefundPo.setStatus(0);

                //退款完成,需更新nuomi_status退款状态
                if (order.getType() == 1 &&
                    CollectionUtils.isNotEmpty(order.getItems()) && CollectionUtils.isNotEmpty(order.getOrderRefundItems())) {
                    // For type 1 orders, only the first order item and the first refund item are
                    // compared. For refund items of type 1, a remaining quantity above 0 sets
                    // nuomiStatus 4 and exactly 0 sets 3. Example: 6 ordered, 2 refunded → 4.
                    logger.debug("Order [nuomi refund] refund. orderId: {}", reqVo.getOrderId());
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
            // Refund status values other than 10, 15 or 20 still save the operator and time, and
            // write an operation log of type 2.
            orderRepository.save(order);
            orderApplyRefundRepository.save(currentApplyRefundPo);
            orderOperationLogService.logOperation(order, reqVo.getAdmin(), (byte) 2, reqVo.getReason());
            logger.debug("Finished handle order refund. orderId: {}", reqVo.getOrderId());
        } else {
            if (logger.isDebugEnabled()) {
                logger.debug("order :{} is cannot be refunded ", order.debugInfo());
            }
            // The order is not in a refundable state, so the request fails with code 2608.
            throw new CommonException("\u8ba2\u5355\u72b6\u6001\u5df2\u7ecf\u53d1\u751f\u53d8\u5316\uff0c\u4e0d\u80fd\u8fdb\u884c\u552e\u540e\u5904\u7406", 2608);
        }
    }


    /**
     * 根据申请售后id,更新订单明细退单状态
     *
     * @param currentApplyRefundId 当前退单申请id
     */
    private void updateOrderRefundItemStatus(OrderPo orderPo, Long currentApplyRefundId, Integer status) {
        // Changes only the refund items of the given application on the order's loaded collection.
        // handleRefund saves the order afterwards. finishTime is set only for status 10.
        List<OrderRefundItemPo> orderRefundItemPos = orderPo.getOrderRefundItems();
        for (OrderRefundItemPo refundItem : orderRefundItemPos) {
            if (Objects.equals(refundItem.getApplyRefundId(), currentApplyRefundId)) {
                refundItem.setStatus(status);
                if (status == 10) {
                    refundItem.setFinishTime(DateTool.nowTimestamp());
                }
            }
        }
    }


    @Transactional
    @Override
    public void confirm(IAcceptOrderReqVo reqVo) throws CommonException {
        logger.info("Begin confirm order. \nOrderId: {}", reqVo.getOrderId());
        // getOne returns a JPA reference, so an unknown id shows up as an exception when the
        // status is first read rather than as null.
        OrderPo order = orderRepository.getOne(reqVo.getOrderId());

        Integer status = order.getStatus();
        Integer nextStatus = status;
        // Status null or 10 is rejected with 2607, and so is 40 below. Status 30 moves to 40, and
        // every other status (50 included) moves to 20.
        if (status == null || status == 10) {
            throw new CommonException("\u7ecf\u9500\u5546\u8fd8\u672a\u53d1\u8d27\uff0c\u6682\u65e0\u53ef\u7b7e\u6536\u6570\u91cf", 2607);
        }
        if (status == 40) {
            throw new CommonException("\u8ba2\u5355\u72b6\u6001\u5df2\u7ecf\u53d1\u751f\u53d8\u5316\uff0c\u4e0d\u80fd\u786e\u8ba4\u4ea4\u6613\u5b8c\u6210", 2607);
        } else if (status == 30) {
            nextStatus = 40;
        } else {
            nextStatus = 20;
        }
        // Writes the next status, adds the order to the buyer's finished list in Redis (keyed by
        // createTime, or now when createTime is null), and notifies the terminal sign-in RPC with
        // the order code.
        orderRepository.updateFinishOrderInfo(order.getId(), nextStatus);
        orderRedisDao.finish(order.getBuyerId(), order.getCreateTime() == null ? System
            .currentTimeMillis() : order.getCreateTime().getTime(), order.getId());
        terminalOrderRpcService.terminalSignIn(order.getOrderCode());
    }

    /**
     * REQUIRES_NEW gives each cancellation its own transaction, so one failing order does not undo
     * the others in the timer loop. Pay status is refreshed first, and only orders past their pay
     * deadline are cancelled.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public void systemCancel(Long orderId) throws CommonException {
        logger.info("systemCancel orderId {} ", orderId);
        OrderPo order = orderRepository.findOne(orderId);
        if (order != null) {
            queryPayStatus(order);
            if (order.isPayTimeout()) {
                // Same steps as cancel: status 1, then XIMU loan cancellation, status write and
                // SystemCancelOrderEvent.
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
            // An id with no order is removed from the pay-deadline set so the timer stops picking
            // it up.
            orderRedisDao.removeOrderFromPayLimitSortSet(orderId);
            logger.info("order is not exists orderId {} ", orderId);
        }
    }

    /**
     * Returns null, not an empty list, when there are no ids. Otherwise the orders are sorted by
     * id, newest first.
     */
    private List<OrderPo> listOrderPoByIds(List<Long> ids) {
        if (CollectionUtils.isNotEmpty(ids)) {
            return orderRepository.findByIdInOrderByIdDesc(ids);
        }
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
        // The given id is tried as an smpAccount text, then as an account id. When an account is
        // found, its id becomes the key for the Redis lookup.
        List<SmpAccountPo> smpAccountPos = smpAccountRepository.findBySmpAccount(String.valueOf(reqVo.getUserId()));
        if (CollectionUtils.isEmpty(smpAccountPos)) {
            smpAccountPos = smpAccountRepository.getSmpAccountById(reqVo.getUserId());
        }
        Long userId = reqVo.getUserId();
        if (CollectionUtils.isNotEmpty(smpAccountPos)) {
            SmpAccountPo smpAccountPo = smpAccountPos.get(0);
            userId = smpAccountPo.getId();
        }
        // Waiting-for-pay ids come from Redis. Orders past payLimitTime are dropped from the
        // result and from the user's Redis list, so expired orders stop showing before
        // systemCancel runs.
        List<OrderPo> pos = listOrderPoByIds(orderRedisDao.getWaitForPayOrderIds(userId));
        if (CollectionUtils.isNotEmpty(pos)) {
            // ======= 增加对于已失效订单的拦截 ========
            Timestamp nowTimestamp = DateTool.nowTimestamp();
            Iterator<OrderPo> orderIterator = pos.iterator();
            while (orderIterator.hasNext()) {
                OrderPo orderPo = orderIterator.next();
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
        // Same account resolution as listWaitForPayOrders, but the waiting orders are read from
        // the database.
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
        // Replaces the request's userId with the resolved account id, changing the caller's
        // object. Then it pages finished order ids from Redis by lastFlag and pageSize.
        List<SmpAccountPo> smpAccountPos = smpAccountRepository.findBySmpAccount(String.valueOf(reqVo.getUserId()));
        if (CollectionUtils.isEmpty(smpAccountPos)) {
            smpAccountPos = smpAccountRepository.getSmpAccountById(reqVo.getUserId());
        }
        if (CollectionUtils.isNotEmpty(smpAccountPos)) {
            SmpAccountPo smpAccountPo = smpAccountPos.get(0);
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
        // Returning an order's detail also polls the payment service for any payment that is
        // waiting.
        return queryOrderPayStatus(reqVo);
    }

    /**
     * Runs with no transaction (NOT_SUPPORTED). The fixed delay and first delay come from
     * timer.payLimit.millis.
     */
    @Override
    @Transactional(propagation = Propagation.NOT_SUPPORTED)
    @Scheduled(fixedDelayString = "${timer.payLimit.millis}", initialDelayString = "${timer.payLimit.millis}")
    public void timerTaskForPayLimit() {
        if (logger.isDebugEnabled()) {
            logger.debug("timerTaskForPayLimit begin");
        }
        // Order ids in the pay-deadline set whose deadline is at or before now, as raw bytes that
        // are turned into longs below.
        Set<byte[]> orderIdSet = orderRedisDao.getPayExpireOrderId(System.currentTimeMillis());
        if (orderIdSet != null) {
            for (byte[] idByte : orderIdSet) {
                Long orderId = RedisUtil.byteArrayToLong(idByte);
                try {
                    // The bean registered under this class's @Service name is fetched so that
                    // systemCancel runs through the proxy with its REQUIRES_NEW transaction.
                    OrderService os =
                            (OrderService) this.getBean(this.getClass().getAnnotation(Service.class).value());
                    os.systemCancel(orderId);
                    // An id leaves the set after systemCancel returns, whether or not the order
                    // was cancelled. An error keeps the id for the next run and sends a mail.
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

    /**
     * The request's orderId may be an internal id or the numeric part of an order code. Lookups
     * try the Redis code mapping, then the id itself, then "ZD" plus the number. A missing order
     * fails with 3502.
     */
    @Override
    public OrderPo confirmDelivery(IReceiptOrderReqVo reqVo) throws CommonException {
        logger.debug("Begin confirm delivery. \nOrderId: {}", reqVo.getOrderId());
        String strOrderId = reqVo.getOrderId().toString();
        OrderPo order = null;
        // 获取订单ID
        Long orderIdFromRedis = orderRedisDao.getOrderIdByOrderCode(strOrderId);
        if (orderIdFromRedis == null) {
            orderIdFromRedis = reqVo.getOrderId();
        }
        // 使用订单ID查询order信息
        try {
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
        // Only accepted orders (50) with no logistics record get one built from the request, after
        // which confirm moves them to 20. Any other order is returned unchanged.
        if (order.getStatus() == 50
            && CollectionUtils.isEmpty(order.getLogisticses())) {
            OrderLogisticsPo orderLogistics = new OrderLogisticsPo(); // 补全物流信息
            orderLogistics.setId(idService.nextId());
            orderLogistics.setOcsOrderNo(reqVo.getOcsOrderNo());
            orderLogistics.setLogisticsNo(reqVo.getLogisticsNo());
            orderLogistics.setLogisticsName(reqVo.getLogisticsName());
            // The request's createTime is in seconds. Example: 1000 becomes 1,000,000 ms.
            orderLogistics.setCreateTime(new Timestamp(reqVo.getCreateTime() * 1000L));
            orderLogistics.setOrderPo(order);
            orderLogisticsRepository.save(orderLogistics);
            // confirm reads the order id from the request, so it is replaced with the real id
            // before the call.
            reqVo.setOrderId(order.getId());
            confirm(reqVo);
        }
        return order;
    }

    /**
     * Applies an OMS status callback: the Nuomi status for type 1 orders, then logistics, then
     * rejected items, then cancel or confirm. A null message is logged and ignored, and an unknown
     * order code fails with 3502.
     */
    @Override
    public void orderReserve(MnsOrderReserveVo mnsOrderReserveVo) throws CommonException {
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
        handleLogistics(mnsOrderReserveVo, order);
        logger.debug("Finish handle logistics. orderId: {}", order.getId());
        // Partial or refused signing turns the rejected lines into refund items and marks the
        // refund as finished (20).
        if (logicStatus != null
            && (Objects.equals(logicStatus, IOms.LogicStatus.PART_SIGNED.getValue()) || Objects.equals(
                logicStatus, IOms.LogicStatus.REJECT_SIGNED.getValue()))) {
            List<MnsOrderRejectItemVo> rejectItemVos = mnsOrderReserveVo.getDeliveryRejectProductInfoVo();
            if (CollectionUtils.isNotEmpty(rejectItemVos)) {
                List<OrderRefundItemPo> refundItems =
                        Lists.transform(rejectItemVos, new MnsOrderRejectItemVoToOrderRefundItemPo(idService, order));
                orderRefundItemRepository.save(refundItems);
            }
            order.setRefundStatus(20);
            orderRepository.save(order);
        }
        // Errors from cancel, confirm or the save are logged and not rethrown, so the logistics
        // and refund changes made above are kept.
        try {
            if (Objects.equals(orderStatus, "active")) {
                // 接单
            } else if (Objects.equals(orderStatus, "dead")
                || (logicStatus != null && Objects.equals(logicStatus, IOms.LogicStatus.CANCEL.getValue()))) {
                // 取消
                OMSOrderDeadReqVo omsOrderDeadReqVo = new OMSOrderDeadReqVo(order.getId());
                // "dead" or a CANCEL logic status cancels the order through the normal cancel
                // path, using an OMS-built request.
                cancel(omsOrderDeadReqVo);
            } else if (Objects.equals(orderStatus, "finish")
                || (Objects.equals(logicStatus, IOms.LogicStatus.SIGNED.getValue()))) {
                // 订单状态已是 100 时不再确认
                if (order.getStatus() != 100) {
                    // "finish" or SIGNED confirms the order, moving 50 to 20 or 30 to 40, unless
                    // the order is already finished.
                    OMSOrderFinishReqVo omsOrderFinishReqVo = new OMSOrderFinishReqVo(order.getId());
                    confirm(omsOrderFinishReqVo);
                }
            } else if (Objects.equals(orderStatus, "outbound")) {
                // 发货
            } else if (Objects.equals(orderStatus, "single")) {
            }
            // Saves the order after any transition. cancel and confirm have already written their
            // own status changes through the repository.
            orderRepository.save(order);
        } catch (Exception e) {
            logger.error("Oms order reserve error. orderId: {}, mnsOrderReserveVo: {}", order.getId(),
                mnsOrderReserveVo, e);
        }
    }

    /**
     * Maps an OMS callback to the order's Nuomi status. Branch order matters: PART_SIGNED on an
     * order already in status 100 gives 1, because the finish branch is checked first. A null
     * logic status returns with no event; otherwise NuomiOrderEvent is published even if nothing
     * changed.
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
            // Shipping only moves nuomiStatus to 2 from 5 or 2, and only before the order reaches
            // status 100.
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
        CydalixTransactionManager.publishEvent(new NuomiOrderEvent(this, order));
    }

    /**
     * Runs for "single" messages or logic statuses at or above OUT_BOUND. The order's first
     * logistics record is reused, or a new one is made. Only non-blank fields overwrite, so a
     * partial message keeps the earlier values.
     */
    private void handleLogistics(MnsOrderReserveVo vo, OrderPo order) {
        if (Objects.equals(vo.getOrderStatus(), "single")
                || vo.getLogicStatus() != null && vo.getLogicStatus().intValue() >= IOms.LogicStatus.OUT_BOUND.getValue().intValue()) {
            OrderLogisticsPo logisticsPo = (OrderLogisticsPo) org.codelogger.utils.CollectionUtils.getFirstNotNullValue(order.getLogisticses());
            if (logisticsPo == null) {
                logisticsPo = new OrderLogisticsPo();
                logisticsPo.setId(idService.nextId());
                logisticsPo.setOrderPo(order);
            }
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
                // Once the record is SIGNED, a lower logic status is logged and ignored, so a late
                // message cannot move it back.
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
        // 60 and 65 are search-only statuses that mean refund status 10 and 20. They are swapped
        // in for the query and swapped back afterwards. A request that arrived with refundStatus
        // 10 or 20 leaves with status 60 or 65 set as well.
        if(reqVo.getStatus() != null && reqVo.getStatus().intValue() == 60){
            reqVo.setStatus(null);
            reqVo.setRefundStatus(10);
        }
        if(reqVo.getStatus() != null && reqVo.getStatus().intValue() == 65){
            reqVo.setStatus(null);
            reqVo.setRefundStatus(20);
        }
        if(StringUtils.isNoneBlank(reqVo.getUserMobile())){
            // Mobile filters shorter than 11 characters, or with no matching account, return an
            // empty list without running the query.
            if(reqVo.getUserMobile().length() < 11)
                return Lists.newArrayList();
            List<SmpAccountPo> userList = smpAccountRepository.findBySmpAccount(StringUtils.trimToEmpty(reqVo.getUserMobile()));
            if(!CollectionUtils.isNotEmpty(userList)){
                return Lists.newArrayList();
            }
            SmpAccountPo user = userList.get(0);
            if(user == null){
                return Lists.newArrayList();
            }
            reqVo.setUserId(user.getId());
        }
        // The page is sorted by createTime, newest first, and the total count is written into the
        // PageControl.
        Page<OrderPo> page = orderRepository.searchOrders(reqVo, pageControl2PageRequest(pc, new Sort(Sort.Direction.DESC, "createTime")));
        pc.setCount((int) page.getTotalElements());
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
        // A null order fails with IllegalArgumentException before the repository is called.
        if (order == null) {
            throw new IllegalArgumentException("OrderPo is null");
        }
        OrderPo orderSaved = orderRepository.save(order);
        return orderSaved;
    }

    @Override
    public OrderPaymentPo getOrderPayment(Long orderPaymentId) throws CommonException {
        // A missing payment uses the same 2602 error as a missing order.
        OrderPaymentPo orderPayment = orderPaymentRepository.findOne(orderPaymentId);
        if (orderPayment == null) {
            throw new CommonException("订单不存在", 2602);
        }
        return orderPayment;
    }

    @Override
    public OrderPaymentPo getOrderPaymentByOrderId(Long orderId) throws CommonException {
        // Returns the order's first payment. A missing order fails with 2602.
        OrderPo order = orderRepository.findOne(orderId);
        if (order == null) {
            throw new CommonException("订单不存在", 2602);
        }
        return order.getFirstOrderPaymentPo();
    }

    @Override
    public Set<Integer> getUserSupportPaymentType(Long shopId) throws CommonException {
        // The insertion order is kept: when loans are allowed the result is [XIMU, ALIPAY, WECHAT,
        // PAY_ON_DELIVERY]. Disabled ids are removed before the last three are added, so the
        // shop's disabled list can only drop XIMU.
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
            String[] arr = shop.getDisabledPaymentIds().split(",");
            for (String s : arr) {
                if (StringUtils.isNumeric(s)) {
                    result.remove(Integer.valueOf(s));
                }
            }
        }
        // 永远都不支持唐僧宝
        result.remove(IOrder.PaymentType.MOUTH);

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
        Integer cityCode = reqVo.getCityCode() != null ? reqVo.getCityCode() : 0;
        // The external buyer id, mobile and city code (0 when absent) are resolved to a local user
        // id, which is then set on the request for the checks in createOrder.
        Long userId = userService.findUserIdByBaidu(String.valueOf(buyerId), mobile, cityCode);
        reqVo.setUserId(userId);

        // step 2. 校验糯米限购
        validNuomiLimit(reqVo);
        // step 3. 创建order
        OrderPo order = this.createOrder(reqVo);
        // The Nuomi id → order id mapping is stored only after createOrder succeeds.
        orderRedisDao.addNuomiOrderId(reqVo.getId(), order.getId());
        return order.getId();
    }

    /**
     * Loads the buyer and shop like createOrder. While a limit period is active, each item
     * quantity is checked against the Redis counters for city, user, depot and product. The first
     * item over its limit fails with 9032.
     */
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
        // Only orders with a Nuomi status are pushed. The callback is signed with the current
        // timestamp. Success removes the order from the failed set and writes a success log; an
        // error while logging is swallowed.
        OrderPo order = orderRepository.findOne(orderId);
        if (order == null || order.getNuomiStatus() == null) {
            return false;
        }
        long timestamp = System.currentTimeMillis();
        NuomiOrderCallBackRespVo orderRespVo = new OrderPoToNuomiOrderCallBackRespVo(Signature.getSign(timestamp), Configure.appid, timestamp).apply(order);
        boolean isSuccess = NuomiUtil.syncOrderToNuomi(orderRespVo);
        if (isSuccess) {
            orderRedisDao.removeNuomiFailedOrderId(orderId);
            try {
                logNuomiSuccess(orderId, order.getNuomiStatus());
            } catch (Exception e) {
                logger.error("记录 nuomi 成功 日志 失败", e);
            }
        }
        return isSuccess;
    }

    @Override
    @Scheduled(cron = "${timer.nuomiStatement.cron}")
    public void syncNuomiOrderStatement() {
        // The cron is read from timer.nuomiStatement.cron, and the current date string is the
        // start of the statement range.
        String startTime = DateTool.getNowDate();
        syncNuomiOrderStatementByStartTime(startTime);
    }

    @Override
    public void syncNuomiOrderStatementByStartTime(String startTime) {
        // Lists.transform gives a lazy view, so each statement is converted while save walks
        // through it.
        List<NuomiOrderStatementVo> nuomiOrderStatementVos = NuomiUtil.syncNuomiOrderStatementByStartTime(startTime);
        if (CollectionUtils.isNotEmpty(nuomiOrderStatementVos)) {
            List<NuomiOrderStatementPo> nuomiOrderStatementPos = Lists.transform(
                    nuomiOrderStatementVos, new NuomiOrderStatementVoToNuomiOrderStatementPo());
            nuomiOrderStatementRepository.save(nuomiOrderStatementPos);
            logger.debug("保存糯米对账单成功.");
        }
    }

    @Override
    public List<OrderWithNuomiStatementRespVo> searchOrderWithNuomiStatement(IOrderQueryReqVo reqVo, PageControl pc) {
        // Returns an empty list, with PageControl left unchanged, when the page is empty or none
        // of its orders has a Nuomi id. Otherwise each order is paired with its statement through
        // a lazy view.
        Page<OrderPo> page = orderRepository.searchOrders(reqVo, pageControl2PageRequest(pc, new Sort(Sort.Direction.DESC, "createTime")));
        List<OrderPo> orders = page.getContent();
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
        // Only codes 1 to 5 are accepted. Any other value returns false without saving.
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
        // Any error, including a missing order, gives false instead of an exception.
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
        try {
            // If reading the ticket throws, a new ticket with a fresh id is made. The type is
            // always overwritten, and the title only when one is given.
            ticket = po.getTicket();
        } catch (Exception e) {
            ticket = new OrderTicketPo();
            ticket.setId(idService.nextId());
        }
        ticket.setOrderPo(po);
        ticket.setType(ticketType);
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
        // Syncable orders are converted for OMS and sent to "omsOrderCreatedQueue". Success clears
        // the failed mark; a CommonException adds the id to the retry set. Orders that cannot sync
        // are also cleared, and false is returned.
        if (orderPo.isCanSyncOms()) {
            try {
                UserRo userRo = userService.findUser(orderPo.getBuyerId());
                OMSOrderVo omsOrderVo = new OrderPoToOMSOrderVo(userRo, geoService, priceService).apply(orderPo);
                MQMessage msg = new MQMessage("omsOrderCreatedQueue", omsOrderVo, TimeUnit.SECONDS.toMillis(10), 5, null);
                mqService.sendMessage(msg);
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

    @Override
    @Scheduled(fixedDelayString = "${timer.omsFailedOrders.millis}", initialDelayString = "${timer.omsFailedOrders.millis}")
    public void putSyncOMSFailedOrderIdToMQ() {
        // Retries ids from the failed-OMS set. A failed send leaves the id for the next run.
        // Missing or non-syncable orders are removed.
        List<Long> orderIds = orderRedisDao.getSyncOMSFailedOrderIds();
        if (CollectionUtils.isNotEmpty(orderIds)) {
            for (Long orderId : orderIds) {

                OrderPo orderPo = orderRepository.findOne(orderId);
                if (orderPo != null && orderPo.isCanSyncOms()) {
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

    @Override
    @Scheduled(fixedDelayString = "${timer.omsFailedCancels.millis}", initialDelayString = "${timer.omsFailedCancels.millis}")
    public void putSyncCancelOrderToOMSFailedOrderToMQ() {
        // Retries failed OMS cancellations through "omsOrderCancelQueue". Missing orders are
        // removed, and failures stay for the next run.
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
        // Walks all orders page by page until the last page. pageSize must be at least 1, since
        // PageRequest refuses smaller sizes.
        Integer startPage = 0;
        Page<OrderPo> userPage = null;
        while (userPage == null || userPage.hasNext()) {
            logger.debug("Sync page {} of orders...", startPage);
            final Pageable page = new PageRequest(startPage++, pageSize);
            userPage = orderRepository.findAll(page);
            final List<OrderPo> content = userPage.getContent();
            for (OrderPo order : content) {
                final Timestamp createTime = order.getCreateTime();
                // 100 goes to the finished list and 50 to the accepted list. 10 and 20 are
                // recreated as new, flagged as not needing payment when payStatus is 30 or the
                // type is PAY_ON_DELIVERY. Other statuses are skipped.
                if (order.getStatus() == 100) {
                    orderRedisDao.finish(order.getBuyerId(), createTime == null ? System.currentTimeMillis() : createTime
                            .getTime(), order.getId());
                } else if (order.getStatus() == 50) {
                    orderRedisDao.accept(order.getBuyerId(), createTime == null ? System.currentTimeMillis() : createTime
                            .getTime(), order.getId());

                } else if (order.getStatus() == 10 ||
                        order.getStatus() == 20) {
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
        // The log is keyed by order id. isSyncToOMS and getSyncOmsOrders read these rows to tell
        // whether an order reached OMS.
        OMSOrderLogPo log = new OMSOrderLogPo();
        log.setId(orderId);
        log.setRequestId(requestId);
        log.setMessageId(messageId);
        log.setMessageBodyMd5(messageBodyMd5);
        log.setSuccessTime(DateTool.nowTimestamp());

        omsOrderLogRepository.save(log);
    }

    // Order code: "ZD" + yyMMdd + the day's sequence number from redis.
    private String getOrderCode() {
        // java.sql.Date prints yyyy-mm-dd. Removing the dashes gives yyyymmdd, and dropping two
        // characters gives yymmdd, which is also the key for the Redis daily counter.
        String dateStr = new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "").substring(2);
        Long orderId = orderRedisDao.getOrderCode(dateStr);
        return "ZD" + dateStr + ValueUtils.toString(orderId.longValue(), 6);
    }

    @Override
    public void logNuomiSuccess(Long orderId, Integer nuomiStatus) {
        // Keyed by order id, so a later success for the same order writes over the earlier
        // nuomiStatus.
        NuomiOrderLogPo log = new NuomiOrderLogPo();
        log.setId(orderId);
        log.setNuomiStatus(nuomiStatus);
        log.setSuccessTime(DateTool.nowTimestamp());

        nuomiOrderLogRepository.save(log);
    }

    @Override
    @Scheduled(fixedDelayString = "${timer.nuomiFailedOrders.millis}", initialDelayString = "${timer.nuomiFailedOrders.millis}")
    public void syncFailedNuomiOrders() {
        // Each failed id gets one push per run. Ids that fail again stay in the set for the next
        // run.
        final List<Long> orderIds = orderRedisDao.getSyncNuomiFailedOrderIds();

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
        // With no start, the range begins 1 ms after the epoch. An end date takes in that whole
        // day by adding 24 hours. With no end, the range ends now.
        Timestamp startTimestamp = new Timestamp(1L);
        if (StringUtils.isNotBlank(startTime)) {
            startTimestamp = new Timestamp(DateUtils.getDateFromString(startTime, "yyyy-MM-dd").getTime());
        }
        Timestamp endTimestamp = new Timestamp(System.currentTimeMillis());
        if (StringUtils.isNotBlank(endTime)) {
            endTimestamp = new Timestamp(DateUtils.getDateFromString(endTime, "yyyy-MM-dd").getTime() + TimeUnit.DAYS.toMillis(1L));
        }
        // Only orders paid, on delivery, not needing payment, or part-paid are exported, and each
        // gets a matching label below.
        List<Integer> payStatus = Lists.newArrayList();
        payStatus.add(20);
        payStatus.add(30);
        payStatus.add(50);
        payStatus.add(100);

        List<OrderPo> orders = orderRepository.findByStartTimeAndEndTimeAndOrderStatusGreatThanGivenStatusAndPayStatusIn(startTimestamp, endTimestamp, status, payStatus);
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
                // quantity × price is computed in integer cents and then divided into yuan.
                // Example: 3 × 1250 = 3750 → 37.5.
                Double price = op.getQuantity() * op.getPrice() / 100.00;
                vo.setPayCount(price.toString());
                // Rows are kept only for buyers with a positive id, and the buyer's mobile is
                // looked up for each row.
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
        return omsOrderLogRepository.exists(orderId);
    }

    @Override
    public List<OrderPo> getUserFirstOrdersBy(Timestamp starttime, Timestamp endtime) {
        // Accepted (50) orders in the window are grouped by buyer.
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
        // Buyers returned by filterFirstOrderUserIdsBy for the start time are excluded. Ids arrive
        // as Number and are turned into long so that contains matches the map keys.
        for (Number id : filterFirstOrderUserIdsBy(userIdOrderPoMap.keySet(), starttime)) {
            notRespUserIds.add(id.longValue());
        }

        for (Long userId : userIdOrderPoMap.keySet()) {
            if (!notRespUserIds.contains(userId)) {
                List<OrderPo> orderPoList = userIdOrderPoMap.get(userId);
                // Each remaining buyer gives up one order, the first in OrderPo's natural order.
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

        // Source 0 is a buyer request: the buyer is checked and images are kept. Source 1 records
        // the admin as operator and then accepts the application at once.
        if (reqVo.getSource() == 0) {
            validBuyer(order, reqVo);
        }
        if (!order.isCanApplyRefund()) {
            throw new CommonException("该订单不能申请售后", 904);
        }

        // A new application starts open (10), which getCurrentApplyRefundPo requires when it is
        // handled later.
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

        // Refund status 5 means submitted. handleRefund refuses 5, so the source 1 path raises it
        // to 10 on the same object before handing over.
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
            // Reason codes 1, 2 and 3 get their own text, and any other code gets a generic text.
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
        // Status 1 accepts the application (refund 10). Status 0 refuses it (refund 15) and closes
        // the application. Other values only record the operator. The order's current refund
        // status is not checked.
        OrderPo order = orderRepository.findOne(reqVo.getOrderId());

        OrderApplyRefundPo applyRefundPo = getCurrentApplyRefundPo(reqVo.getOrderId());

        applyRefundPo.setOperator(reqVo.getAdmin());
        applyRefundPo.setOperateTime(DateTool.nowTimestamp());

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
        // Forces refund status 20 and closes the open application. Unlike handleRefund's finish
        // branch, the order status and refund items are left as they are.
        OrderPo order = orderRepository.findOne(orderId);

        OrderApplyRefundPo applyRefundPo = getCurrentApplyRefundPo(orderId);

        order.setRefundStatus(20);
        order.setStatusMsg("售后完成");
        order.setStatusDesc(RefundDesc.FINISH_REFUND.getDescription());

        applyRefundPo.setStatus(0);

        orderApplyRefundRepository.save(applyRefundPo);
        orderRepository.save(order);
    }

    /**
     * Takes the newest application by createTime. It must exist (9070) and be open, meaning null
     * or 10; otherwise the call fails with 9071.
     */
    private OrderApplyRefundPo getCurrentApplyRefundPo(Long orderId) throws CommonException {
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

        // Applications come newest first. The order is taken from the newest one, or loaded
        // directly, and a missing order fails with 2602.
        List<OrderApplyRefundPo> applyRefunds = orderApplyRefundRepository.findByOrderPoIdOrderByCreateTimeDesc(orderId);

        OrderApplyRefundPo applyRefundPo = (OrderApplyRefundPo) org.codelogger.utils.CollectionUtils.getFirstNotNullValue(applyRefunds);

        OrderPo order;
        if (applyRefundPo != null && applyRefundPo.getOrderPo() != null) {
            order = applyRefundPo.getOrderPo();
        } else {
            order = orderRepository.findOne(orderId);
        }
        if (order == null) {
            throw new CommonException("订单不存在", 2602);
        }
        // Refund items of all applications are loaded at once and handed to each application's
        // view, which picks out its own. No applications gives an empty list.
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
        // Only ASC gives ascending order. DESC and null both give newest first.
        if (sortDirection == Sort.Direction.ASC) {
            return orderApplyRefundRepository.findByOrderPoIdOrderByCreateTimeAsc(orderId);
        } else {
            return orderApplyRefundRepository.findByOrderPoIdOrderByCreateTimeDesc(orderId);
        }
    }

    @Override
    public List<OrderApplyRefundPo> searchRefunds(IOrderRefundQueryReqVo reqVo, PageControl pc) {
        // The page is sorted by createTime, newest first, and the total count goes into the
        // PageControl.
        Page<OrderApplyRefundPo> page = orderApplyRefundRepository.searchRefunds(reqVo, pageControl2PageRequest(pc, new
                Sort(Sort.Direction.DESC, "createTime")));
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
            // The key is province id followed directly by depot name, for example 11 and "East" →
            // "11East". Rows with the same key overwrite one another.
            depotShopOrderStatisticResultVoMap.put(String.format("%s%s", depotShopOrderStatisticResultVo.getProvinceId(), depotShopOrderStatisticResultVo.getDepotName()), depotShopOrderStatisticResultVo);
        }

        return depotShopOrderStatisticResultVoMap;
    }

    @Override
    public Map<String, DailyStatRecordResultVo> getDailyStatRecordsBy(Date day) {
        Map<String, DailyStatRecordResultVo> dailyStatRecordResultVoMap = Maps.newHashMap();
        List<DailyStatRecordResultVo> dailyStatRecordResultVos = orderRepository.getDailyStatRecordBy(day);
        for (DailyStatRecordResultVo dailyStatRecordResultVo : dailyStatRecordResultVos) {
            // The key is day, province id and shop type id joined by underscores. Later rows with
            // the same key overwrite earlier ones.
            dailyStatRecordResultVoMap.put(String.format("%s_%s_%s", dailyStatRecordResultVo.getdDay(), dailyStatRecordResultVo.getProvinceId(), dailyStatRecordResultVo.getShopTypeId()), dailyStatRecordResultVo);
        }
        return dailyStatRecordResultVoMap;
    }

    @Override
    public List<OrderPo> getOrderByInviterCode(String inviterCode, Timestamp startTime, Timestamp endTime, PageControl pc) {
        logger.debug("find order with invater:[{}]", inviterCode);
        DepotEmployeePo depotEmployeePo = depotEmployeeRepository.findOne(inviterCode);
        List<OrderPo> postOrders = new ArrayList<OrderPo>();
        List<ShopPo> shops = null;
        // Needs a depot employee whose id is the inviter code, and the code must not be empty.
        // Otherwise the result is an empty list.
        if (depotEmployeePo != null && (!"".equals(inviterCode))) {
            shops = shopService.findshopByInviterCode(inviterCode);
            Set<Long> shopIds = Sets.newHashSet();
            for (ShopPo shopo : shops) {
                shopIds.add(shopo.getId());
            }
            // Accepted (50) orders of the shops this code invited, sorted by id newest first. The
            // page content is returned, and the total goes into the PageControl.
            Page<OrderPo> preOrders = orderRepository.getOrdersLimitedBy(50, shopIds, startTime, endTime,
                    pageControl2PageRequest(pc, new Sort(Sort.Direction.DESC, "id")));

            Map<Long, String> map = new HashMap<Long, String>();
            for (ShopPo shop : shops) {
                map.put(shop.getId(), shop.getInviterCode());
            }

            for (OrderPo o : preOrders) {
                String code = map.get(o.getShopId());
                if (code != null && (!"".equals(code)) && code.equals(inviterCode)) {
                    postOrders.add(o);
                }
            }

            pc.setCount((int) preOrders.getTotalElements());
            return preOrders.getContent();
        }
        return new ArrayList<OrderPo>();
    }

    public List<OrderPo> getFirstOrderByInviterCode(String inviterCode) {
        logger.debug("find firstOrder with invater:[{}]", inviterCode);
        // Looks at every buyer's first order from just after the epoch up to now, then keeps those
        // whose shop in the Redis cache has this inviter code.
        Timestamp startTime = new Timestamp(1);
        Timestamp endTime = DateTool.nowTimestamp();
        List<OrderPo> preOrders = getUserFirstOrdersBy(startTime, endTime);
        List<OrderPo> postOrders = new ArrayList<OrderPo>();
        for (OrderPo po : preOrders) {
            ShopRo ro = shopRedisDao.findOne(po.getShopId());
            if (ro != null && ro.getInviterCode() != null && ro.getInviterCode().equals(inviterCode)) {
                postOrders.add(po);
            }
        }
        return postOrders;
    }

    @Override
    public List<InviteStatisticResultVo> findInviteStatisticBy(Timestamp startTime, Timestamp endTime, Map<String, Object> searchParams) {
        return orderRepository.findInvitorStatisticBy(startTime, endTime, searchParams);
    }

    @Override
    public boolean isFirstOrder(Long userId, Long orderId) {
        return orderRepository.isFirstOrder(userId, orderId);
    }


    @Override
    public void saveFailedNuomiOrder(NuomiCreateOrderReqVo reqVo, IOrder.NuomiFailedOrderType failedType, String message) {
        // The resolved user id is cleared before serializing, so the stored JSON keeps the
        // original request. reCreateNuomiOrder reads that JSON and createNuomiOrder resolves the
        // user again. The row is keyed by the Nuomi id.
        reqVo.setUserId(null);
        logger.debug("开始保存糯米失败订单: {}", reqVo);
        NuomiFailedOrderPo nuomiFailedOrder = new NuomiFailedOrderPo();
        nuomiFailedOrder.setId(reqVo.getId());
        nuomiFailedOrder.setNuomiBuyerId(reqVo.getBuyerId());
        nuomiFailedOrder.setMobile(reqVo.getConsignee().getMobile());
        nuomiFailedOrder.setType(failedType.getValue());
        nuomiFailedOrder.setCreateTime(reqVo.getCreateTime());
        String json = JsonUtil.obj2Json(reqVo);
        nuomiFailedOrder.setJson(json);
        nuomiFailedOrder.setMessage(message);

        nuomiFailedOrderRepository.save(nuomiFailedOrder);
        logger.debug("保存糯米失败订单成功, 订单ID: {}", reqVo.getId());
    }

    @Override
    public List<NuomiFailedOrderVo> searchNuomiFailedOrders(INuomiFailedOrderQueryReqVo reqVo, PageControl pc) {
        Page<NuomiFailedOrderPo> page = nuomiFailedOrderRepository
                .searchNuomiFailedOrders(reqVo, pageControl2PageRequest(pc, new Sort(Sort.Direction.DESC, "createTime")));
        List<NuomiFailedOrderPo> nuomiFailedOrders = page.getContent();
        if (CollectionUtils.isEmpty(nuomiFailedOrders)) {
            return Lists.newArrayList();
        }
        // The list view is built without depotProductService, while getNuomiFailedOrder passes
        // one. An empty page returns early and leaves the PageControl unchanged.
        List<NuomiFailedOrderVo> failedOrderVos = Lists.transform(nuomiFailedOrders, new NuomiFailedOrderPoToNuomiFailedOrderVo(null));
        pc.setCount((int) page.getTotalElements());
        pc.setList(failedOrderVos);
        return failedOrderVos;
    }

    @Override
    public NuomiFailedOrderVo getNuomiFailedOrder(Long nuomiId) {
        NuomiFailedOrderPo nuomiFailedOrderPo = nuomiFailedOrderRepository.findOne(nuomiId);
        // syncNuomi says whether pushNuomiFailedOrder has already logged a successful push for
        // this id.
        boolean isExist = nuomiFailedOrderLogRepository.exists(nuomiId);
        NuomiFailedOrderVo nuomiFailedOrderVo = new NuomiFailedOrderPoToNuomiFailedOrderVo(depotProductService).apply(nuomiFailedOrderPo);
        if (nuomiFailedOrderVo != null) {
            nuomiFailedOrderVo.setSyncNuomi(isExist);
        }
        return nuomiFailedOrderVo;
    }

    @Override
    public Long reCreateNuomiOrder(Long nuomiId, String operator) throws CommonException {
        NuomiFailedOrderPo nuomiFailedOrderPo = nuomiFailedOrderRepository.findOne(nuomiId);
        if (nuomiFailedOrderPo == null) {
            throw new CommonException("糯米订单不存在", 2602);
        }
        NuomiCreateOrderReqVo reqVo = JsonUtil.json2Obj(nuomiFailedOrderPo.getJson(), NuomiCreateOrderReqVo.class);
        // failed = true makes validProduct skip product checks. The order is recreated as
        // online-paid (100), and createNuomiOrder returns an existing order if the id is already
        // mapped.
        reqVo.setFailed(true);

        reqVo.setPaymentType(IOrder.PaymentType.PAY_ONLINE);
        reqVo.setPayStatus(100);

        logger.debug("Begin to reCreate nuomi order. \n{}", reqVo);

        Long orderId = createNuomiOrder(reqVo);//重建订单

        logger.debug("Finished reCreate nuomi order. orderId: {}", orderId);

        // The failed record is marked handled (10) with the operator and time once an order id
        // comes back.
        if(orderId != null) {
            nuomiFailedOrderPo.setStatus(10);
            nuomiFailedOrderPo.setOperator(operator);
            nuomiFailedOrderPo.setOperateTime(DateTool.nowTimestamp());
            nuomiFailedOrderRepository.save(nuomiFailedOrderPo);
        }

        return orderId;
    }

    @Override
    public boolean pushNuomiFailedOrder(Long nuomiId) {
        boolean isSucceed = false;
        Timestamp nowTimestamp = DateTool.nowTimestamp();

        NuomiFailedOrderPo nuomiFailedOrderPo = nuomiFailedOrderRepository.findOne(nuomiId);

        if (nuomiFailedOrderPo != null) {
            // Sends a type 3 callback for the failed Nuomi order, signed with the current time. A
            // success is logged so getNuomiFailedOrder can report it.
            NuomiOrderCallBackRespVo orderRespVo = new NuomiOrderCallBackRespVo(Signature.getSign(nowTimestamp.getTime()), Configure.appid, nowTimestamp.getTime());
            orderRespVo.setOrderId(nuomiId);
            orderRespVo.setUserId(nuomiFailedOrderPo.getNuomiBuyerId());
            orderRespVo.setType(3);

            isSucceed = NuomiUtil.syncOrderToNuomi(orderRespVo);

            if (isSucceed) {
                NuomiFailedOrderLogPo log = new NuomiFailedOrderLogPo();
                log.setNuomiId(nuomiId);
                log.setSuccessTime(nowTimestamp);
                nuomiFailedOrderLogRepository.save(log);
            }
        }

        return isSucceed;
    }

    @Override
    public List<OrderVoucherStatisticResultVo> getOrderVoucherStatsBy(Map<String, Object> searchParams) {
        return orderRepository.findOrderVoucherStatistic(searchParams);
    }

    @Override
    public List<UserRecommendOrderedStatisticResultVo> findUserRecommendOrderedStatisticBy(Timestamp startTime, Timestamp endTime, Map<String, Object> searchParams) {
        return orderRepository.findUserRecommendOrderedStatisticBy(startTime, endTime, searchParams);
    }

    @Override
    public Integer getSalesVolumeByProductIdAndDateBetweenAndStatusIn(Long productId, Timestamp startTime, Timestamp endTime, List<Integer> statusList) {
        return orderRepository.getSalesVolumeByProductIdAndDateBetweenAndStatusIn(productId, startTime, endTime, statusList);
    }

    @Override
    public Integer getSalesVolumeByProductIdAndSalePriceEqualAndDateBetweenAndStatusIn(Long productId, Integer salePrice, Timestamp startTime, Timestamp endTime, List<Integer> statusList) {
        return orderRepository.getSalesVolumeByProductIdAndSalePriceEqualAndDateBetweenAndStatusIn(productId, salePrice, startTime, endTime, statusList);
    }

    private Integer getProductCountByUserIdAndProductId(Long userId, Long productId, Timestamp startTime, Timestamp endTime, List<Integer> statusList) {
        // Sums the quantity of this product across the user's orders in the window and in the
        // given statuses. validOrderItemPeriodLimit adds the new request to this figure.
        Integer count = orderRepository.getProductCountByUserIdAndProductIdAndDateBetweenAndStatusIn(userId, productId, startTime, endTime, statusList);
        logger.debug("查询到用户[{}] 从 {} 到 {} 针对 商品[{}] 的购买数量为 [{}].", userId, startTime, endTime, productId, count);
        return count;
    }


    @Override
    public OrderPo findOrderByOrderCode(String orderCode) {
        return orderRepository.findByOrderCode(orderCode);
    }

    @Override
    public List<Long> findSuccessOrderIdByShopId(Long shopId) {
        return orderRepository.findSuccessOrderIdByShopId(shopId);
    }

    @Override
    public List<OrderPo> findSuccessOrderByShopId(Long shopId) {
        return orderRepository.findSuccessOrderByShopId(shopId);
    }

    @Override
    public List<OrderPo> findOrderByShopId(Long shopId) {
        return orderRepository.findOrderByShopId(shopId);
    }

    @Override
    public OrderConfigRo getOrderConfig() {
        return orderConfigRedisDao.get();
    }

    @Override
    public OrderConfigRo saveOrderConfig(OrderConfigVo reqVo) {
        // Loads the Redis config, or starts a new one. All seven fields are replaced from the
        // request, nulls included, and the result is saved back.
        OrderConfigRo orderConfig = getOrderConfig();
        if (orderConfig == null) {
            orderConfig = new OrderConfigRo();
        }
        orderConfig.setAndroidVersionCompareStrategy(reqVo.getAndroidVersionCompareStrategy());
        orderConfig.setAndroidAppVersion(reqVo.getAndroidAppVersion());
        orderConfig.setAndroidOrderStatus(reqVo.getAndroidOrderStatus());
        orderConfig.setIosVersionCompareStrategy(reqVo.getIosVersionCompareStrategy());
        orderConfig.setIosAppVersion(reqVo.getIosAppVersion());
        orderConfig.setIosOrderStatus(reqVo.getIosOrderStatus());
        orderConfig.setOrderAbleMessage(reqVo.getOrderAbleMessage());
        orderConfigRedisDao.save(orderConfig);
        return orderConfig;
    }

    @Override
    public List<OrderSyncOmsStatusVo> getSyncOmsOrders(IOrderQueryReqVo reqVo, PageControl pc) {
        // Uses searchOrders, so the pseudo statuses 60 and 65 and the mobile filter apply, and the
        // PageControl gets the total.
        List<OrderPo> orderPos = searchOrders(reqVo, pc);
        List<OrderSyncOmsStatusVo> orderSyncOmsStatusVos = Lists.newArrayList();
        if(CollectionUtils.isNotEmpty(orderPos)) {
            List<Long> orderIds =  Lists.newArrayList();
            List<String> orderCodes =  Lists.newArrayList();
            for(OrderPo orderPo : orderPos) {
                orderIds.add(orderPo.getId());
                orderCodes.add(orderPo.getOrderCode());
            }
            List<OMSOrderLogPo> omsOrderLogPos = omsOrderLogRepository.findAll(orderIds);
            List<MnsOrderReservePo> mnsOrderReservePos = mnsOrderReserveRepository.findByOrderBnInOrderByTimestampAsc(orderCodes);
            Map<String, MnsOrderReservePo> orderBnToMnOrderReservePo = Maps.newHashMap();
            // Callbacks arrive oldest first and are merged per order code, and a later non-blank
            // field replaces the earlier one. Example: "active" and then a callback with only a
            // logic status give "active" together with that logic status.
            for(MnsOrderReservePo mnsOrderReservePo : mnsOrderReservePos) {
                MnsOrderReservePo filteredMnsOrderReservePo = orderBnToMnOrderReservePo.get(mnsOrderReservePo.getOrderBn());
                if(null == filteredMnsOrderReservePo) {
                    filteredMnsOrderReservePo = new MnsOrderReservePo();
                    filteredMnsOrderReservePo.setOrderBn(mnsOrderReservePo.getOrderBn());
                }
                if(StringUtils.isNotBlank(mnsOrderReservePo.getOrderStatus())) {
                    filteredMnsOrderReservePo.setOrderStatus(mnsOrderReservePo.getOrderStatus());
                }
                if(null != mnsOrderReservePo.getLogicStatus()) {
                    filteredMnsOrderReservePo.setLogicStatus(mnsOrderReservePo.getLogicStatus());
                }
                if(StringUtils.isNotBlank(mnsOrderReservePo.getLogicCompanyName())) {
                    filteredMnsOrderReservePo.setLogicCompanyName(mnsOrderReservePo.getLogicCompanyName());
                }
                if(StringUtils.isNotBlank(mnsOrderReservePo.getLogicBn())) {
                    filteredMnsOrderReservePo.setLogicBn(mnsOrderReservePo.getLogicBn());
                }
                orderBnToMnOrderReservePo.put(filteredMnsOrderReservePo.getOrderBn(), filteredMnsOrderReservePo);
            }
            for(OrderPo orderPo : orderPos) {
                OrderSyncOmsStatusVo orderSyncOmsStatusVo = new OrderSyncOmsStatusVo();
                orderSyncOmsStatusVo.setId(orderPo.getId());
                orderSyncOmsStatusVo.setCreateTime(orderPo.getCreateTime());
                orderSyncOmsStatusVo.setOrderCode(orderPo.getOrderCode());
                orderSyncOmsStatusVo.setOrderStatus(orderPo.getStatus());
                // Only accepted (50) orders are marked as syncable. An OMS log row for the order
                // sets the synced flag and its time.
                orderSyncOmsStatusVo.setSyncable(orderPo.getStatus() == 50);
                for(OMSOrderLogPo omsOrderLogPo : omsOrderLogPos){
                    if (Objects.equals(orderPo.getId(), omsOrderLogPo.getId())) {
                        orderSyncOmsStatusVo.setSyncStatus(true);
                        orderSyncOmsStatusVo.setSuccessTime(omsOrderLogPo.getSuccessTime());
                    }
                }
                MnsOrderReservePo mnsOrderReservePo = orderBnToMnOrderReservePo.get(orderPo.getOrderCode());
                if(null != mnsOrderReservePo) {
                    orderSyncOmsStatusVo.setOmsOrderStatus(mnsOrderReservePo.getOrderStatus());
                    orderSyncOmsStatusVo.setLogicStatus(mnsOrderReservePo.getLogicStatus());
                    orderSyncOmsStatusVo.setLogicCompanyName(mnsOrderReservePo.getLogicCompanyName());
                    orderSyncOmsStatusVo.setLogicBn(mnsOrderReservePo.getLogicBn());
                }
                orderSyncOmsStatusVos.add(orderSyncOmsStatusVo);
            }
        }
        // Sorts the final list by createTime, newest first, whatever order searchOrders returned.
        Collections.sort(orderSyncOmsStatusVos, new Comparator<OrderSyncOmsStatusVo>() {
            @Override
            public int compare(OrderSyncOmsStatusVo o1, OrderSyncOmsStatusVo o2) {
                return Long.compare(o2.getCreateTime().getTime(), o1.getCreateTime().getTime());
            }
        });
        return orderSyncOmsStatusVos;
    }

	@Override
	@Scheduled(fixedDelayString = "${timer.finishedOrderStock.millis}", initialDelayString = "${timer.finishedOrderStock.millis}")
	public void flushFinishedOrderStockInRedis() {
		logger.debug("开始清除Redis中订单锁定库存数据.");
		// Looks at orders finished (100) in the last 7 days and clears their Redis stock record.
		// Orders without a record are skipped.
		Timestamp from = new Timestamp(DateTool.beforeDays(7));
		Timestamp to = DateTool.nowTimestamp();
		List<OrderPo> orders = this.orderRepository.findByStatusAndCreateTimeBetween(100, from, to);
		if (CollectionUtils.isNotEmpty(orders)) {
			logger.debug("完成订单数量: {}", orders.size());
			for (OrderPo order : orders) {
				OrderStockRo orderStockRo = this.orderRedisDao.findOne(order.getOrderCode());
				if (orderStockRo != null) {
					for (OrderItemPo orderItemPo : order.getItems()) {
						Integer orderDepotBlockedQuantity = this.orderRedisDao.getOrderDepotQuantity(order.getOrderCode(), orderStockRo.getMcuCode(), orderItemPo.getCenterId());
						// The record is deleted as soon as one item has no blocked quantity at its
						// mcu code and, when a warehouse is set, none at the warehouse.
						if (ValueUtils.getValue(orderDepotBlockedQuantity) == 0
								&& (StringUtils.isBlank(orderStockRo.getWarehouseBn())
								|| ValueUtils.getValue(this.orderRedisDao.getOrderDepotQuantity(order.getOrderCode(), orderStockRo.getWarehouseBn(), orderItemPo.getCenterId())) == 0)) {
							this.orderRedisDao.delete(order.getOrderCode());
						}
					}
				}
				logger.debug("完成Redis订单锁定库存数据, 订单编号: {}", order.getOrderCode());
			}
		}
		logger.debug("完成清除Redis中订单锁定库存数据.");
	}

	/**
     * 根据电商分页获取订单
     *
     * @param reqVo 分页请求参数
     * @return
     */
	@Override
	public List<OrderPo> getAllOrderIds(CommonPageReqVoBindUserId reqVo) {
		// Pages the user's order ids from Redis by lastFlag and pageSize, then loads the orders.
		// With no ids the result is null.
		List<Long> ids = this.orderRedisDao.getAllOrderIds(reqVo.getUserId(), reqVo.getLastFlag(),
				reqVo.getPageSize());
		//根据id 集合 获取对应订单信息
		List<OrderPo> pos = this.listOrderPoByIds(ids);
		return pos;
	}


	@Override
	public List<Long> productItems(ICreateOrderReqVo reqVo) {
		// Product ids in request order. A product listed twice appears twice.
		List<Long> productItems = Lists.newArrayList();
		List<? extends ICreateOrderItemVo> itemsReqVo = reqVo.getItems();
		for (ICreateOrderItemVo createOrderItemReqVo : itemsReqVo) {
			productItems.add(createOrderItemReqVo.getProductId());
		}

		return productItems;
	}

	@Override
	public OrderVo getOrderVo(Long orderId) {
		// Builds "name*quantity瓶," for each item, keeping the trailing comma. Example:
		// "A*2瓶,B*1瓶,".
		List<OrderItemVo> vos = this.getOrderItemVos(orderId);
		StringBuffer sb = new StringBuffer();
		for (OrderItemVo orderItemVo : vos) {
			sb.append(orderItemVo.getName());
			sb.append("*");
			sb.append(orderItemVo.getQuantity());
			sb.append("瓶,");
		}
		OrderVo orderVo = this.orderRepository.getOrderVo(orderId);
		orderVo.setProductName(sb.toString());
		return orderVo;
	}

	/**
	 * 面向引航的订单返回
	 *
	 * @param orderId
	 * @return
	 */
	@Override
	public OrderVo getYhOrderVo(Long orderId) {
		// Same product text as getOrderVo, and the item list is attached to the result as well.
		List<OrderItemVo> vos = this.getOrderItemVos(orderId);
		StringBuffer sb = new StringBuffer();
		for (OrderItemVo orderItemVo : vos) {
			sb.append(orderItemVo.getName());
			sb.append("*");
			sb.append(orderItemVo.getQuantity());
			sb.append("瓶,");
		}
		OrderVo orderVo = this.orderRepository.getOrderVo(orderId);
		orderVo.setOrderItems(vos);
		orderVo.setProductName(sb.toString());
		return orderVo;
	}

	@Override
	public List<OrderItemVo> getOrderItemVos(Long orderId) {
		return this.orderRepository.getOrderItemVos(orderId);
	}

	@Override
	public boolean updateSellerNote(Long id, String sellerNote) throws CommonException {
		// Any error, including a missing order, gives false.
		try {
			OrderPo po = this.orderRepository.findOne(id);
			po.setSellerNote(sellerNote);
			this.orderRepository.save(po);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public List<BackMoneyBillVo> findAllBackMoneyList(BackMoneyBillVo billVo) {
		return this.orderRepository.findAllBackMoneyList(billVo);
	}

	/**
	 * 更新退款申请订单返款中状态
	 *
	 * @param refundId
	 */
	@Override
	@Transactional
	public void updateOrderRefundApplyBackStatus(Long refundId) {
		// Resets backAmtStatus to 0; handleRefund set it to 1 when it recorded a refund amount.
		OrderApplyRefundPo applyRefundPo = orderApplyRefundRepository.findOne(refundId);
		applyRefundPo.setBackAmtStatus(0);
		orderApplyRefundRepository.save(applyRefundPo);
	}

	@Override
	@Transactional
	public void updateImsInfo2OrderInfo(OrderInfoTransforVo tranforVo) {
		// Shipped counts from IMS are applied only while the order status is 20 or lower, or null.
		// Later states and missing orders are logged and left alone.
		OrderPo po = orderRepository.findByOrderCode(tranforVo.getOrderNo());

		if (po != null) {
			Integer status = po.getStatus();
			if (status != null && status > 20) {
				logger.error("处理Ims经销商出库数量请求忽略，原因，当前订单状态不允许Ims请求操作，当前订单状态={}，请求参数={}", status, FastJsonUtils.toJson(tranforVo));
				return;
			}
			orderRepository.updateOrderSendNunInfo(tranforVo.getOrderNo(), tranforVo.getSendedCount(), tranforVo.getOrderStatusEnum().getCode());
		} else {
			logger.error("处理Ims经销商出库数量出错，错误原因：订单不存在，当前参数={}", FastJsonUtils.toJson(tranforVo));
		}
	}

	@Override
	@Transactional
	public void updateOrderConfirm(String orderNo) throws Exception {
		// Only orders in 20 or 30 can be marked signed for. A missing order fails with 2602, and
		// any other status with 2607.
		OrderPo po = orderRepository.findByOrderCode(orderNo);
		if (po == null) {
			throw new CommonException("订单不存在", 2602);
		}
		Integer status = po.getStatus();
		if (status == null || (status != 20 && status != 30)) {
			throw new CommonException("当前订单不能确认收货", 2607);
		}

		orderRepository.updateOrderSignNunInfo(orderNo);
	}


	@Override
	@Transactional
	public void updateBarcodeNum2OrderInfo(String orderNo, List<OutStoreBcodeRpcVo> voList) throws CommonException {
		// Scanning is refused for a null status or 50. The box count recorded is the number of
		// scanned barcodes.
		OrderPo po = orderRepository.findByOrderCode(orderNo);
		if (po == null) {
			throw new CommonException("订单不存在", 2602);
		}
		Integer status = po.getStatus();
		Long buyerId = po.getBuyerId();
		if (status == null || status == 50) {
			throw new CommonException("当前订单不能进行扫码操作", 2607);
		}
		SmpAccountPo smpAccountPo = null;
		List<SmpAccountPo> smpAccountPos = smpAccountRepository.getSmpAccountById(buyerId);
		if (CollectionUtils.isNotEmpty(smpAccountPos)) {
			smpAccountPo = smpAccountPos.get(0);
		}
		logger.info("更新本地已扫码数量，参数orderNo={},BoxNum={}", orderNo, voList.size());
		orderRepository.updateOrderBoxSignedNum(orderNo, voList.size());
		TerminalSaveReqVo reqVo = new TerminalSaveReqVo();
		reqVo.setOrderNo(orderNo);
		// 正常数据
		List<OutStoreBcodeRpcVo> normalList = Lists.newArrayList();
		// 异常数据
		List<BcodeExcptionRpcVo> excptionList = Lists.newArrayList();
		// Each barcode gets the order's dealer and code, and zStatus "2". Flag "0" is a normal
		// scan. Any other flag, null included, becomes an exception record carrying the buyer's
		// terminal details when the account exists.
		for (OutStoreBcodeRpcVo vo : voList) {
			vo.setCrdat(new Date());
			vo.setKunnr(po.getDealerCode());
			vo.setKunnrName(po.getDealerName());
			vo.setTvbeln(po.getOrderCode());
			vo.setzStatus("2");
			if (StringUtils.equals("0", vo.getExceptionFlag())) {
				normalList.add(vo);
			} else {
				BcodeExcptionRpcVo evo = new BcodeExcptionRpcVo();
				evo.setBarcode(vo.getBarcode());
				evo.setKunnr(vo.getKunnr());
				evo.setKunnrName(vo.getKunnrName());
				evo.setMaktx(vo.getMaktx());
				evo.setMatnr(vo.getMatnr());
				evo.setRpdat(new Date());
				evo.setYmblnr(null);
				evo.setChType("1");
				evo.setMess("不属于该经销商");
				evo.setPoint("");
				evo.setOrderNo(orderNo);
				evo.setCustomerFlag("1");
				if (smpAccountPo != null) {
					evo.setTerminalCode(smpAccountPo.getSmpCode());
					evo.setTerminalName(smpAccountPo.getSmpName());
				}
				excptionList.add(evo);
			}
		}
		reqVo.setExcptionList(excptionList);
		reqVo.setNormalList(normalList);
		logger.info("调用Ims扫码提交结果参数={}", FastJsonUtils.toJson(reqVo));
		// Both lists go to IMS in one call after the local box count is written.
		scanCodeValidateRpcService.saveOutStoreBcodeForTerminal(reqVo);

	}

	@Override
	@Transactional
	public void updateSyncImsStatus(Long orderId, Integer boxNum) {
		orderRepository.updateSyncImsStatus(orderId, boxNum);
	}

	/**
	 * 推送订单同步到IMS
	 */
	@Transactional
	@Override
	public void syncToIMS(OrderPo order, int time) {
		logger.info("进入监听器======================{}", FastJsonUtils.toJson(order));
		if (logger.isDebugEnabled()) {
			logger.debug("同步订单信息到ims,订单信息={}", FastJsonUtils.toJson(order));
		}
		try {
			TerminalOrderVo terminalOrderVo = new TerminalOrderVo();
			OrderConsigneePo orderConsigneePo = order.getConsignee();
			if (orderConsigneePo != null) {
				terminalOrderVo.setAddress(orderConsigneePo.getAddress());
				// Uses the phone number when there is one, otherwise the mobile.
				terminalOrderVo.setTel(org.apache.commons.lang.StringUtils.isEmpty(orderConsigneePo.getTel()) ? orderConsigneePo.getMobile() : orderConsigneePo.getTel());
				terminalOrderVo.setRtperson(orderConsigneePo.getName());
			}
			terminalOrderVo.setNotes(order.getDescription());
			OrderTicketPo orderTicketPo = null;
			// 发票可能为空
			try {
				// Reading the ticket can throw, so it is read inside its own try and a failure
				// just leaves the invoice fields empty.
				orderTicketPo = order.getTicket();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (orderTicketPo != null) {
				terminalOrderVo.setInvoicehd(orderTicketPo.getTitle());
				terminalOrderVo.setDutyPay(orderTicketPo.getTicketCode());
			}
			terminalOrderVo.setStkunnr(order.getDealerCode());
			terminalOrderVo.setStname(order.getDealerName());
			terminalOrderVo.setTdSigned(0);//已经签收箱数
			terminalOrderVo.setTdSwepted(0);//已经扫码箱数
			terminalOrderVo.setTdWarehoused(0);//总共入库数
			Long buyerId = order.getBuyerId();
			List<SmpAccountPo> smpAccountPoList = smpAccountRepository.getSmpAccountById(buyerId);
			SmpAccountPo smpAccountPo = null;
			if (CollectionUtils.isNotEmpty(smpAccountPoList)) {
				smpAccountPo = smpAccountPoList.get(0);
			}
			if (smpAccountPo != null) {
				terminalOrderVo.setRtcode(smpAccountPo.getSmpCode());
				terminalOrderVo.setRtkunnr(smpAccountPo.getSmpName());
				terminalOrderVo.setRtname(smpAccountPo.getLinkUser());
				terminalOrderVo.setTkunnr(smpAccountPo.getSmpAccount());
				terminalOrderVo.setTname(smpAccountPo.getSmpName());
			}
			terminalOrderVo.setTvbeln(order.getOrderCode());

			List<TerminalOrderTs> terminalOrderTsList = Lists.newArrayList();
			List<OrderItemPo> itemPos = order.getItems();
			if (CollectionUtils.isNotEmpty(itemPos)) {
				Long productId = null;
				DealerProductPriceVo dealerProductPriceVo = null;
				for (OrderItemPo itemPo : itemPos) {
					TerminalOrderTs vo = new TerminalOrderTs();
					// Line amount in cents, price × quantity. Product details come from the dealer
					// price record when the product id is known.
					vo.setAmout1(itemPo.getPrice() * itemPo.getQuantity());
					vo.setAmout2(0);
					vo.setAmout3(0);
					vo.setAmout4(0);
					productId = itemPo.getProductId();
					if (productId != null) {
						dealerProductPriceVo = dealerProductPriceRepository.findDealerProductPriceVoById(productId);
						if (dealerProductPriceVo != null) {
							vo.setGroes(dealerProductPriceVo.getSpecification());//商品规格
							vo.setMaktx(dealerProductPriceVo.getProductName());
							vo.setMatnr(dealerProductPriceVo.getProductCode());
							vo.setMeins(dealerProductPriceVo.getUnit());
						}
					}
					vo.setMenge(itemPo.getQuantity());
					vo.setTsDelivered(0);
					vo.setTsSigned(0);
					vo.setTsSwepted(0);
					vo.setTsUnsign(0);
					vo.setTvbeln(order.getOrderCode());
					vo.setUnitprice(Double.valueOf(itemPo.getPrice()+ ""));
					terminalOrderTsList.add(vo);
				}

			}
			terminalOrderVo.setTerminalOrderTsList(terminalOrderTsList);
			logger.debug("调用ims订单同步接口参数={}", FastJsonUtils.toJson(terminalOrderVo));
			int boxNum = terminalOrderRpcService.saveTermianlOrderInfo(terminalOrderVo);
			logger.info("调用ims订单接口参数={}，返回值={}", FastJsonUtils.toJson(terminalOrderVo), boxNum);
			// A negative box count is treated as a failure and goes to the retry handling below.
			if (boxNum < 0) {
				logger.error("同步ims出错，返回箱数不正确.........................");
				throw new CommonException("同步订单信息到IMS返回结果出错，同步不成功", 2624);
			}
			order.setTdBoxSwepted(boxNum < 0 ? 0 : boxNum);
			// The box count and nuomiStatus 1 are set on the object in memory. The database row is
			// written through updateSyncImsStatus.
			order.setNuomiStatus(1);
			try {
				//更新本地同步订单状态
				this.updateSyncImsStatus(order.getId(), boxNum);
			} catch (Exception e) {
				// A failed local update after IMS succeeded is only logged; it is not queued for
				// retry.
				logger.error("同步订单到Ims成功，更新本地状态时出错，订单id={},boxNum={},错误信息={}", order.getId(), boxNum, e);
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
			// A failure with a count of 3 is still queued. The run that then passes 4 and fails
			// only logs.
			if (time <= 3) {
				this.orderRedisDao.syncOrderInfo2Redis(order.getId(), time);
				logger.error("同步订单信息到ims出错，当前次数:{},并把同步失败的订单id写入到redis中,订单信息={}，错误信息={}", time, FastJsonUtils.toJson(order), e);
			}else {
				logger.error("同步订单信息到ims出错，当前次数达到上限次数{}，不再放入redis,订单信息={}，错误信息={}", time, FastJsonUtils.toJson(order), e);
			}
		}
	}


	/**
	 * 关闭订单
	 */
	@Override
	@Transactional
	public void closeOrder(String orderNo) {
		// Marks the order cancelled by its order code, using the repository's own update.
		orderRepository.updateCancleStatus(orderNo);
	}


	@Override
	@Transactional
	public void checkOrderInfo2Ims(int flag) {
		switch (flag) {
			case 1:
				// Flag 1 retries every failed IMS sync. Each id is removed from Redis first, and
				// syncToIMS puts it back with count + 1 if it fails again.
				Map<Long, Integer> orderIds = this.orderRedisDao.findAllFailedOrderId();
				// 如果不存在，直接返回
				if (orderIds.size() == 0) {
					return;
				}
				for (Map.Entry<Long, Integer> ids : orderIds.entrySet()) {
					this.orderRedisDao.removeOrderIdFromRedis(ids.getKey());
					OrderPo orderPo = this.orderRepository.findOne(ids.getKey());
					syncToIMS(orderPo, ids.getValue() + 1);
				}
				break;
			default:
				break;
		}
	}
}
