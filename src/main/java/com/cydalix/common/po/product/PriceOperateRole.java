/*
 * Two permission constants; renaming either one changes the permission string it yields.
 */
package com.cydalix.common.po.product;

/**
 * 改价权限(以name()作权限名): 不受限可改所有门店, 受限只可改本人可管理城市的门店
 */
public enum PriceOperateRole {

    OPT_PRICE_UNLIMITED,
    OPT_PRICE_LIMITED
}
