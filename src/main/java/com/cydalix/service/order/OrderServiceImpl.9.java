package com.cydalix.service.order;

import com.cydalix.bean.PageControl;
import com.cydalix.common.model.IOrder;
import com.cydalix.common.model.order.INuomiFailedOrderQueryReqVo;
import com.cydalix.common.model.order.IOrderQueryReqVo;
import com.cydalix.common.nuomi.Configure;
import com.cydalix.common.nuomi.NuomiUtil;
import com.cydalix.common.nuomi.Signature;
import com.cydalix.common.po.depot.DepotEmployeePo;
import com.cydalix.common.po.mns.MnsOrderReservePo;
import com.cydalix.common.po.order.NuomiFailedOrderLogPo;
import com.cydalix.common.po.order.NuomiFailedOrderPo;
import com.cydalix.common.po.order.OMSOrderLogPo;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.shop.ShopPo;
import com.cydalix.common.ro.config.OrderConfigRo;
import com.cydalix.common.ro.shop.ShopRo;
import com.cydalix.common.util.JsonUtil;
import com.cydalix.common.vo.order.OrderSyncOmsStatusVo;
import com.cydalix.dao.mysql.depot.DepotEmployeeRepository;
import com.cydalix.dao.mysql.mns.MnsOrderReserveRepository;
import com.cydalix.dao.mysql.order.NuomiFailedOrderLogRepository;
import com.cydalix.dao.mysql.order.NuomiFailedOrderRepository;
import com.cydalix.dao.mysql.order.OMSOrderLogRepository;
import com.cydalix.dao.mysql.order.OrderRepository;
import com.cydalix.dao.redis.config.OrderConfigRedisDao;
import com.cydalix.dao.redis.shop.ShopRedisDao;
import com.cydalix.exception.CommonException;
import com.cydalix.service.CommonService;
import com.cydalix.service.ShopService;
import com.cydalix.service.depot.DepotProductService;
import com.cydalix.transformer.NuomiFailedOrderPoToNuomiFailedOrderVo;
import com.cydalix.util.DateTool;
import com.cydalix.vo.nuomi.NuomiCreateOrderReqVo;
import com.cydalix.vo.nuomi.NuomiFailedOrderVo;
import com.cydalix.vo.nuomi.NuomiOrderCallBackRespVo;
import com.cydalix.vo.order.OrderConfigVo;
import com.cydalix.vo.statistic.DailyStatRecordResultVo;
import com.cydalix.vo.statistic.InviteStatisticResultVo;
import com.cydalix.vo.statistic.OrderVoucherStatisticResultVo;
import com.cydalix.vo.statistic.UserRecommendOrderedStatisticResultVo;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("service.order.parent")
@Transactional
public class OrderServiceImpl extends CommonService implements OrderService {

    private final static Logger logger = LoggerFactory.getLogger(OrderServiceImpl.class);

    @Autowired
    protected ShopService shopService;
    @Autowired
    protected ShopRedisDao shopRedisDao;
    @Autowired
    private OrderConfigRedisDao orderConfigRedisDao;
    @Autowired
    private OrderRepository orderRepository;
    @Autowired
    protected DepotProductService depotProductService;
    @Autowired
    private OMSOrderLogRepository omsOrderLogRepository;

    @Autowired
    private DepotEmployeeRepository depotEmployeeRepository;

    @Autowired
    private NuomiFailedOrderLogRepository nuomiFailedOrderLogRepository;
    @Autowired
    private NuomiFailedOrderRepository nuomiFailedOrderRepository;

    @Autowired
    private MnsOrderReserveRepository mnsOrderReserveRepository;

    @Override
    public Map<String, DailyStatRecordResultVo> getDailyStatRecordsBy(Date day) {
        Map<String, DailyStatRecordResultVo> dailyStatRecordResultVoMap = Maps.newHashMap();
        List<DailyStatRecordResultVo> dailyStatRecordResultVos = orderRepository.getDailyStatRecordBy(day);
        for (DailyStatRecordResultVo dailyStatRecordResultVo : dailyStatRecordResultVos) {
            dailyStatRecordResultVoMap.put(String.format("%s%s%s", dailyStatRecordResultVo.getdDay(), dailyStatRecordResultVo.getProvinceId(), dailyStatRecordResultVo.getShopTypeId()), dailyStatRecordResultVo);
        }
        return dailyStatRecordResultVoMap;
    }

