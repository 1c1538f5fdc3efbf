/*
 * JPA entity for the rebate table, holding the percentage rates for first- and second-level
 * rebates together with who created and last changed them. It has no link to any shop or to
 * RebateDetailPo, so callers read the rates here and copy them into each detail row.
 */
package com.cydalix.common.po.distribution;

import java.math.BigDecimal;
import java.sql.Timestamp;
import javax.persistence.*;

/**
 * 返利比例配置(百分比): lowerRate 下一级, underLowerRate 下二级
 */
@Entity
@Table(name = "rebate")
public class RebatePo {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Held as a percentage, so it must be divided by 100 before use: a rate of 5 on a product
     * amount of 200 gives 200 × 5 / 100 = 10.
     */
    private BigDecimal lowerRate;
    private BigDecimal underLowerRate;
    /**
     * These audit fields are set by callers; unlike the helper entities, nothing stamps them
     * automatically.
     */
    private String founder;
    private Timestamp createDate;
    private String modifier;
    private Timestamp modifyDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public BigDecimal getLowerRate() {
        return lowerRate;
    }

    public void setLowerRate(BigDecimal lowerRate) {
        this.lowerRate = lowerRate;
    }

    public BigDecimal getUnderLowerRate() {
        return underLowerRate;
    }

    public void setUnderLowerRate(BigDecimal underLowerRate) {
        this.underLowerRate = underLowerRate;
    }

    public String getFounder() {
        return founder;
    }

    public void setFounder(String founder) {
        this.founder = founder;
    }

    public Timestamp getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Timestamp createDate) {
        this.createDate = createDate;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public Timestamp getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(Timestamp modifyDate) {
        this.modifyDate = modifyDate;
    }
}
