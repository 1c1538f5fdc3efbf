/*
 * JPA entity for one product's stock count at one depot, keyed by plain Long depotId and productId
 * rather than by mapped relations. A new row starts with a stock of 0 and normal status. Its
 * create and update times are set when the object is built, not when it is saved.
 */
package com.cydalix.common.po.depot;

import com.cydalix.common.model.IStatus;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 仓库(StorehousePo.id, 即depotId)里一个商品的实物库存. 删除只把 status 置为 STATUS_DELETE.
 */
@Entity
@Table(name = "depot_store_product")
public class DepotStoreProductPo implements Serializable {

    /**
     * Assigned by an identity column on insert and independent of the depotId and productId pair.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * depotId and productId are plain values, so JPA neither loads nor checks the rows they point
     * to.
     */
    private Long depotId;

    private Long productId;

    /**
     * Boxed count that starts at 0, so a new row does not save a null quantity unless one is set
     * explicitly.
     */
    private Integer store = 0;

    /**
     * Defaults to IStatus.STATUS_NORMAL, so freshly built rows are live.
     */
    private Integer status = IStatus.STATUS_NORMAL;

    private String createBy;

    /**
     * Taken at construction time. When JPA builds an instance to load a row, the loaded column
     * value then replaces it.
     */
    private Timestamp createTime = new Timestamp(System.currentTimeMillis());

    private String updateBy;

    /**
     * Also set only at construction and never refreshed on its own, so callers must reset it on
     * every change, for example setUpdateTime(new Timestamp(System.currentTimeMillis())).
     */
    private Timestamp updateTime = new Timestamp(System.currentTimeMillis());

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDepotId() {
        return depotId;
    }

    public void setDepotId(Long depotId) {
        this.depotId = depotId;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Integer getStore() {
        return store;
    }

    public void setStore(Integer store) {
        this.store = store;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public Timestamp getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Timestamp updateTime) {
        this.updateTime = updateTime;
    }
}
