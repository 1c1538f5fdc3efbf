/*
 * JPA entity for a wine type: id, name, status and an Integer idx.
 */
package com.cydalix.common.po.product;

import javax.persistence.*;

import org.hibernate.annotations.GenericGenerator;

/**
 * 酒类型
 */
@Entity
@Table(name = "wine_type")
public class WineTypePo {

    /**
     * The id is not a database identity: Hibernate calls the AssignedOrIncrementGenerator class,
     * registered here under the name assignedOrIncrement, to produce it when the entity is saved.
     */
    @Id
    @GeneratedValue(generator = "assignedOrIncrement")
    @GenericGenerator(name = "assignedOrIncrement", strategy = "com.cydalix.common.po.AssignedOrIncrementGenerator")
    private Integer id;

    private String name;

    private Integer status;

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
