package com.cydalix.vo.shop;

/**
 * 商户信息(仅作返回体中的类型)
 */
public class ShopReqVo {
}
