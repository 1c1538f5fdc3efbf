/*
 * Finds which sale promotions apply to a product and what an order earns from them.
 * getUseableSalePromotionsForProductId gathers candidate ids from three Redis sets and keeps
 * promotions in effect; calculate runs it for every order line, totals amount and quantity per
 * promotion, turns each total into a discount or a gift count through achieved, and builds the
 * SalePromotionResult. The two order entry points differ only in whether gift stock in Redis is
 * reduced.
 */
package com.cydalix.service.promotion;

import com.cydalix.common.po.order.OrderItemPo;
import com.cydalix.common.po.order.OrderSalePromotionItemPo;
import com.cydalix.common.po.promotion.SalePromotionResult;
import com.cydalix.common.po.promotion.SalePromotionTargetType;
import com.cydalix.common.po.promotion.SalePromotionType;
import com.cydalix.common.ro.product.ProductRo;
import com.cydalix.common.ro.promotion.SalePromotionRo;
import com.cydalix.common.vo.order.CreateOrderItemVo;
import com.cydalix.common.vo.salePromotion.SalePromotionProductVo;
import com.cydalix.dao.redis.product.ProductRedisDao;
import com.cydalix.dao.redis.promotion.SalePromotionRedisDao;
import com.cydalix.service.CommonService;
import com.cydalix.transformer.promotion.SalePromotionRoToSalePromotionTypeVo;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 促销: 查商品可用的促销(Redis), 计算订单的满减优惠与赠品, 下单后扣减赠品库存.
 */
@Service
public class SalePromotionService extends CommonService {

    private static final Logger logger = LoggerFactory.getLogger(SalePromotionService.class);

    @Autowired
    private SalePromotionRedisDao salePromotionRedisDao;

    @Autowired
    private ProductRedisDao productRedisDao;

    /**
     * 商品当前可用的促销: 作用于全部商品的, 作用于商品所在品类的, 以及指定了该商品的; 只取已生效的, 按id排序
     */
    public List<SalePromotionRo> getUseableSalePromotionsForProductId(Long productId) {
        List<SalePromotionRo> result = new ArrayList<>();
        if (productId == null) {
            return result;
        }
        // The TreeSet drops ids found in several sets and orders them numerically; each Redis
        // value must parse as a long, or addIds throws NumberFormatException.
        Set<Long> ids = new TreeSet<>();
        addIds(ids, salePromotionRedisDao.getSalePromotionIdsOfTargetTypeAll());
        addIds(ids, salePromotionRedisDao.getSalePromotionIdsOfProduct(productId));
        Set<String> categoryPromotionIds = salePromotionRedisDao.getSalePromotionIdsOfTargetTypeCategory();
        Integer categoryId = null;
        // The product is read only when category promotions exist; if it is missing or has no
        // category, no category-wide ids are added.
        if (!categoryPromotionIds.isEmpty()) {
            ProductRo product = productRedisDao.get(productId);
            categoryId = product == null ? null : product.getCategoryId();
            if (categoryId != null) {
                // All category promotion ids are added; the loop below drops those whose category
                // differs from the product's.
                addIds(ids, categoryPromotionIds);
            }
        }
        long now = System.currentTimeMillis();
        for (SalePromotionRo ro : salePromotionRedisDao.findByIds(ids)) {
            if (!ro.isTakeEffect(now)) {
                continue;
            }
            if (ro.getTargetType() == SalePromotionTargetType.CATEGORY && !Objects.equals(ro.getCategoryId(), categoryId)) {
                continue;
            }
            result.add(ro);
        }
        return result;
    }

    /**
     * 促销的标签名(去重, 保持顺序)
     */
    public Set<String> getSalePromotionTagNames(List<SalePromotionRo> salePromotionRos) {
        // The first occurrence of each tag is kept in input order; promotions without a type are
        // skipped, and a null list gives an empty set.
        Set<String> tags = new LinkedHashSet<>();
        if (salePromotionRos != null) {
            for (SalePromotionRo ro : salePromotionRos) {
                if (ro.getType() != null) {
                    tags.add(ro.getType().getTag());
                }
            }
        }
        return tags;
    }

    /**
     * 给每个商品附上其可用的促销
     */
    public List<SalePromotionProductVo> bindSalePromotionInfos(List<SalePromotionProductVo> salePromotionProductVos) {
        if (salePromotionProductVos != null) {
            for (SalePromotionProductVo vo : salePromotionProductVos) {
                // Lists.transform gives a lazy view; copying it runs the transformer once now and
                // stores an independent list.
                vo.setSalePromotions(Lists.newArrayList(Lists.transform(getUseableSalePromotionsForProductId(vo.getId()),
                        new SalePromotionRoToSalePromotionTypeVo())));
            }
        }
        return salePromotionProductVos;
    }

    /**
     * 下单前计算订单的促销结果(不扣库存)
     */
    public SalePromotionResult getOrderPromotionResult(List<CreateOrderItemVo> items) {
        List<Line> lines = new ArrayList<>();
        if (items != null) {
            for (CreateOrderItemVo item : items) {
                lines.add(new Line(item.getProductId(), item.getPrice(), item.getQuantity()));
            }
        }
        // Gift stock is only read here, never reduced.
        return calculate(lines, false);
    }

