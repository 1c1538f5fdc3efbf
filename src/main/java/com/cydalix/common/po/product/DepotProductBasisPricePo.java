/*
 * Stores one price figure per province and product, with a count beside it and an update time,
 * under an id the database assigns on insert. provinceId and productId are plain numbers, not
 * relations, so no join happens on load and nothing here enforces one row per pair.
 */
package com.cydalix.common.po.product;

import java.sql.Timestamp;
import javax.persistence.*;

/**
 * 省份商品基准价: 该省门店进价的平均值
 */
@Entity
@Table(name = "depot_product_basis_price")
public class DepotProductBasisPricePo {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private Integer provinceId;

    private Long productId;

    private Integer depotPrice;

    /**
     * Kept beside depotPrice; this class never recalculates either one, so a caller refreshing the
     * figure must write both together.
     */
    private Integer pcount;

    private Timestamp lastUpdateTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Integer getDepotPrice() {
        return depotPrice;
    }

    public void setDepotPrice(Integer depotPrice) {
        this.depotPrice = depotPrice;
    }

    public Integer getPcount() {
        return pcount;
    }

    public void setPcount(Integer pcount) {
        this.pcount = pcount;
    }

    public Timestamp getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Timestamp lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
