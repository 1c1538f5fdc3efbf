package com.cydalix.service.order;
import com.cydalix.common.lang.Version;
import com.cydalix.common.model.AppPlatform;
import com.cydalix.common.model.GlobalParams;
import com.cydalix.common.model.VersionCompareStrategy;
import com.cydalix.common.model.order.ICreateOrderReqVo;
import com.cydalix.common.model.order.ICreateXimuOrderReqVo;
import com.cydalix.common.model.order.ICreateZsgfOrderReqVo;
import com.cydalix.common.model.order.PaymentType;
import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.po.depot.DepotPo;
import com.cydalix.common.po.distribution.AdvanceDepositPo;
import com.cydalix.common.po.geo.DistrictPo;
import com.cydalix.common.po.order.NuomiOrderPriceInfoPo;
import com.cydalix.common.po.order.OrderItemPo;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.order.OrderSource;
import com.cydalix.common.po.promotion.SalePromotionResult;
import com.cydalix.common.po.shop.ShopPo;
import com.cydalix.common.po.ximu.XiMuLoanPo;
import com.cydalix.common.po.zsgf.ZsgfLoanPo;
import com.cydalix.common.ro.config.OrderConfigRo;
import com.cydalix.common.ro.product.SpecialProductConfigRo;
import com.cydalix.common.ro.promotion.SalePromotionRo;
import com.cydalix.common.ro.shop.ShopRo;
import com.cydalix.common.ro.user.UserRo;
import com.cydalix.common.ro.voucher.VoucherRo;
import com.cydalix.common.spring.CydalixTransactionManager;
import com.cydalix.common.vo.config.AppConfigVo;
import com.cydalix.common.vo.order.CreateOrderItemVo;
import com.cydalix.dao.mysql.distribution.AdvanceDepositRepository;
import com.cydalix.dao.mysql.order.NuomiOrderPriceInfoRepository;
import com.cydalix.dao.mysql.order.OrderRepository;
import com.cydalix.dao.mysql.shop.ShopRepository;
import com.cydalix.dao.redis.order.NuoMiLimitRedisDao;
import com.cydalix.dao.redis.order.OrderRedisDao;
import com.cydalix.event.order.CreateOrderEvent;
import com.cydalix.exception.CommonException;
import com.cydalix.exception.XimuException;
import com.cydalix.exception.order.OrderAmountMismatchException;
import com.cydalix.service.CacheService;
import com.cydalix.service.CommonService;
import com.cydalix.service.DepotService;
import com.cydalix.service.GeoService;
import com.cydalix.service.ShopService;
import com.cydalix.service.product.ProductConfigService;
import com.cydalix.service.promotion.SalePromotionService;
import com.cydalix.service.ximu.XimuLoanService;
import com.cydalix.service.zsgf.ZsgfService;
import com.cydalix.util.DateTool;
import com.cydalix.vo.nuomi.NuomiCreateOrderReqVo;
import com.cydalix.vo.ximu.iinterface.QueryAllowBalRespVo;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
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
    protected ShopService shopService;

    @Autowired
    protected OrderRedisDao orderRedisDao;

    @Autowired
    private OrderRepository orderRepository;

    @Autowired
    private GeoService geoService;

    @Autowired
    private XimuLoanService ximuLoanService;

    @Autowired
    private ZsgfService zsgfService;

    @Autowired
    private NuomiOrderPriceInfoRepository nuomiOrderPriceInfoRepository;

    @Autowired
    private NuoMiLimitRedisDao nuoMiLimitRedisDao;

    @Autowired
    private CacheService cacheService;

    @Autowired
    private SalePromotionService salePromotionService;

    @Autowired
    private DepotService depotService;

    @Autowired
    private ProductConfigService productConfigService;

    @Autowired
    private DeliveryOrderService deliveryOrderService;

    @Autowired
    private ShopRepository shopRepository;

    @Autowired
    private AdvanceDepositRepository advanceDepositRepository;

    @Override
    public OrderPo createOrder(ICreateOrderReqVo reqVo) throws CommonException {
        // 预存款限额判断
        AppConfigVo vo = cacheService.getAppConfig();
        //不为空并且未设置 预付款 且支付金额>限额
        if (null != vo && null != vo.getPayLimitAmt() && vo.getPayLimitAmt() > 0
                && !Objects.equals(reqVo.getPaymentType(), PaymentType.ADVANCEPAY.getValue())
                && reqVo.getPayAmount() > vo.getPayLimitAmt()) {
            // The limit is in cents, and the message shows it in yuan, so 500000 is shown as
            // 5000.0. A null or non-positive limit turns the check off, and advance-deposit
            // payments are never limited.
            throw new CommonException("订单金额超过最大支付限额" + "(" + vo.getPayLimitAmt() * 0.01 + ")，请选择预存款支付", 3111);
        }
        validateIsCurrentAppVersionCanOrder(reqVo);

        UserRo user = validBuyer(reqVo);
        // The persisted shop entity is what gets its advance deposit deducted and saved. The
        // cached ShopRo is used for the validation checks.
        ShopPo shopPo = shopRepository.findOne(user.getShopId());
        ShopRo shop = shopService.findShop(user.getShopId());
        logger.debug("Get ShopRo: {} for userId {} and its shopId {}: ", shop, user.getId(), user.getShopId());
        if (null == shop) {
            throw new CommonException("您的店铺信息有误，请联系客服处理", 904);
        }

        // Monthly payment needs the shop to be approved for loans first.
        if (Objects.equals(reqVo.getPaymentType(), PaymentType.MOUTH.getValue()) && !zsgfService.isShopCanLoan(shop.getId())) {
            throw new CommonException("您还没有开通券抵货款服务，您可以在侧滑菜单-记我账上栏目中申请开通", 904);
        }

        List<CreateOrderItemVo> items = validProduct(reqVo, shop);

        OrderPo order = new OrderPo();
        // Channel shops must have both a city and a district, and they must resolve to a known
        // district.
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
        // The log marks type 1 as the nuomi path. Its item amounts and promotion discount are not
        // checked against the request.
        if (reqVo.getType() == 1) {
            logger.debug("No need to valid amount for nuomi order.\nNuomiId: {}", reqVo.getId());
        } else {
            validAmount(reqVo, items);
            validSalePromotion(reqVo, items);
        }

        // Vouchers are checked only against the total of items whose promotions allow vouchers.
        List<VoucherRo> vouchers = validVoucherAndReturnSelected(reqVo, getVoucherAvailAbleOrderItem(items));

        logger.debug("Begin to set order properties.");
        setOrderPoProperties(order, reqVo, items, vouchers, shop);
        logger.debug("Set order properties OK.");

        // 校验支付金额
        // 糯米没有金额参数。
        if (reqVo.getType() != 1) {
            // This runs after setOrderPoProperties because calcPayAmount works from what that call
            // set on the order. A null pay amount is rejected the same way as a mismatch.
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
                throw new CommonException("你的预存款余额不足,请选择其他支付方式", 3109);
            }
            //预存款减少。
            AdvanceDepositPo advanceDepositPo = new AdvanceDepositPo();
            advanceDepositPo.setShopPo(shopPo);
            // This records the balance before deduction, so it must be read before the subtraction
            // further down changes the shop.
            advanceDepositPo.setAdvanceMoney(shopPo.getAdvanceDeposit());
            advanceDepositPo.setType(2);
            // This converts cents to yuan, so 1500 becomes 15. Dividing by 100 always gives an
            // exact result, so BigDecimal never throws here.
            advanceDepositPo.setUpdateMoney(new BigDecimal(reqVo.getPayAmount()).divide(new BigDecimal("100")));
            advanceDepositPo.setUpdateDate(DateTool.nowTimestamp());
            advanceDepositRepository.save(advanceDepositPo);
            //商店预存款更新。
            shopPo.setAdvanceDeposit(shopPo.getAdvanceDeposit().subtract(new BigDecimal(reqVo.getPayAmount()).divide(new BigDecimal("100"))));
            shopRepository.save(shopPo);
        }

        logger.info("Order before save: {}", order);
        // Later steps use the returned instance, so the delivery order, Redis mapping and nuomi
        // records see the saved order and its id.
        order = orderRepository.save(order);

        //save出配送单。
        deliveryOrderService.createDeliveryOrder(order);

        // 保存订单简码到订单id的映射
        orderRedisDao.saveOrderIdAndOrderCode(order.getOrderCode(), order.getId());

        logger.info("Order save Success! \n {}", order);

        if (reqVo.getType() == 1) {
            recordNuomiPriceInfo(items, order);
            updateNuomiLimit((NuomiCreateOrderReqVo) reqVo, order);
        }

        // The event is published last, after the order, delivery order and related records have
        // been written.
        CydalixTransactionManager.publishEvent(new CreateOrderEvent(this, order));
        return order;
    }

    private void validSalePromotion(ICreateOrderReqVo reqVo, List<CreateOrderItemVo> items) throws CommonException {
        Integer reqVoFreeAmount = reqVo.getFreeAmount();
        SalePromotionResult orderPromotionResult = salePromotionService.getOrderPromotionResult(items);
        // Objects.equals means a null requested discount matches only a null computed discount.
        if (!Objects.equals(reqVoFreeAmount, orderPromotionResult.getFreeAmount())) {
            logger.debug("优惠金额freeAmount计算错误, reqVo.getFreeAmount {}, orderPromotionResult {}", reqVo.getFreeAmount(), orderPromotionResult.getFreeAmount());
            throw new CommonException("促销优惠金额计算错误，请重新下单", 904);
        }
    }

    /**
     * 根据促销是否允许使用代金券过滤，只有允许使用优惠券的商品，总金额才能用于代金券抵扣。
     */
    private List<CreateOrderItemVo> getVoucherAvailAbleOrderItem(List<CreateOrderItemVo> itemVos) {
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

    private void updateNuomiLimit(NuomiCreateOrderReqVo reqVo, OrderPo order) {
        Integer cityCode = reqVo.getCityCode() != null ? reqVo.getCityCode() : 0;
        // Limit counts change only while limiting is switched on in Redis.
        if (nuoMiLimitRedisDao.isLimit()) {
            logger.debug("开始更新糯米限购数量. [cityCode={}, orderCode={}, userId={}]",
                    reqVo.getCityCode(), order.getOrderCode(), order.getBuyerId());
            nuoMiLimitRedisDao.updateLimit(order);
        }
    }

    private void validateIsCurrentAppVersionCanOrder(ICreateOrderReqVo reqVo) throws CommonException {
        // KA orders and type-1 orders skip the version check entirely, as does a missing order
        // config.
        if (reqVo.getSource() == OrderSource.KA.getValue() || reqVo.getType() == 1) {
            return;
        }
        OrderConfigRo orderConfig = getOrderConfig();
        if (orderConfig != null) {
            GlobalParams globalParams = reqVo.getGlobalParams();
            CommonStatus orderStatus;
            VersionCompareStrategy versionCompareStrategyValue;
            String appVersionOfOrderConfig;
            // Any OS other than Android, including a missing one, falls back to the iOS settings.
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
            // Only the DISABLE status restricts ordering. With any other status, every version may
            // order.
            if (orderStatus == CommonStatus.DISABLE) {
                if (Objects.equals(versionCompareStrategyValue, VersionCompareStrategy.ALL)) {
                    orderLimited = true;
                } else if (Objects.equals(versionCompareStrategyValue, VersionCompareStrategy.REG_EXP)) {
                    // String.matches needs the whole version string to match the configured
                    // pattern, not just part of it.
                    orderLimited = globalParams.getVer().matches(appVersionOfOrderConfig);
                } else {
                    Version appVersionOfReq = org.apache.commons.lang.StringUtils.isBlank(globalParams.getVer()) ?
                            null : new Version(globalParams.getVer());
                    // A blank request version is never blocked under the comparison strategies.
                    if (appVersionOfReq != null) {
                        Version compareAbleVersion = new Version(appVersionOfOrderConfig);
                        int compareResult = appVersionOfReq.compareTo(compareAbleVersion);
                        // The order is blocked when the strategy's list of compareTo results
                        // contains this result.
                        if (ArrayUtils.contains(versionCompareStrategyValue.getValuesOfCompareResult(), compareResult)) {
                            orderLimited = true;
                        }
                    }
                }
            }

            if (orderLimited) {
                throw new CommonException(orderConfig.getOrderAbleMessage(), 2600);
            }
        }
    }


    private void recordNuomiPriceInfo(List<CreateOrderItemVo> itemVos, OrderPo order) {
        List<OrderItemPo> items = order.getItems();
        // Nothing is saved if either list is empty.
        if (CollectionUtils.isNotEmpty(itemVos) && CollectionUtils.isNotEmpty(items)) {
            List<NuomiOrderPriceInfoPo> nuomiOrderPriceInfoPos = Lists.newArrayList();
            for (OrderItemPo itemPo : items) {
                // Every request item with a matching product id yields its own record, so a
                // product that is repeated in the request produces one record per pairing.
                for (CreateOrderItemVo itemVo : itemVos) {
                    if (Objects.equals(itemPo.getProductId(), itemVo.getProductId())) {
                        NuomiOrderPriceInfoPo nuomiOrderPriceInfoPo = new NuomiOrderPriceInfoPo();
                        nuomiOrderPriceInfoPo.setId(order.getId());
                        nuomiOrderPriceInfoPo.setNuomiId(order.getNuomiId());
                        nuomiOrderPriceInfoPo.setProductId(itemPo.getProductId());
                        nuomiOrderPriceInfoPo.setCenterId(itemPo.getCenterId());
                        nuomiOrderPriceInfoPo.setName(itemPo.getName());
                        // The saved item price is stored as the nuomi price, and the request item
                        // price is stored as the price.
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
        // The order is created before the loan is submitted, because the submission takes the
        // created order.
        OrderPo orderPo = createOrder(reqVo);
        XiMuLoanPo loanPo = ximuLoanService.submitList(orderPo, reqVo, allowBal);
        return loanPo;
    }


    @Override
    public ZsgfLoanPo createZsgfOrder(ICreateZsgfOrderReqVo reqVo) throws CommonException {
        OrderPo orderPo = createOrder(reqVo);
        ZsgfLoanPo loan = new ZsgfLoanPo();
        loan.setId(idService.nextId());
        loan.setOrderPo(orderPo);
        loan.setClientIp(reqVo.getRemoteIp());
        // The applied balance is the requested pay amount in the same cent units.
        loan.setApplyBal(reqVo.getPayAmount());
        ZsgfLoanPo result = zsgfService.saveLoanOrder(loan);
        return result;
    }


    private void validAmount(ICreateOrderReqVo reqVo, List<CreateOrderItemVo> items) throws CommonException {
        Long totalAmount = 0L;
        for (CreateOrderItemVo item : items) {
            totalAmount = totalAmount + item.getPrice() * item.getQuantity();
        }

        // Totals above Integer.MAX_VALUE are rejected so that the intValue() below is exact and
        // cannot wrap around.
        if (totalAmount > Integer.MAX_VALUE) {
            throw new OrderAmountMismatchException("订单金额过大，请重新下单", 904);
        }

        // Example: items at 250×4 and 100×1 give 1100, which must equal the requested order
        // amount. An empty item list gives 0.
        if (totalAmount.intValue() != reqVo.getOrderAmount()) {
            logger.debug("Total amount of server is:{}, total amount of request is:{}", totalAmount,
                    reqVo.getOrderAmount());
            throw new OrderAmountMismatchException("订单金额计算错误，请重新下单",
                    904);
        }
    }


}