    @Override
    public List<OrderPo> getOrderByInviterCode(String inviterCode, Timestamp startTime, Timestamp endTime, PageControl pc) {
        logger.debug("find order with invater:[{}]", inviterCode);
        DepotEmployeePo depotEmployeePo = depotEmployeeRepository.findOne(inviterCode);
        List<OrderPo> postOrders = new ArrayList<OrderPo>();
        List<ShopPo> shops = null;
        if (depotEmployeePo != null && (!"".equals(inviterCode))) {
            shops = shopService.findshopByInviterCode(inviterCode);
            Set<Long> shopIds = Sets.newHashSet();
            for (ShopPo shopo : shops) {
                shopIds.add(shopo.getId());
            }
            // The repository query also receives a limit of 50.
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

    /**
     * Timestamp(1) is one millisecond after the epoch, so the range covers every first order up to
     * now. It keeps only orders whose cached shop has exactly this inviter code; shops missing
     * from the cache are skipped.
     */
    public List<OrderPo> getFirstOrderByInviterCode(String inviterCode) {
        logger.debug("find firstOrder with invater:[{}]", inviterCode);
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


    /**
     * The failed request is stored as JSON so that reCreateNuomiOrder can rebuild the order from
     * it later.
     */
    @Override
    public void saveFailedNuomiOrder(NuomiCreateOrderReqVo reqVo, IOrder.NuomiFailedOrderType failedType, String message) {
        // This clears the user id on the caller's object before serialising, so the stored JSON
        // never holds a user id.
        reqVo.setUserId(null);
        logger.debug("开始保存糯米失败订单: {}", reqVo);
        NuomiFailedOrderPo nuomiFailedOrder = new NuomiFailedOrderPo();
        // The record takes the Nuomi order id as its own id, so saving the same order again
        // replaces the earlier record.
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
        // An empty page returns a fresh empty list and leaves pc's count and list unchanged.
        if (CollectionUtils.isEmpty(nuomiFailedOrders)) {
            return Lists.newArrayList();
        }
        // Lists.transform returns a lazy view that converts each element again on every access,
        // and pc.setList receives that same view.
        List<NuomiFailedOrderVo> failedOrderVos = Lists.transform(nuomiFailedOrders, new NuomiFailedOrderPoToNuomiFailedOrderVo(null));
        pc.setCount((int) page.getTotalElements());
        pc.setList(failedOrderVos);
        return failedOrderVos;
    }

    @Override
    public NuomiFailedOrderVo getNuomiFailedOrder(Long nuomiId) {
        NuomiFailedOrderPo nuomiFailedOrderPo = nuomiFailedOrderRepository.findOne(nuomiId);
        // syncNuomi is true once a push log row exists under this Nuomi id.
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
            // 2602 is the error code for an unknown Nuomi id.
            throw new CommonException("糯米订单不存在", 2602);
        }
        NuomiCreateOrderReqVo reqVo = JsonUtil.json2Obj(nuomiFailedOrderPo.getJson(), NuomiCreateOrderReqVo.class);
        // The rebuilt request is flagged as failed and forced to online payment with pay status
        // 100 before createNuomiOrder runs.
        reqVo.setFailed(true);

        reqVo.setPaymentType(IOrder.PaymentType.PAY_ONLINE);
        reqVo.setPayStatus(100);

        logger.debug("Begin to reCreate nuomi order. \n{}", reqVo);

        Long orderId = createNuomiOrder(reqVo);//重建订单

        logger.debug("Finished reCreate nuomi order. orderId: {}", orderId);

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
            // The signature and the timestamp sent come from the same instant, and that instant is
            // also stored as the success time.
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

    /**
     * Logs the count returned for the user, product and time range before returning it.
     */
    private Integer getProductCountByUserIdAndProductId(Long userId, Long productId, Timestamp startTime, Timestamp endTime, List<Integer> statusList) {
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
            // Rows arrive oldest first, so in the merge below a later row overrides an earlier
            // one, but only for fields it actually carries.
            List<MnsOrderReservePo> mnsOrderReservePos = mnsOrderReserveRepository.findByOrderBnInOrderByTimestampAsc(orderCodes);
            Map<String, MnsOrderReservePo> orderBnToMnOrderReservePo = Maps.newHashMap();
            // Folds all reserve rows of one order code into a new object, so the fetched rows are
            // never modified. Example: row 1 has order status "A" and no logistics number, row 2
            // has a blank status and logistics number "X"; the result has status "A" and logistics
            // number "X".
            for(MnsOrderReservePo mnsOrderReservePo : mnsOrderReservePos) {
                MnsOrderReservePo filteredMnsOrderReservePo = orderBnToMnOrderReservePo.get(mnsOrderReservePo.getOrderBn());
                // The first row for an order code starts an empty holder; later rows only fill or
                // replace fields.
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
                orderSyncOmsStatusVo.setSyncable(orderPo.getStatus() == 50);
                // An OMS log row shares its id with the order it logs; finding one marks the order
                // as synced and takes its success time.
                for(OMSOrderLogPo omsOrderLogPo : omsOrderLogPos){
                    if (Objects.equals(orderPo.getId(), omsOrderLogPo.getId())) {
                        orderSyncOmsStatusVo.setSyncStatus(true);
                        orderSyncOmsStatusVo.setSuccessTime(omsOrderLogPo.getSuccessTime());
                    }
                }
                // Orders with no reserve rows keep the OMS status and logistics fields unset.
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
        // Sorted newest first by creation time, whatever order searchOrders returned.
        Collections.sort(orderSyncOmsStatusVos, new Comparator<OrderSyncOmsStatusVo>() {
            @Override
            public int compare(OrderSyncOmsStatusVo o1, OrderSyncOmsStatusVo o2) {
                return Long.compare(o2.getCreateTime().getTime(), o1.getCreateTime().getTime());
            }
        });
        return orderSyncOmsStatusVos;
    }

}
