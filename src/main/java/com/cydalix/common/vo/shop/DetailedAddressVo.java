package com.cydalix.common.vo.shop;

/**
 * 商户收货地址明细(仅作请求体中的元素类型)
 */
public class DetailedAddressVo {
}
