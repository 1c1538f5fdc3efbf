package com.cydalix.service.order;

import com.cydalix.common.model.order.ICreateOrderItemVo;
import com.cydalix.common.model.order.ICreateOrderReqVo;
import com.cydalix.common.po.shop.ShopLevel;
import com.cydalix.common.ro.shop.ShopRo;
import com.cydalix.common.vo.config.AppConfigVo;
import com.cydalix.common.vo.order.CreateOrderItemVo;
import com.cydalix.exception.CommonException;
import com.cydalix.exception.order.OrderProductGreatThanMaxQuantityException;
import com.cydalix.exception.order.OrderProductLessThanMinQuantityException;
import com.cydalix.exception.order.OrderProductOfflineException;
import com.cydalix.exception.order.OrderProductUnderstockException;
import com.cydalix.service.CacheService;
import com.cydalix.service.CommonService;
import com.cydalix.service.product.ProductLimitService;
import com.cydalix.service.product.ProductService;
import com.cydalix.vo.price.ProductLimitVo;
import com.google.common.collect.Lists;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.codelogger.utils.DateUtils;
import org.codelogger.utils.ValueUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "service.order.parent")
@Transactional
public class OrderServiceImpl extends CommonService implements OrderService {

    private static final Logger logger = LoggerFactory.getLogger(OrderServiceImpl.class);

    @Autowired
    protected ProductService productService;
    @Autowired(required = false)
    protected ProductLimitService productLimitService;

    @Autowired
    private CacheService cacheService;

    protected List<CreateOrderItemVo> validProduct(final ICreateOrderReqVo reqVo, ShopRo shop) throws CommonException {

        List<? extends ICreateOrderItemVo> itemsReqVo = reqVo.getItems();
        if (CollectionUtils.isEmpty(reqVo.getItems())) {
            throw new CommonException("必须至少选择一个商品才能下单", 904);
        }

        List<CreateOrderItemVo> itemsVo = productService.getOrderItemVo(shop.getId(), itemsReqVo);;
        // Only the counts are compared. A lookup that drops one product and returns an extra one
        // would still pass here.
        if (itemsReqVo.size() != itemsVo.size()) {
            throw new CommonException("有部分商品已经被删除!请重新下单", 904);
        }

        for (ICreateOrderItemVo itemReqVo : itemsReqVo) {
            for (CreateOrderItemVo itemVo : itemsVo) {

                if (Objects.equals(itemReqVo.getProductId(), itemVo.getProductId())) {
                    // type 为 1 且已失败的订单跳过校验
                    if ((reqVo.getType() == 1) && reqVo.isFailed()) {
                        logger.debug("No need to valid nuomi order item: {},  NuomiId: {}", itemReqVo.getProductId(), reqVo.getId());
                        // Skips every check for this item. Because the flag is per order, all
                        // items of a failed type 1 order go unchecked.
                        continue;
                    }
                    if (!itemVo.getCanBuy()) {
                        throw new OrderProductOfflineException("商品[ " + itemVo.getName() + "] 已经下架不能购买!请重新下单", 904, itemVo.getName());
                    }

                    Integer minQuantity = ValueUtils.getValue(itemVo.getMinQuantity());

                    if (shop.getShopLevel() == ShopLevel.VIP_20) {
                        AppConfigVo appConfig = cacheService.getAppConfigVo();
                        if (appConfig.orderLimitForVIP20) {
                            // The int cast truncates toward zero. For example, a minimum of 5 with
                            // a multiplicand of 1.5 becomes 7.
                            minQuantity = (int) (minQuantity * appConfig.getMinQuantityMultiplicand().doubleValue());
                        }
                    }

                    // Type 1 orders bypass the minimum but still reach the stock check. The period
                    // limit returns early for them.
                    if (ValueUtils.getValue(itemReqVo.getQuantity()) >= minQuantity || reqVo.getType() == 1) {

                        // 验证阶段限购.
                        validOrderItemPeriodLimit(reqVo, itemReqVo, itemVo, shop);
                        // Pre-sale value 8 skips the stock check, as does a null requested or
                        // shown quantity.
                        if (itemVo.getPreSale() != 8 && itemReqVo.getQuantity() != null
                                && itemVo.getShowQuantity() != null
                                && itemVo.getShowQuantity() < itemReqVo.getQuantity()) {
                            throw new OrderProductUnderstockException("商品[ " + itemVo.getName() + "] 库存不足，暂时不能下单！",
                                    904, itemVo.getName());
                        }
                    } else {
                        throw new OrderProductLessThanMinQuantityException("商品[ " + itemVo.getName() + "] 购买数量不能小于 " + minQuantity + "请重新下单",
                                904, itemVo.getName(), minQuantity);
                    }
                }

            }
        }
        return itemsVo;
    }

    private void validOrderItemPeriodLimit(ICreateOrderReqVo reqVo, ICreateOrderItemVo itemReqVo, CreateOrderItemVo itemVo, ShopRo shop) throws CommonException {


        // 只校验 type 为 0 的订单.
        if (reqVo.getType() != 0) {
            // Only type 0 orders are checked against the period limit.
            return;
        }
        ProductLimitVo.LimitRecord productLimit = productLimitService.getQuantityLimit(itemReqVo.getProductId(), shop.getDepotId());

        if (productLimit == null) {
            // Products without a limit record have no cap.
            return;
        }

        Integer productMaxQuantity = ValueUtils.getValue(productLimit.getValue());

        Boolean needValidateMaxQuantity = true;

        if (shop.getShopLevel() == ShopLevel.VIP_20) {
            AppConfigVo appConfigVo = cacheService.getAppConfigVo();
            if (appConfigVo.orderLimitForVIP20) {
                // The cap is scaled and truncated the same way. When the VIP_20 flag is off, both
                // the per-order and the period caps are skipped.
                productMaxQuantity = (int) (productMaxQuantity * appConfigVo.maxQuantityMultiplicand.doubleValue());
            } else {
                needValidateMaxQuantity = false;
            }
        }
        if (needValidateMaxQuantity) {
            // The per-order cap applies only when the cap is positive.
            if (productMaxQuantity > 0 && itemReqVo.getQuantity() > productMaxQuantity) {
                String msg = String.format("商品[%s]单笔购买数量上限为%s，如有疑问请致电400-000-0000",
                        itemVo.getName(), productMaxQuantity);
                throw new OrderProductGreatThanMaxQuantityException(msg, 904);
            }

            Timestamp endTime = new Timestamp(productLimit.getLimitEndTime().getTime());
            // The start is moved to the beginning of its day so purchases from the whole first day
            // count. The end time is used as given.
            Date startTime = DateUtils.formatToStartOfDay(productLimit.getLimitStartTime());

            // Only orders in these statuses count toward the quantity already bought in the
            // window.
            List<Integer> orderStatusList = Lists.newArrayList(10,
                    20,
                    50,
                    60,
                    65,
                    100
            );

            Integer count = getProductCountByUserIdAndProductId(reqVo.getUserId(), itemVo.getProductId(), new Timestamp(startTime.getTime()), endTime, orderStatusList);

            // Previous purchases plus this item must stay within the cap. For example, a cap of 6
            // with 4 already bought rejects a request for 3, and the message offers 2.
            if (count + itemReqVo.getQuantity() > productMaxQuantity) {
                String formattedStartTime = DateUtils.getDateFormat(startTime, "yyyy年M月d日");
                String formattedEndTime = DateUtils.getDateFormat(endTime, "yyyy年M月d日");
                String msg;
                // When start and end fall on the same calendar day, the message says "today"
                // instead of showing a date range.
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

}
