/*
 * Holds the Redis side of orders: locked stock per order (an OrderStockRo keyed by order code plus
 * a hash of quantities per warehouse), hashes mapping order codes and Nuomi order ids to order
 * ids, a daily sequence counter, and sorted sets per buyer for all, awaiting-payment and finished
 * orders scored by creation time. It also holds global sorted sets for orders awaiting acceptance,
 * payment deadlines and failed syncs, a hash of IMS sync attempt counts, and a sorted set per
 * buyer of often-bought products. Order ids are stored as decimal strings and turned back into
 * numbers by toLong and toLongs.
 */
package com.cydalix.dao.redis.order;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.springframework.stereotype.Repository;

import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.po.order.OrderItemPo;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.ro.order.OrderStockRo;
import com.cydalix.dao.redis.AbstractRedisDao;

/**
 * 订单在 redis 中的数据: 订单锁定库存(OrderStockRo, 以订单编号为id, 各仓库按商品的锁定量在一个hash中),
 * 订单编号与糯米订单号到订单id的映射, 每日订单流水号, 买家的订单有序集合(分值为下单时间),
 * 待接单、支付期限(分值为期限)、同步失败(分值为失败时间)的有序集合, IMS 同步失败次数, 买家常购商品.
 */
@Repository
public class OrderRedisDao extends AbstractRedisDao<OrderStockRo> {

    /**
     * Prefixes ending in ":" are completed with a date, buyer id or order code. The other
     * constants are single global keys.
     */
    private static final String CODE_TO_ID = "order:codeToId";
    private static final String CODE_SEQ = "order:codeSeq:";
    private static final String NUOMI_TO_ID = "order:nuomiToId";
    private static final String USER_ALL = "order:user:all:";
    private static final String USER_WAIT_PAY = "order:user:waitPay:";
    private static final String USER_FINISHED = "order:user:finished:";
    private static final String WAIT_ACCEPT = "order:waitAccept";
    private static final String PAY_LIMIT = "order:payLimit";
    private static final String SYNC_OMS_FAILED = "order:syncOmsFailed";
    private static final String CANCEL_OMS_FAILED = "order:cancelOmsFailed";
    private static final String SYNC_NUOMI_FAILED = "order:syncNuomiFailed";
    private static final String SYNC_IMS_FAILED = "order:syncImsFailed";
    private static final String STOCK = "order:stock:";
    private static final String OFTEN_BUY = "order:oftenBuy:";

    @Override
    protected Object idOf(OrderStockRo ro) {
        // Stock records are keyed by order code, which is what findOne, delete and
        // updateOrderStockStatus receive.
        return ro.getOrderCode();
    }

    // ---- 订单编号 ----

    public void saveOrderIdAndOrderCode(String orderCode, Long orderId) {
        // hset overwrites any earlier mapping for the same order code.
        execute(jedis -> jedis.hset(CODE_TO_ID, orderCode, String.valueOf(orderId)));
    }

    public Long getOrderIdByOrderCode(String orderCode) {
        // An unknown code gives null, not 0.
        return toLong(execute(jedis -> jedis.hget(CODE_TO_ID, orderCode)));
    }

    /** 当天(yyMMdd)的下一个订单流水号, 从1开始 */
    public Long getOrderCode(String dateStr) {
        // incr creates the counter at 1 on first use for a date, and only then is a two-day expiry
        // set. Later increments keep that expiry, so the key outlives the day it counts. For
        // example, the first order of a date gets 1 and the next gets 2.
        return execute(jedis -> {
            Long seq = jedis.incr(CODE_SEQ + dateStr);
            if (seq == 1L) {
                jedis.expire(CODE_SEQ + dateStr, (int) TimeUnit.DAYS.toSeconds(2));
            }
            return seq;
        });
    }

    public void addNuomiOrderId(Long nuomiOrderId, Long orderId) {
        execute(jedis -> jedis.hset(NUOMI_TO_ID, String.valueOf(nuomiOrderId), String.valueOf(orderId)));
    }

    public Long getOrderIdByNuomiOrderId(Long nuomiOrderId) {
        return toLong(execute(jedis -> jedis.hget(NUOMI_TO_ID, String.valueOf(nuomiOrderId))));
    }

    // ---- 买家的订单 ----

    /** 新订单进入全部订单; 需付款的也进入待付款 */
    public void create(Long buyerId, long createTime, Long orderId, boolean notNeedPay) {
        // Both sets are scored by createTime. Orders that need no payment go only into the
        // all-orders set.
        execute(jedis -> {
            jedis.zadd(USER_ALL + buyerId, createTime, String.valueOf(orderId));
            if (!notNeedPay) {
                jedis.zadd(USER_WAIT_PAY + buyerId, createTime, String.valueOf(orderId));
            }
            return null;
        });
    }

    /**
     * accept and paid do the same thing: they re-add the id to all-orders with its creation time
     * and drop it from awaiting-payment.
     */
    public void accept(Long buyerId, long createTime, Long orderId) {
        leaveWaitForPay(buyerId, createTime, orderId);
    }

