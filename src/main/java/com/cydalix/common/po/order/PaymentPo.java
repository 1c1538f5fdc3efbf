package com.cydalix.common.po.order;

import javax.persistence.MappedSuperclass;

/**
 * 第三方支付记录的公共父类.
 */
@MappedSuperclass
public abstract class PaymentPo {
}
