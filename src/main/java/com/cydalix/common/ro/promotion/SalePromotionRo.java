/*
 * Holds a promotion as plain fields that two helpers read. isTakeEffect decides, from enable and
 * the start and end times, whether the promotion applies at a given moment. steps parses the rules
 * text into sorted pairs of threshold and discount. voucherAble defaults to TRUE, and every other
 * field starts null.
 */
package com.cydalix.common.ro.promotion;

import com.cydalix.common.po.promotion.SalePromotionTargetType;
import com.cydalix.common.po.promotion.SalePromotionType;
import com.cydalix.common.ro.AbstractRedisObj;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.apache.commons.lang3.StringUtils;

/**
 * 促销活动的Redis副本. productIds 为逗号分隔的商品id, 起止时间为毫秒.
 */
public class SalePromotionRo extends AbstractRedisObj {

    private Long id;

    private String name;

    private String description;

    private Boolean enable;

    private SalePromotionType type;

    private SalePromotionTargetType targetType;

    private Integer categoryId;

    private String productIds;

    private String rules;

    private Long giftProductId;

    private Boolean mutexAble;

    /**
     * Defaults to TRUE, so a record that never sets it allows vouchers; mutexAble starts null.
     */
    private Boolean voucherAble = Boolean.TRUE;

    private Long startTime;

    private Long endTime;

    /**
     * Both ends are inclusive, and a null enable, startTime or endTime gives false instead of a
     * NullPointerException. With start 1000 and end 2000, a now of 1000 or 2000 returns true,
     * while 999 or 2001 returns false. A start later than the end always gives false.
     */
    public boolean isTakeEffect(long now) {
        return Boolean.TRUE.equals(enable) && startTime != null && endTime != null && startTime <= now && now <= endTime;
    }

    /**
     * 各档 {门槛, 优惠}, 按门槛升序; 写错的档略过
     */
    public List<int[]> steps() {
        List<int[]> steps = new ArrayList<>();
        // defaultString turns null rules into an empty string, which split turns into an empty
        // array, so the list comes back empty. split also drops empty tokens, so "100:10,,200:30"
        // gives two entries.
        for (String step : StringUtils.split(StringUtils.defaultString(rules), ',')) {
            String[] parts = StringUtils.split(step, ':');
            // isNumeric accepts digits only, so after trimming, negatives, decimals and empty
            // sides are skipped. "100:10" becomes {100,10}, while "100:-5", "a:1" and "100:10:5"
            // are dropped.
            if (parts.length == 2 && StringUtils.isNumeric(parts[0].trim()) && StringUtils.isNumeric(parts[1].trim())) {
                // isNumeric does not check length, so parseInt still throws NumberFormatException
                // for a digit string too large for int.
                steps.add(new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())});
            }
        }
        // Sorts by threshold only, and Collections.sort is stable, so equal thresholds keep their
        // order from rules; "300:50,100:10" returns [{100,10},{300,50}].
        Collections.sort(steps, (a, b) -> Integer.compare(a[0], b[0]));
        return steps;
    }

    @Override
    public String toString() {
        // Shows only id, name, type and targetType.
        return "SalePromotionRo[" + id + "," + name + "," + type + "," + targetType + "]";
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public SalePromotionType getType() {
        return type;
    }

    public void setType(SalePromotionType type) {
        this.type = type;
    }

    public SalePromotionTargetType getTargetType() {
        return targetType;
    }

    public void setTargetType(SalePromotionTargetType targetType) {
        this.targetType = targetType;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getProductIds() {
        return productIds;
    }

    public void setProductIds(String productIds) {
        this.productIds = productIds;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public Long getGiftProductId() {
        return giftProductId;
    }

    public void setGiftProductId(Long giftProductId) {
        this.giftProductId = giftProductId;
    }

    public Boolean getMutexAble() {
        return mutexAble;
    }

    public void setMutexAble(Boolean mutexAble) {
        this.mutexAble = mutexAble;
    }

    public Boolean getVoucherAble() {
        return voucherAble;
    }

    public void setVoucherAble(Boolean voucherAble) {
        this.voucherAble = voucherAble;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

}
