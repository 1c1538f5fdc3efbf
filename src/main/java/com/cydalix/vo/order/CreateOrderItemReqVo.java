package com.cydalix.vo.order;


/**
 * App/KA 下单请求中的一行商品 (与 common.vo.order.CreateOrderItemReqVo 相同).
 */
public class CreateOrderItemReqVo extends com.cydalix.common.vo.order.CreateOrderItemReqVo {
}
