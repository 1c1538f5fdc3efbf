/*
 * Maps replenish_cycle rows holding a name and an integer status; the database assigns the id.
 */
package com.cydalix.common.po.order;

import javax.persistence.*;

@Entity
@Table(name = "replenish_cycle")
public class ReplenishCyclePo {
    /**
     * With IDENTITY the id stays null on a new instance until the insert runs.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private String name;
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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
