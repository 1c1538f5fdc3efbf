/*
 * Holds the price and quantity limits for one product, depot type and day as records with time
 * windows, and returns whichever record covers the current moment. Records are only ever appended,
 * and both lists are scanned in insertion order.
 */
package com.cydalix.vo.price;

import com.google.common.collect.Lists;

import java.util.Date;
import java.util.List;

public class ProductLimitVo {

    private List<LimitRecord> priceLimits = Lists.newArrayList();
    private List<LimitRecord> quantityLimits = Lists.newArrayList();

    /**
     * Both ends of a window are inclusive and the first matching record wins. With windows
     * 10:00–12:00 and then 11:00–13:00, a call at 11:30 returns the first record's price. Outside
     * every window the result is null.
     */
    public Integer getLimitPrice() {
        long currentTimeMillis = System.currentTimeMillis();
        for (LimitRecord priceLimit : priceLimits) {
            if (currentTimeMillis >= priceLimit.limitStartTime.getTime()
                    && currentTimeMillis <= priceLimit.limitEndTime.getTime()) {
                return priceLimit.value;
            }
        }
        return null;
    }

    public void addPriceLimit(Integer limitPrice, Date limitStartTime, Date limitEndTime) {
        priceLimits.add(new LimitRecord(limitPrice, limitStartTime, limitEndTime));
    }

    /**
     * Same as getLimitPrice but over the quantity records, found through getLimitRecord; null when
     * no window covers the current moment.
     */
    public Integer getLimitQuantity() {
        LimitRecord limitRecord = getLimitRecord();
        return null == limitRecord ? null : limitRecord.value;
    }

    /**
     * Returns the whole record so that callers can also read its window.
     */
    public LimitRecord getLimitRecord() {
        long currentTimeMillis = System.currentTimeMillis();
        for (LimitRecord quantityLimit : quantityLimits) {
            if (currentTimeMillis >= quantityLimit.limitStartTime.getTime()
                    && currentTimeMillis <= quantityLimit.limitEndTime.getTime()) {
                return quantityLimit;
            }
        }
        return null;
    }

    public void addLimitQuantityLimit(Integer maxQuantity, Date quantityLimitStartTime, Date quantityLimitEndTime) {
        quantityLimits.add(new LimitRecord(maxQuantity, quantityLimitStartTime, quantityLimitEndTime));
    }

    /**
     * An inner, non-static class, so each record also keeps a reference to the ProductLimitVo that
     * created it.
     */
    public class LimitRecord {

        protected Integer value;
        protected Date limitStartTime;
        protected Date limitEndTime;

        protected LimitRecord(Integer price, Date startTime, Date endTime) {
            this.value = price;
            this.limitStartTime = startTime;
            this.limitEndTime = endTime;
        }

        public Integer getValue() {
            return value;
        }

        public Date getLimitStartTime() {
            return limitStartTime;
        }

        public Date getLimitEndTime() {
            return limitEndTime;
        }
    }
}
