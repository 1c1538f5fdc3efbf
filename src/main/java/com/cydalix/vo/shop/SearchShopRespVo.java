/*
 * Result bean for one shop in a search: id, name, mobile, status, shop address, ShopTypePo, audit
 * status, rank, advance deposit and delivery address. It holds a whole ShopTypePo object rather
 * than a type id, so the shop type's own data travels inside the result. Accessors store and
 * return values unchanged.
 */
package com.cydalix.vo.shop;

import com.cydalix.common.po.user.ShopTypePo;
import java.math.BigDecimal;

/**
 * 商户搜索结果
 */
public class SearchShopRespVo {

    private Long id;
    private String name;
    private String mobile;
    /**
     * status and auditStatus are separate Integer fields that may differ, and neither is derived
     * from the other here.
     */
    private Integer status;
    private String shopAddress;
    private ShopTypePo shopType;
    private Integer auditStatus;
    /**
     * rank is a String, so ordering by it compares characters; for example, "10" sorts before "9".
     */
    private String rank;
    /**
     * advanceDeposit is a BigDecimal, which keeps money values exact; compare deposits with
     * compareTo, because equals also checks scale and treats 1.0 and 1.00 as different.
     */
    private BigDecimal advanceDeposit;
    private String deliveryAddress;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public ShopTypePo getShopType() {
        return shopType;
    }

    public void setShopType(ShopTypePo shopType) {
        this.shopType = shopType;
    }

    public Integer getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public BigDecimal getAdvanceDeposit() {
        return advanceDeposit;
    }

    public void setAdvanceDeposit(BigDecimal advanceDeposit) {
        this.advanceDeposit = advanceDeposit;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }
}