    public void paid(Long buyerId, long createTime, Long orderId) {
        leaveWaitForPay(buyerId, createTime, orderId);
    }

    /**
     * reject only drops the id from awaiting-payment. The order stays in all-orders.
     */
    public void reject(Long buyerId, Long orderId) {
        removeWaitForPaySortSet(buyerId, orderId);
    }

    public void finish(Long buyerId, long createTime, Long orderId) {
        leaveWaitForPay(buyerId, createTime, orderId);
        // The finished set is scored by createTime too, so the same cursor paging works on it.
        execute(jedis -> jedis.zadd(USER_FINISHED + buyerId, createTime, String.valueOf(orderId)));
    }

    public void removeWaitForPaySortSet(Long buyerId, Long orderId) {
        execute(jedis -> jedis.zrem(USER_WAIT_PAY + buyerId, String.valueOf(orderId)));
    }

    private void leaveWaitForPay(Long buyerId, long createTime, Long orderId) {
        execute(jedis -> {
            // zadd on an id already in all-orders only resets its score to createTime, so repeated
            // calls do not duplicate it.
            jedis.zadd(USER_ALL + buyerId, createTime, String.valueOf(orderId));
            return jedis.zrem(USER_WAIT_PAY + buyerId, String.valueOf(orderId));
        });
    }

    /** 待付款订单, 新的在前 */
    public List<Long> getWaitForPayOrderIds(Long buyerId) {
        return toLongs(execute(jedis -> jedis.zrevrange(USER_WAIT_PAY + buyerId, 0, -1)));
    }

    /** 已完成订单的一页: 下单时间早于 lastFlag(为空从最新开始), 新的在前 */
    public List<Long> getFinishedOrderIds(Long buyerId, Long lastFlag, Integer pageSize) {
        return page(USER_FINISHED + buyerId, lastFlag, pageSize);
    }

    public List<Long> getAllOrderIds(Long buyerId, Long lastFlag, Integer pageSize) {
        return page(USER_ALL + buyerId, lastFlag, pageSize);
    }

    private List<Long> page(String key, Long lastFlag, Integer pageSize) {
        // This is cursor paging by score. lastFlag is the createTime of the last order already
        // shown, and "(" makes the bound exclusive. For example, lastFlag 1000 reads scores below
        // 1000, newest first. Orders scored exactly at lastFlag are excluded.
        String max = lastFlag == null ? "+inf" : "(" + lastFlag;
        // A missing or non-positive pageSize falls back to 20. The offset is always 0 because the
        // score bound does the paging.
        int count = pageSize == null || pageSize <= 0 ? 20 : pageSize;
        return toLongs(execute(jedis -> jedis.zrevrangeByScore(key, max, "-inf", 0, count)));
    }

    // ---- 待接单与支付期限 ----

    public void addWaitForAccept(OrderPo order) {
        // The score falls back to the current time when createTime is null.
        long score = order.getCreateTime() == null ? System.currentTimeMillis() : order.getCreateTime().getTime();
        execute(jedis -> jedis.zadd(WAIT_ACCEPT, score, String.valueOf(order.getId())));
    }

    public void removeWaitForAccept(Long orderId) {
        execute(jedis -> jedis.zrem(WAIT_ACCEPT, String.valueOf(orderId)));
    }

    public void addOrderToPayLimitSortSet(Long orderId, long payLimitTime) {
        execute(jedis -> jedis.zadd(PAY_LIMIT, payLimitTime, String.valueOf(orderId)));
    }

    public void removeOrderFromPayLimitSortSet(Long orderId) {
        execute(jedis -> jedis.zrem(PAY_LIMIT, String.valueOf(orderId)));
    }

    /** 支付期限不晚于 now 的订单id(十进制文本的字节) */
    public Set<byte[]> getPayExpireOrderId(long now) {
        // Reads scores from 0 to now inclusive through the binary zrangeByScore. The ids come back
        // as raw bytes and are not removed from the set.
        return execute(jedis -> jedis.zrangeByScore(PAY_LIMIT.getBytes(StandardCharsets.UTF_8), 0, now));
    }

    // ---- 同步失败待重试 ----

    public void addSyncOMSFailedSortSet(Long orderId) {
        addFailed(SYNC_OMS_FAILED, orderId);
    }

    public List<Long> getSyncOMSFailedOrderIds() {
        return failed(SYNC_OMS_FAILED);
    }

    public void removeOMSFailedOrderId(Long orderId) {
        removeFailed(SYNC_OMS_FAILED, orderId);
    }

    public void addCancelOMSFailedOrderId(Long orderId) {
        addFailed(CANCEL_OMS_FAILED, orderId);
    }

    public List<Long> getCancelOMSFailedOrderIds() {
        return failed(CANCEL_OMS_FAILED);
    }

    public void removeCancelOMSFailedOrderId(Long orderId) {
        removeFailed(CANCEL_OMS_FAILED, orderId);
    }

    public void addSyncNuomiFailedSortSet(Long orderId) {
        addFailed(SYNC_NUOMI_FAILED, orderId);
    }

