package com.cydalix.service.order;

import com.chinayanghe.ims.rpc.service.ScanCodeValidateRpcService;
import com.chinayanghe.ims.rpc.service.TerminalOrderRpcService;
import com.cydalix.common.exception.CydalixExceptionFactory;
import com.cydalix.common.model.IOrder;
import com.cydalix.common.model.order.ICommonReqVoBindUserId;
import com.cydalix.common.model.order.ICreateOrderReqVo;
import com.cydalix.common.po.order.DeliveryOrderPo;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.voucher.VoucherLimitType;
import com.cydalix.common.po.voucher.VoucherTypeStatus;
import com.cydalix.common.ro.promotion.SalePromotionRo;
import com.cydalix.common.ro.user.UserRo;
import com.cydalix.common.ro.voucher.VoucherRo;
import com.cydalix.common.ro.voucher.VoucherTypeRo;
import com.cydalix.common.vo.order.CreateOrderItemVo;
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
import com.cydalix.exception.CommonException;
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
import com.google.common.collect.Lists;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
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

    @Override
    public long getPayLimitInMillis(Integer paymentType) {
        if (paymentType.intValue() == IOrder.PaymentType.XIMU) {
            return TimeUnit.MINUTES.toMillis(15L);
        }
        return TimeUnit.MILLISECONDS.toMillis(86400000L);
    }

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
            return Lists.newArrayList();
        }
        Long voucherTypeId = reqVo.getVoucherTypeId();

        if (voucherTypeId == null) {
            return null;
        }

        VoucherTypeRo voucherTypeRo = voucherTypeService.getVoucherTypeRoById(voucherTypeId);

        logger.debug("voucherTypeId is {}", voucherTypeId);
        if (voucherTypeRo == null) {
            throw CydalixExceptionFactory.Voucher.VOUCHER_NOT_EXISTS;
        }

        //处理订单商品，通过商品已参与的营销活动判定订单商品是否可使用优惠券
        items = calculateVoucherAbleOrderProductItem(items);

        //再判断支付方式
        boolean isSupportPayment = reqVo.getPaymentType() == IOrder.PaymentType.WECHAT || reqVo.getPaymentType() == IOrder.PaymentType.ALIPAY;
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
        if (!isSupportPayment && reqVo.getPayAmount() > 0) {
            throw new CommonException("优惠券不支持当前支付类型", 2504);
        }

        //支付金额为0且不是货到付款时直接拦截
        if (Objects.equals(reqVo.getPayAmount(), 0) && !Objects.equals(reqVo.getPaymentType(), IOrder.PaymentType.PAY_ON_DELIVERY)) {
            throw new CommonException("优惠券不支持当前支付类型", 2504);
        }

        if (voucherTypeRo.getTypeStatus() == VoucherTypeStatus.MUTEX && reqVo.getVoucherCount() > 1) {
            throw new CommonException(String.format("优惠券[%s]一次只能使用一张", voucherTypeRo.getName()), 2507);
        }

        Collection<VoucherRo> useableVouchers =
                voucherService.findUsableVouchersByUserIdAndVoucherType(reqVo.getUserId(), voucherTypeId);

        if (CollectionUtils.isEmpty(useableVouchers) || useableVouchers.size() < reqVo.getVoucherCount()) {
            throw new CommonException("优惠券可用数量不足", 2508);
        }

        boolean isCheckUseVoucherType = false;
        Integer totalPayLimitAmount = 0;
        Integer totalAmount = 0;
        logger.debug("校验当前选择的优惠券是否满足当前所选购商品start>>>  categoryId[" + voucherTypeRo.getCategoryId() + "] productIds[" + voucherTypeRo.getProductIds() + "]");
        if (voucherTypeRo.getVoucherLimitType() == VoucherLimitType.BY_CATEGORY || (voucherTypeRo.getVoucherLimitType() == null && voucherTypeRo.getCategoryId() != null)) {
            //按分类判断商品是否可用优惠券
            for (CreateOrderItemVo item : items) {
                //当前商品支付金额
                int currentProductPayAmount = item.getPrice() * item.getQuantity();
                logger.debug("校验当前选择的优惠券是否满足当前所选购商品>>>voucherTypeRoCategoryId[" + voucherTypeRo.getCategoryId() + "],goodsCategoryId["
                        + item.getCategoryId() + "],result[" + Objects.equals(voucherTypeRo.getCategoryId(), item.getCategoryId()) + "]");
                if (Objects.equals(voucherTypeRo.getCategoryId(), item.getCategoryId())) {
                    totalPayLimitAmount += currentProductPayAmount;
                    isCheckUseVoucherType = true;
                }

                //只要是参加的商品都统计在内
                totalAmount += currentProductPayAmount;
            }
        } else if (voucherTypeRo.getVoucherLimitType() == VoucherLimitType.BY_PRODUCTS || (voucherTypeRo.getVoucherLimitType() == null && voucherTypeRo.getProductIds() != null)) {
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
        if (!isCheckUseVoucherType) {
            throw new CommonException("所选优惠券不支持选购商品", 2507);
        }

        logger.debug("选购商品未达到优惠券订单限额>>>  voucherTypePaymentLimit[" + voucherTypeRo.getPaymentLimit() + "] VoucherCount[" + reqVo.getVoucherCount() + "]  totalPayLimitAmount[" + totalPayLimitAmount + "]");
        if (voucherTypeRo.getPaymentLimit() > 0 && totalPayLimitAmount < voucherTypeRo.getPaymentLimit() * reqVo.getVoucherCount()) {
            throw new CommonException("选购商品未达到优惠券订单限额", 2507);
        }

        int maxOffsetAmount = voucherTypeRo.getFaceValue() * reqVo.getVoucherCount();

        int totalFreeAmount = Math.min(totalPayLimitAmount, maxOffsetAmount);
        //客户端支付金额不能低于优惠后的金额
        Integer freeAfterAmount = totalAmount - reqVo.getFreeAmount() - totalFreeAmount;
        if (reqVo.getPayAmount() < freeAfterAmount) {
            logger.debug("优惠券抵扣的金额和客户端传递过来的抵扣金额比较   freeAfterAmount[" + freeAfterAmount + "] ,payAmount[" + reqVo.getPayAmount() + "]");
            throw new CommonException("支付金额计算错误，请重新下单", 904);
        }

        Integer offsetAmount = Math.min(maxOffsetAmount, totalPayLimitAmount);

        logger.debug("计算优惠金额 maxOffsetAmount {} and totalAmount {} and offsetAmount {} and reqVo.getVouchOffsetAmount {} ",
                maxOffsetAmount, totalAmount, offsetAmount, reqVo.getVouchOffsetAmount());

        if (!Objects.equals(offsetAmount, reqVo.getVouchOffsetAmount())) {
            throw CydalixExceptionFactory.Voucher.VOUCHER_OFFSET_COUNT_ERROR;
        }

        ArrayList<VoucherRo> fixedVoucherRos = Lists.newArrayList(useableVouchers);
        Collections.sort(fixedVoucherRos);
        List<VoucherRo> vouchersWillBeUse = fixedVoucherRos.subList(0, reqVo.getVoucherCount());

        for (final VoucherRo voucherRo : vouchersWillBeUse) {
            voucherRo.setUseAmount(voucherTypeRo.getFaceValue());
        }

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
        List<SalePromotionRo> salePromotionRos;
        for (CreateOrderItemVo itemVo : itemVos) {
            //是否能使用优惠券标志，默认为true
            boolean voucherAble = true;
            //商品已参与的营销活动
            salePromotionRos = salePromotionService.getUseableSalePromotionsForProductId(itemVo.getProductId());

            if (org.codelogger.utils.CollectionUtils.isNotEmpty(salePromotionRos)) {
                logger.debug("Found promotions:{} for product:{}", salePromotionRos, itemVo.getProductId());
                for (SalePromotionRo salePromotionRo : salePromotionRos) {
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

    protected void validBuyer(OrderPo order, ICommonReqVoBindUserId reqVo) throws CommonException {
        if (order == null) {
            throw new CommonException("订单不存在", 2602);
        }
        List<DeliveryOrderPo> pos = deliveryOrderRepository.findDeliveryOrderPosByOrderId(order.getId());
        boolean flag = true;
        for (DeliveryOrderPo deliveryOrderPo : pos) {
            if (deliveryOrderPo.getShopId().equals(reqVo.getUserId())) {
                flag = false;
            }
        }
        if (reqVo.getUserId().longValue() != -10L && !order.getBuyerId().equals(reqVo.getUserId()) && flag) {
            throw new CommonException("用户不能操作该订单", 2601);
        }
    }

}
