/*
 * JPA entity for a sale promotion. It holds the promotion kind as a SalePromotionType and its
 * scope as a SalePromotionTargetType, with a categoryId or a product list. It also holds the tier
 * rules string, an optional gift product, the mutexAble and voucherAble flags, and an active
 * window that isTakeEffect checks. The product list is stored in the join table
 * sale_promotion_product. The id has no generator, so it must be set before saving.
 */
package com.cydalix.common.po.promotion;

import com.cydalix.common.po.product.ProductPo;
import java.util.Date;
import java.util.List;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

/**
 * 促销活动. rules 为各档 "门槛:优惠" 以逗号分隔: 满减为金额(分), 满赠为件数; giftProductId 为赠品.
 */
@Entity
@Table(name = "sale_promotion")
public class SalePromotionPo {

    @Id
    private Long id;

    private String name;

    private String description;

    private Boolean enable;

    private SalePromotionType type;

    private SalePromotionTargetType targetType;

    private Integer categoryId;

    @ManyToMany
    @JoinTable(name = "sale_promotion_product")
    private List<ProductPo> products;

    /**
     * An example in the format above: "10000:1000,20000:2500" on a 25000-fen order gives 2500 off
     * for STEP_REDUCE, the highest tier met, and 2000 off for MULTIPLY_REDUCE, the first tier met
     * twice.
     */
    private String rules;

    private Long giftProductId;

    private Boolean mutexAble;

    private Boolean voucherAble;

    private Date startTime;

    private Date endTime;

    /**
     * 启用且在起止时间内(含端点)
     */
    public boolean isTakeEffect(long now) {
        // A null enable, startTime or endTime makes the result false. Both ends are inclusive, so
        // with start 1000 and end 2000, now 2000 is in effect and now 2001 is not.
        return Boolean.TRUE.equals(enable) && startTime != null && endTime != null
                && startTime.getTime() <= now && now <= endTime.getTime();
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

    public List<ProductPo> getProducts() {
        return products;
    }

    public void setProducts(List<ProductPo> products) {
        this.products = products;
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

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

}