    public List<Long> getSyncNuomiFailedOrderIds() {
        return failed(SYNC_NUOMI_FAILED);
    }

    public void removeNuomiFailedOrderId(Long orderId) {
        removeFailed(SYNC_NUOMI_FAILED, orderId);
    }

    /**
     * Failed-sync sets are scored by failure time, so failed() lists the earliest failure first.
     * Adding an id again refreshes its time.
     */
    private void addFailed(String key, Long orderId) {
        execute(jedis -> jedis.zadd(key, System.currentTimeMillis(), String.valueOf(orderId)));
    }

    private List<Long> failed(String key) {
        return toLongs(execute(jedis -> jedis.zrange(key, 0, -1)));
    }

    private void removeFailed(String key, Long orderId) {
        execute(jedis -> jedis.zrem(key, String.valueOf(orderId)));
    }

    /** IMS 同步失败的订单与已试次数 */
    public void syncOrderInfo2Redis(Long orderId, int time) {
        // time is the attempt count, stored as text. hset replaces the previous count for that
        // order.
        execute(jedis -> jedis.hset(SYNC_IMS_FAILED, String.valueOf(orderId), String.valueOf(time)));
    }

    public Map<Long, Integer> findAllFailedOrderId() {
        // hgetAll on a missing key gives an empty map, so the result is then empty.
        Map<String, String> all = execute(jedis -> jedis.hgetAll(SYNC_IMS_FAILED));
        Map<Long, Integer> result = new HashMap<Long, Integer>();
        for (Map.Entry<String, String> e : all.entrySet()) {
            result.put(Long.valueOf(e.getKey()), Integer.valueOf(e.getValue()));
        }
        return result;
    }

    public void removeOrderIdFromRedis(Long orderId) {
        execute(jedis -> jedis.hdel(SYNC_IMS_FAILED, String.valueOf(orderId)));
    }

    // ---- 订单锁定库存 ----

    /** 订单在该门店/省仓对该商品的锁定量, 没有记录为0 */
    public Integer getOrderDepotQuantity(String orderCode, String depotCode, String centerId) {
        // The field is depotCode:centerId; for example, depot D1 with center 7 gives field "D1:7".
        String value = execute(jedis -> jedis.hget(STOCK + orderCode, depotCode + ":" + centerId));
        return value == null ? 0 : Integer.valueOf(value);
    }

    /** 增减锁定量, 返回增减后的值 */
    public Integer incOrderDepotQuantity(String orderCode, String depotCode, String centerId, Integer change) {
        // hincrBy starts missing fields at 0, so a first call with change 3 returns 3. A null
        // change adds 0 and just returns the current value. intValue keeps only the low 32 bits of
        // the 64-bit Redis number.
        return execute(jedis -> jedis.hincrBy(STOCK + orderCode, depotCode + ":" + centerId, change == null ? 0 : change)).intValue();
    }

    public void updateOrderStockStatus(String orderCode, CommonStatus status) {
        // This reads the object, changes it and saves it back. An unknown order code does nothing.
        OrderStockRo ro = findOne(orderCode);
        if (ro != null) {
            ro.setStatus(status);
            save(ro);
        }
    }

    /** 删除订单的锁定库存记录与各仓锁定量 */
    @Override
    public void delete(Object orderCode) {
        super.delete(orderCode);
        // The quantity hash is dropped as well, so no locked amounts are left after the record is
        // deleted.
        execute(jedis -> jedis.del(STOCK + orderCode));
    }

    // ---- 常购商品 ----

    /** 订单各商品按数量累加到买家的常购商品 */
    public void updateOffenBuyProductInfo(OrderPo order) {
        // A null order or a null item list is ignored.
        if (order == null || order.getItems() == null) {
            return;
        }
        execute(jedis -> {
            for (OrderItemPo item : order.getItems()) {
                if (item.getProductId() != null) {
                    // Items without a productId are skipped, and a null quantity counts as 1. For
                    // example, orders of quantity 2, 2 and null give that product a score of 5.
                    jedis.zincrby(OFTEN_BUY + order.getBuyerId(), item.getQuantity() == null ? 1 : item.getQuantity(),
                            String.valueOf(item.getProductId()));
                }
            }
            return null;
        });
    }

    /** 常购商品id, 买得多的在前 */
    public Set<String> getOffenBuyProduct(Object userId) {
        // zrevrange orders products by accumulated quantity, highest first. Equal scores come out
        // in reverse text order of the product id.
        return execute(jedis -> jedis.zrevrange(OFTEN_BUY + userId, 0, -1));
    }

    private static Long toLong(String value) {
        return value == null ? null : Long.valueOf(value);
    }

    /**
     * A null collection becomes an empty list, while toLong keeps null as null.
     */
    private static List<Long> toLongs(Collection<String> values) {
        List<Long> result = new ArrayList<Long>();
        if (values != null) {
            for (String v : values) {
                result.add(Long.valueOf(v));
            }
        }
        return result;
    }
}
