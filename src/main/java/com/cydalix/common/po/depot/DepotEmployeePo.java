/*
 * JPA entity for a store employee, keyed by an externally assigned string id, with a name, a
 * description and a many-to-one link to the store that employs them.
 */
package com.cydalix.common.po.depot;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 门店员工; id 是OMS的员工编号, 也是下单时的邀请码.
 */
@Entity
@Table(name = "depot_employee")
public class DepotEmployeePo implements Serializable {

    /**
     * No generator: callers must set this id before saving, and it has to be unique across
     * employees.
     */
    @Id
    private String id;

    private String name;

    private String description;

    @ManyToOne
    private DepotPo depot;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public DepotPo getDepot() {
        return depot;
    }

    public void setDepot(DepotPo depot) {
        this.depot = depot;
    }
}
