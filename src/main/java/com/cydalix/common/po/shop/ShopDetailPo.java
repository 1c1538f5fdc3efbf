/*
 * JPA entity with an identity id that holds a one-to-one link to its ShopPo; with no mappedBy, the
 * foreign key sits on this side.
 */
package com.cydalix.common.po.shop;

import javax.persistence.*;

/**
 * 商户详情, ShopDetailUpdateEvent 携带
 */
@Entity
@Table(name = "shop_detail")
public class ShopDetailPo {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @OneToOne
    private ShopPo shop;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public ShopPo getShop() {
        return shop;
    }

    public void setShop(ShopPo shop) {
        this.shop = shop;
    }
}
