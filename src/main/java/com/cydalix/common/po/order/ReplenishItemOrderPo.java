/*
 * Maps replenish_item_order rows, each one line of a replenishment order with a center id, a
 * product name and a quantity.
 */
package com.cydalix.common.po.order;

import javax.persistence.*;

@Entity
@Table(name = "replenish_item_order")
public class ReplenishItemOrderPo {
    /**
     * Set by the caller; no generator is declared.
     */
    @Id
    private Long id;
    /**
     * Many lines share one ReplenishOrderPo and the foreign key sits in this table;
     * ReplenishOrderPo keeps no collection of its lines, so lines are found by querying this side.
     */
    @ManyToOne
    private ReplenishOrderPo replenishOrderPo;
    private String centerId;
    private String productName;
    private Integer quantity;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public ReplenishOrderPo getReplenishOrderPo() {
        return replenishOrderPo;
    }

    public void setReplenishOrderPo(ReplenishOrderPo replenishOrderPo) {
        this.replenishOrderPo = replenishOrderPo;
    }

    public String getCenterId() {
        return centerId;
    }

    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

}
