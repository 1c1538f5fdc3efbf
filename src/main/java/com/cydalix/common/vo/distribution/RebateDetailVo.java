/*
 * Holds one rebate detail row: shop name and avatar, rebate money, product money, product name,
 * rebate rate and creation date. The seven-argument constructor takes the values in field order,
 * so a query can build the row in one call. The no-argument constructor and setters allow
 * field-by-field filling.
 */
package com.cydalix.common.vo.distribution;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 返利明细(查询投影): 下单商户名称与头像、返利金额、订单金额、返利比例
 */
public class RebateDetailVo {

    private String shopName;
    private String avatar;
    /**
     * money, productMoney and rebateRate are stored independently. Nothing here checks that money
     * equals productMoney times rebateRate (e.g. 100 × 0.05 = 5), so each is whatever the filling
     * code supplied.
     */
    private BigDecimal money;
    private BigDecimal productMoney;
    private String productName;
    private BigDecimal rebateRate;
    /**
     * java.util.Date is mutable, and the field is stored and returned by reference, so changing a
     * returned date changes this row.
     */
    private Date createDate;

    public RebateDetailVo() {
    }

    public RebateDetailVo(String shopName, String avatar, BigDecimal money, BigDecimal productMoney, String productName, BigDecimal rebateRate, Date createDate) {
        this.shopName = shopName;
        this.avatar = avatar;
        this.money = money;
        this.productMoney = productMoney;
        this.productName = productName;
        this.rebateRate = rebateRate;
        this.createDate = createDate;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public BigDecimal getProductMoney() {
        return productMoney;
    }

    public void setProductMoney(BigDecimal productMoney) {
        this.productMoney = productMoney;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public BigDecimal getRebateRate() {
        return rebateRate;
    }

    public void setRebateRate(BigDecimal rebateRate) {
        this.rebateRate = rebateRate;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
