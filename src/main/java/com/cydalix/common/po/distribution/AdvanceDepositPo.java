/*
 * JPA entity for the advance_deposit table, one row per change to a shop's prepaid balance, tied
 * to a single ShopPo through a many-to-one join. It holds only plain accessors with no logic, so
 * keeping advanceMoney, updateMoney and type consistent with each other is up to the caller that
 * fills the row.
 */
package com.cydalix.common.po.distribution;

import com.cydalix.common.po.shop.ShopPo;
import java.math.BigDecimal;
import java.sql.Timestamp;
import javax.persistence.*;

/**
 * 预存款变动记录: type 1 增加, 2 减少; advanceMoney 为变动前余额
 */
@Entity
@Table(name = "advance_deposit")
public class AdvanceDepositPo {

    /**
     * Identity key assigned by the database on insert; it stays null on a new object until the row
     * is persisted and flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private BigDecimal advanceMoney;
    private Integer type;
    /**
     * Nothing here checks the sign of this amount, so type is what decides whether it was added to
     * or taken from advanceMoney.
     */
    private BigDecimal updateMoney;
    private Timestamp updateDate;
    @ManyToOne
    private ShopPo shopPo;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public BigDecimal getAdvanceMoney() {
        return advanceMoney;
    }

    public void setAdvanceMoney(BigDecimal advanceMoney) {
        this.advanceMoney = advanceMoney;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public BigDecimal getUpdateMoney() {
        return updateMoney;
    }

    public void setUpdateMoney(BigDecimal updateMoney) {
        this.updateMoney = updateMoney;
    }

    public Timestamp getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Timestamp updateDate) {
        this.updateDate = updateDate;
    }

    public ShopPo getShopPo() {
        return shopPo;
    }

    public void setShopPo(ShopPo shopPo) {
        this.shopPo = shopPo;
    }
}