    /**
     * 订单创建后计算促销结果, 并扣减赠品库存
     */
    public SalePromotionResult saveOrderPromotionResult(List<OrderItemPo> items) {
        List<Line> lines = new ArrayList<>();
        if (items != null) {
            for (OrderItemPo item : items) {
                lines.add(new Line(item.getProductId(), item.getPrice(), item.getQuantity()));
            }
        }
        // Gift stock tracked in Redis is reduced by the gifts granted, so calling this twice for
        // one order reduces it twice.
        return calculate(lines, true);
    }

    private SalePromotionResult calculate(List<Line> lines, boolean reduceStock) {
        // 每个促销汇总其作用到的商品金额与件数
        Map<Long, Acc> accs = new LinkedHashMap<>();
        // A line counts toward every promotion usable for its product. Example: lines (price 50,
        // qty 2) and (price 30, qty 1) under one promotion give it amount 130 and quantity 3.
        for (Line line : lines) {
            for (SalePromotionRo ro : getUseableSalePromotionsForProductId(line.productId)) {
                Acc acc = accs.get(ro.getId());
                if (acc == null) {
                    acc = new Acc(ro);
                    accs.put(ro.getId(), acc);
                }
                acc.amount += line.price * line.quantity;
                acc.quantity += line.quantity;
            }
        }
        SalePromotionResult result = new SalePromotionResult();
        int freeAmount = 0;
        for (Acc acc : accs.values()) {
            SalePromotionRo ro = acc.ro;
            if (ro.getType() == null) {
                continue;
            }
            // Gift types measure the threshold in items, discount types in money.
            int free = achieved(ro.getType(), ro.steps(), ro.getType().isPresent() ? acc.quantity : acc.amount);
            if (free <= 0) {
                continue;
            }
            if (!ro.getType().isPresent()) {
                // A discount never exceeds the amount it covers: a reduction of 30 on goods worth
                // 20 adds 20. Discounts from several promotions are summed.
                freeAmount += Math.min(free, acc.amount);
                continue;
            }
            if (ro.getGiftProductId() == null) {
                continue;
            }
            Integer stock = salePromotionRedisDao.getStockQuantity(ro.getId(), ro.getGiftProductId());
            // No stock entry means no limit; otherwise the gift count is capped at the stock, with
            // negative stock counted as zero. Example: free 3 and stock 2 give 2.
            int quantity = stock == null ? free : Math.min(free, Math.max(stock, 0));
            if (quantity <= 0) {
                logger.debug("促销[{}]赠品[{}]库存不足", ro.getId(), ro.getGiftProductId());
                continue;
            }
            if (reduceStock && stock != null) {
                salePromotionRedisDao.reduceStockQuantity(ro.getId(), ro.getGiftProductId(), quantity);
            }
            ProductRo gift = productRedisDao.get(ro.getGiftProductId());
            OrderSalePromotionItemPo item = new OrderSalePromotionItemPo();
            item.setPromotionId(ro.getId());
            item.setProductId(ro.getGiftProductId());
            // A gift missing from Redis takes the promotion name and a null center id.
            item.setName(gift == null ? ro.getName() : gift.getName());
            item.setCenterId(gift == null ? null : gift.getCenterId());
            item.setQuantity(quantity);
            // Gift items carry no money discount; all money discounts go into the result's
            // freeAmount.
            item.setFreeAmount(0);
            item.setDescription(ro.getName());
            result.getOrderSalePromotionItemPos().add(item);
        }
        result.setFreeAmount(freeAmount);
        return result;
    }

    /**
     * 达到的优惠: STEP 取达到的最高一档, MULTIPLY 按第一档每满一次计一次
     */
    private static int achieved(SalePromotionType type, List<int[]> steps, int reached) {
        // Each step is {threshold, value}, the value being a money discount or a gift count
        // depending on the type; no steps earn nothing.
        if (steps.isEmpty()) {
            return 0;
        }
        if (type == SalePromotionType.MULTIPLY_REDUCE || type == SalePromotionType.MULTIPLY_PRESENT) {
            int[] step = steps.get(0);
            // Only the first step is used, counted in whole multiples: step {100, 10} with 350
            // reached gives 350 / 100 * 10 = 30; a threshold of 0 or less gives 0 rather than
            // dividing by zero.
            return step[0] <= 0 ? 0 : reached / step[0] * step[1];
        }
        int free = 0;
        // Other types keep the value of the last step whose threshold is met: steps {100, 10},
        // {200, 30} with 250 give 30, with 150 give 10. That is the highest tier only when steps
        // ascend by threshold.
        for (int[] step : steps) {
            if (reached >= step[0]) {
                free = step[1];
            }
        }
        return free;
    }

    private static void addIds(Set<Long> ids, Set<String> values) {
        for (String value : values) {
            ids.add(Long.valueOf(value));
        }
    }

    private static class Line {
        final Long productId;
        final int price;
        final int quantity;

        /**
         * A null price or quantity becomes 0, so such a line adds nothing to any promotion's
         * totals.
         */
        Line(Long productId, Integer price, Integer quantity) {
            this.productId = productId;
            this.price = price == null ? 0 : price;
            this.quantity = quantity == null ? 0 : quantity;
        }
    }

    private static class Acc {
        final SalePromotionRo ro;
        int amount;
        int quantity;

        Acc(SalePromotionRo ro) {
            this.ro = ro;
        }
    }
}
