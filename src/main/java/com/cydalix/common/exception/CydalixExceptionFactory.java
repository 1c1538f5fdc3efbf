/*
 * Holds CommonException instances created once, when each nested class is first loaded, and reused
 * by every thrower. They are grouped by area with numeric codes: 900 for parameters, 2501 and 2509
 * for vouchers, 2601 for promotions and 3109 for SMS codes.
 */
package com.cydalix.common.exception;

import com.cydalix.exception.CommonException;

/**
 * 预先构造的常用业务异常
 */
public final class CydalixExceptionFactory {

    private CydalixExceptionFactory() {
    }

    public static final class GLOBAL {
        public static final CommonException PARAMETER_ERROR = new CommonException("参数错误", 900);
    }

    public static final class Voucher {
        public static final CommonException VOUCHER_NOT_EXISTS = new CommonException("优惠券不存在", 2501);
        public static final CommonException VOUCHER_OFFSET_COUNT_ERROR = new CommonException("优惠券抵扣金额计算错误，请重新下单", 2509);
    }

    public static final class Promotion {
        public static final CommonException PROMOTION_NOT_EXISTS = new CommonException("促销活动不存在", 2601);
    }

    public static final class SMS {
        public static final CommonException INVALID_SMS_CODE = new CommonException("短信验证码错误", 3109);
    }
}
