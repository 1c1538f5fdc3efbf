package com.cydalix.common.vo.shop;

/**
 * 商户发票明细(仅作请求体中的元素类型)
 */
public class DetailedInvoiceVo {
}
