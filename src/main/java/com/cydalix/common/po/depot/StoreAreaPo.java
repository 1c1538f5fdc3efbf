/*
 * JPA row that pairs one storehouse with one sale area by plain Integer ids, under its own
 * identity key. Neither column is unique here, so a storehouse can map to several areas and an
 * area to several storehouses.
 */
package com.cydalix.common.po.depot;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 仓库(StorehousePo.id)与销售区域(SaleAreaPo.id)的对应.
 */
@Entity
@Table(name = "store_area")
public class StoreAreaPo implements Serializable {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Integer to match StorehousePo.id. It is not a mapped relation, so JPA does no referential
     * check on it.
     */
    private Integer storeId;

    private Integer areaId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }
}
