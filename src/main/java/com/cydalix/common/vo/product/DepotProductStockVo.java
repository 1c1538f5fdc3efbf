/*
 * Reports one store product's stock as three separate counts (total, available and blocked),
 * together with the product's ids, name and a reset time.
 */
package com.cydalix.common.vo.product;

import java.sql.Timestamp;

/**
 * 门店商品库存
 */
public class DepotProductStockVo {

    private Long id;

    private Long productId;

    private String centerId;

    private String name;

    /**
     * stock, availableStock and blockStock are stored separately, and this class never derives one
     * from the others. A caller who expects stock 10 and blockStock 3 to give availableStock 7
     * must set that value explicitly.
     */
    private Integer stock;

    private Integer availableStock;

    private Integer blockStock;

    /**
     * A Timestamp that stays null until it is set.
     */
    private Timestamp resetTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getCenterId() {
        return centerId;
    }

    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getStock() {
        return stock;
    }

    public void setStock(Integer stock) {
        this.stock = stock;
    }

    public Integer getAvailableStock() {
        return availableStock;
    }

    public void setAvailableStock(Integer availableStock) {
        this.availableStock = availableStock;
    }

    public Integer getBlockStock() {
        return blockStock;
    }

    public void setBlockStock(Integer blockStock) {
        this.blockStock = blockStock;
    }

    public Timestamp getResetTime() {
        return resetTime;
    }

    public void setResetTime(Timestamp resetTime) {
        this.resetTime = resetTime;
    }
}
