/*
 * Persists one rejected product line of an order reserve message as an mns_order_reject_item row,
 * linked to its MnsOrderReservePo parent, with the product's bn, name and quantity.
 */
package com.cydalix.common.po.mns;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 订单回写消息中的一行拒收商品.
 */
@Entity
@Table(name = "mns_order_reject_item")
public class MnsOrderRejectItemPo implements Serializable {

    /**
     * No generator is declared, so the id must be set before the row is persisted.
     */
    @Id
    private Long id;

    /**
     * Owning side of MnsOrderReservePo.rejectItems: this reference, not the parent's list, decides
     * which parent row the item's foreign key points to.
     */
    @ManyToOne
    private MnsOrderReservePo mnsOrderReservePo;

    private String productBn;

    private Integer quantity;

    private String productName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public MnsOrderReservePo getMnsOrderReservePo() {
        return mnsOrderReservePo;
    }

    public void setMnsOrderReservePo(MnsOrderReservePo mnsOrderReservePo) {
        this.mnsOrderReservePo = mnsOrderReservePo;
    }

    public String getProductBn() {
        return productBn;
    }

    public void setProductBn(String productBn) {
        this.productBn = productBn;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
