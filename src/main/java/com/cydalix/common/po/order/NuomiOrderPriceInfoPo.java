/*
 * Persists the Nuomi price and system price of one product within one record, with its name,
 * centerId and quantity; the table key is the pair (id, productId), declared through the nested
 * Key class.
 */
package com.cydalix.common.po.order;

import javax.persistence.*;

/**
 * 糯米订单商品的糯米价与系统价. 每个订单每个商品一行.
 */
@Entity
@Table(name = "nuomi_order_price_info")
@IdClass(NuomiOrderPriceInfoPo.Key.class)
public class NuomiOrderPriceInfoPo {
    /**
     * id and productId together form the primary key; both must be set before persist, since
     * neither has a generator.
     */
    @Id
    private Long id;
    @Id
    private Long productId;
    /**
     * An ordinary column outside the key, so the same nuomiId may appear on many rows.
     */
    private Long nuomiId;
    private String centerId;
    private String name;
    private Integer nuomiPrice;
    private Integer price;
    private Integer quantity;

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

    public Long getNuomiId() {
        return nuomiId;
    }

    public void setNuomiId(Long nuomiId) {
        this.nuomiId = nuomiId;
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

    public Integer getNuomiPrice() {
        return nuomiPrice;
    }

    public void setNuomiPrice(Integer nuomiPrice) {
        this.nuomiPrice = nuomiPrice;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public static class Key implements java.io.Serializable {
        private Long id;
        private Long productId;

        /**
         * instanceof also rejects null, and Objects.equals treats two null fields as equal, so a
         * key with id 5 and productId 7 equals any other key holding 5 and 7.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Key)) {
                return false;
            }
            Key k = (Key) o;
            return java.util.Objects.equals(id, k.id) && java.util.Objects.equals(productId, k.productId);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hash(id, productId);
        }
    }
}
