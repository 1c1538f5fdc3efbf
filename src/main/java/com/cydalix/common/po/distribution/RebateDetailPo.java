/*
 * JPA entity for rebate_detail, one row per rebate arising from an order. It links three other
 * entities: the shop that placed the order, the OrderPo, and the TotalRebatePo summary of the
 * upline shop that receives the money. The amounts are stored as given and nothing here derives
 * money from productMoney and rebateRate, so callers must keep them consistent. The level is held
 * in a String field, unlike the Integer type codes of AdvanceDepositPo and WithdrawalPo.
 */
package com.cydalix.common.po.distribution;

import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.shop.ShopPo;
import java.math.BigDecimal;
import java.sql.Timestamp;
import javax.persistence.*;

/**
 * 返利明细: type "1" 一级返利, "2" 二级返利; shopPo 为下单商户, totalRebatePo 为得到返利的上级汇总
 */
@Entity
@Table(name = "rebate_detail")
public class RebateDetailPo {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private Timestamp createDate;
    private BigDecimal money;
    /**
     * Stored as text, so checks must use "1".equals(type); comparing against the number 1 or using
     * == will not match reliably.
     */
    private String type;
    /**
     * Kept on the detail row itself, so each row still shows the rate it was written with even
     * after RebatePo is modified.
     */
    private BigDecimal rebateRate;
    private BigDecimal productMoney;
    private String productName;
    @ManyToOne
    private ShopPo shopPo;

    @ManyToOne
    private OrderPo orderPo;

    /**
     * Summary of the shop that earns this rebate, which is a different shop from shopPo, the one
     * that placed the order.
     */
    @ManyToOne
    private TotalRebatePo totalRebatePo;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Timestamp getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Timestamp createDate) {
        this.createDate = createDate;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public BigDecimal getRebateRate() {
        return rebateRate;
    }

    public void setRebateRate(BigDecimal rebateRate) {
        this.rebateRate = rebateRate;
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

    public ShopPo getShopPo() {
        return shopPo;
    }

    public void setShopPo(ShopPo shopPo) {
        this.shopPo = shopPo;
    }

    public OrderPo getOrderPo() {
        return orderPo;
    }

    public void setOrderPo(OrderPo orderPo) {
        this.orderPo = orderPo;
    }

    public TotalRebatePo getTotalRebatePo() {
        return totalRebatePo;
    }

    public void setTotalRebatePo(TotalRebatePo totalRebatePo) {
        this.totalRebatePo = totalRebatePo;
    }
}
