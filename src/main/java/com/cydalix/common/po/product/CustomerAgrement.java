/*
 * Maps one customer_agrement row that pairs a customer id with a product id and holds an agreed
 * price, a flag for using it, and two stock figures. Both ids are bare Long columns rather than
 * entity links. Loading a row therefore never loads the customer or product. Nothing in this class
 * checks that either exists or that the pair appears only once.
 */
package com.cydalix.common.po.product;

import java.math.BigDecimal;
import java.sql.Timestamp;
import javax.persistence.*;

/**
 * 客户协议: 客户(商户)cid对商品pid的协议价与库存
 */
@Entity
@Table(name = "customer_agrement")
public class CustomerAgrement {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private Long pid;

    private Long cid;

    /**
     * BigDecimal here, unlike the Integer prices on the store and limit entities, so comparing the
     * two needs a conversion.
     */
    private BigDecimal agrementPrice;

    /**
     * An Integer flag rather than a Boolean; unboxing a null value to int throws
     * NullPointerException.
     */
    private Integer ifAgrementPrice;

    private Integer storage;

    private Integer safeStock;

    private Timestamp lastUpdateTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public Long getCid() {
        return cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public BigDecimal getAgrementPrice() {
        return agrementPrice;
    }

    public void setAgrementPrice(BigDecimal agrementPrice) {
        this.agrementPrice = agrementPrice;
    }

    public Integer getIfAgrementPrice() {
        return ifAgrementPrice;
    }

    public void setIfAgrementPrice(Integer ifAgrementPrice) {
        this.ifAgrementPrice = ifAgrementPrice;
    }

    public Integer getStorage() {
        return storage;
    }

    public void setStorage(Integer storage) {
        this.storage = storage;
    }

    public Integer getSafeStock() {
        return safeStock;
    }

    public void setSafeStock(Integer safeStock) {
        this.safeStock = safeStock;
    }

    public Timestamp getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Timestamp lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
