/*
 * Persists a shop type with a name, idx, weight and a status whose values come from
 * ShopTypeStatus. The database assigns the id on insert.
 */
package com.cydalix.common.po.user;

import javax.persistence.*;

/**
 * 商户类型, status 取 ShopTypeStatus 的值
 */
@Entity
@Table(name = "shop_type")
public class ShopTypePo {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String name;
    private Integer idx;
    private Integer weight;
    /**
     * Stored as a plain Integer. The allowed values are those of ShopTypeStatus, and this class
     * does not check them.
     */
    private Integer status;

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

    public Integer getIdx() {
        return idx;
    }

    public void setIdx(Integer idx) {
        this.idx = idx;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
