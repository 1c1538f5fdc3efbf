package com.cydalix.vo.voucher;

/**
 * KA 商户可用的优惠券(KARespVo.vouchers 的元素)
 */
public class ShopCraftVoucherVo {
}
