package com.cydalix.common.po.shop;

/**
 * 商户价格等级, VIP_20 取20价
 */
public enum ShopLevel {
    NORMAL, VIP_20
}
