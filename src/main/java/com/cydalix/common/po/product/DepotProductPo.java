/*
 * Maps a store's listing of one product, with links to the store and the product, two status
 * codes, three Integer prices, two quantities and an update time. The id has no generator, so it
 * must be set before the entity is saved. Three @Transient fields carry display values that JPA
 * neither saves nor loads. They start null on every fetched instance and are filled only through
 * their setters.
 */
package com.cydalix.common.po.product;

import com.cydalix.common.po.depot.DepotPo;
import java.sql.Timestamp;
import javax.persistence.*;

/**
 * 门店(渠道)商品: 门店的售价、进价与上下架状态
 */
@Entity
@Table(name = "depot_product")
public class DepotProductPo {

    /**
     * With no generator the caller assigns the id: Hibernate rejects a persist while it is null,
     * and merging with an id that already exists overwrites that row.
     */
    @Id
    private Long id;

    /**
     * Both links are ManyToOne, which JPA fetches eagerly by default, so each loaded listing also
     * loads its store and its product.
     */
    @ManyToOne
    private DepotPo depot;

    @ManyToOne
    private ProductPo product;

    private Integer status;

    /**
     * Separate from status; nothing here combines the two, so any rule that needs both must read
     * both.
     */
    private Integer companyStatus;

    private Integer depotPrice;

    private Integer salePrice;

    private Integer costPrice;

    private Integer percentageTag;

    /**
     * realQuantity and showQuantity are independent columns; this class never derives one from the
     * other.
     */
    private Integer realQuantity;

    private Integer showQuantity;

    private Timestamp lastUpdateTime;

    /**
     * Not persisted: values set here are never written and are lost on reload, so they only live
     * as long as the instance.
     */
    @Transient
    private Integer salePriceForView;

    @Transient
    private Integer limitPriceForView;

    @Transient
    private Integer quantityForView;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public DepotPo getDepot() {
        return depot;
    }

    public void setDepot(DepotPo depot) {
        this.depot = depot;
    }

    public ProductPo getProduct() {
        return product;
    }

    public void setProduct(ProductPo product) {
        this.product = product;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getCompanyStatus() {
        return companyStatus;
    }

    public void setCompanyStatus(Integer companyStatus) {
        this.companyStatus = companyStatus;
    }

    public Integer getDepotPrice() {
        return depotPrice;
    }

    public void setDepotPrice(Integer depotPrice) {
        this.depotPrice = depotPrice;
    }

    public Integer getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(Integer salePrice) {
        this.salePrice = salePrice;
    }

    public Integer getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(Integer costPrice) {
        this.costPrice = costPrice;
    }

    public Integer getPercentageTag() {
        return percentageTag;
    }

    public void setPercentageTag(Integer percentageTag) {
        this.percentageTag = percentageTag;
    }

    public Integer getRealQuantity() {
        return realQuantity;
    }

    public void setRealQuantity(Integer realQuantity) {
        this.realQuantity = realQuantity;
    }

    public Integer getShowQuantity() {
        return showQuantity;
    }

    public void setShowQuantity(Integer showQuantity) {
        this.showQuantity = showQuantity;
    }

    public Timestamp getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Timestamp lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public Integer getSalePriceForView() {
        return salePriceForView;
    }

    public void setSalePriceForView(Integer salePriceForView) {
        this.salePriceForView = salePriceForView;
    }

    public Integer getLimitPriceForView() {
        return limitPriceForView;
    }

    public void setLimitPriceForView(Integer limitPriceForView) {
        this.limitPriceForView = limitPriceForView;
    }

    public Integer getQuantityForView() {
        return quantityForView;
    }

    public void setQuantityForView(Integer quantityForView) {
        this.quantityForView = quantityForView;
    }
}
