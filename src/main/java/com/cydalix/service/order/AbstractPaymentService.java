/*
 * Gives every PaymentService operation a default body that throws MethodNotSupportException. A
 * concrete payment service overrides only the operations its channel supports, so a call to any
 * other operation fails at once with that exception instead of quietly returning nothing. R and Q
 * tie each subclass to its own response and request types, which must extend PaymentResVo and
 * PaymentReqVo.
 */
package com.cydalix.service.order;

import com.cydalix.common.model.PaymentNotify;
import com.cydalix.common.vo.payment.PaidResVo;
import com.cydalix.common.vo.payment.PaymentReqVo;
import com.cydalix.common.vo.payment.PaymentResVo;
import com.cydalix.exception.CommonException;
import com.cydalix.exception.MethodNotSupportException;

import java.util.Map;

/**
 * 如果外部服务调用了与实际实现不符合的方法，则会抛出异常，这样能尽早发现BUG
 *
 */
public abstract  class AbstractPaymentService<R extends PaymentResVo,Q extends PaymentReqVo>  implements PaymentService<R,Q> {


    @Override
    public R getPaymentPo(Q paymentReqVo) throws CommonException {
        throw new MethodNotSupportException();
    }

    @Override
    public R createPaymentByOrder(Q paymentReqVo) throws CommonException {
        throw new MethodNotSupportException();
    }

    @Override
    public R createJSAPIUnifiedOrder(Q paymentReqVo) throws CommonException {
        throw new MethodNotSupportException();
    }

    @Override
    public R checkPaymentStatus(Q paymentReqVo) throws CommonException {
        throw new MethodNotSupportException();
    }

    @Override
    public void closePaymentStatus(Q paymentReqVo) throws CommonException {
        throw new MethodNotSupportException();
    }

    @Override
    public R getMobilePayRequestParams(Q paymentReqVo) throws CommonException {
        throw new MethodNotSupportException();
    }

    @Override
    public PaidResVo isPaid(String appId, String tradeNo, Long orderPaymentId) throws CommonException {
        throw new MethodNotSupportException();
    }

    public void processBatchTransNotify(Map<String, String> params) throws CommonException {
        throw new MethodNotSupportException();
    }

    @Override
    public <PN extends PaymentNotify> void processTradeNotify(PN paymentNotify) throws CommonException {
        throw new MethodNotSupportException();
    }

}
