/*
 * Event that carries the updated shop detail record to listeners; the record is set once in the
 * constructor and only read through its getter.
 */
package com.cydalix.event.shop;

import com.cydalix.common.po.shop.ShopDetailPo;

/**
 * 商户详情已更新
 */
public class ShopDetailUpdateEvent extends ShopEvent {

    private final ShopDetailPo shopDetailPo;

    public ShopDetailUpdateEvent(Object source, ShopDetailPo shopDetailPo) {
        super(source);
        this.shopDetailPo = shopDetailPo;
    }

    public ShopDetailPo getShopDetailPo() {
        return shopDetailPo;
    }
}
