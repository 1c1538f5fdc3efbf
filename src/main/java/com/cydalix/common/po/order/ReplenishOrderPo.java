/*
 * Maps replenish_order rows: a replenishment order placed for one shop, with an integer status and
 * a creation timestamp.
 */
package com.cydalix.common.po.order;

import javax.persistence.*;
import com.cydalix.common.po.shop.ShopPo;
import java.sql.Timestamp;

@Entity
@Table(name = "replenish_order")
public class ReplenishOrderPo {
    @Id
    private Long id;
    @ManyToOne
    private ShopPo shopPo;
    private Integer status;
    /**
     * Stamped from the JVM clock whenever an instance is constructed; when JPA loads a row it runs
     * this too, then replaces it with the stored value.
     */
    private Timestamp createTime = new Timestamp(System.currentTimeMillis());

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public ShopPo getShopPo() {
        return shopPo;
    }

    public void setShopPo(ShopPo shopPo) {
        this.shopPo = shopPo;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

}
