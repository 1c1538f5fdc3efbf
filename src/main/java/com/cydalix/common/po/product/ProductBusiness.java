/*
 * Maps one business type row with a name, a status and an ordering index, under an id the database
 * assigns on insert.
 */
package com.cydalix.common.po.product;

import javax.persistence.*;

/**
 * 商品业务类型(1 全网营销)
 */
@Entity
@Table(name = "product_business")
public class ProductBusiness {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private String name;

    private Integer status;

    /**
     * A plain Integer column; nothing here sorts by it, so queries must order on it explicitly.
     */
    private Integer idx;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getIdx() {
        return idx;
    }

    public void setIdx(Integer idx) {
        this.idx = idx;
    }
}
