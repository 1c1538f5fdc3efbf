/*
 * Runs two credit payment paths of the order service in a Spring context. First a ZSGF
 * monthly-credit order is created for a shop whose loan application is already saved as
 * successful, and the stored loan and its order are checked. Then a XiMu instalment order for the
 * same buyer must fail. Both requests get their amounts from OrderFixture.request.
 */
package com.cydalix.order;

import static org.junit.Assert.*;
import static com.cydalix.order.CreateOrderTest.assertCode;
import static com.cydalix.order.OrderFixture.item;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import com.cydalix.ContextTestBase;
import com.cydalix.common.model.IOrder;
import com.cydalix.common.model.order.*;
import com.cydalix.common.po.payment.*;
import com.cydalix.common.po.zsgf.ZsgfLoanPo;
import com.cydalix.dao.mysql.account.ZsgfLoanApplyRepository;
import com.cydalix.dao.mysql.zsgf.ZsgfLoanRepository;
import com.cydalix.vo.order.CreateOrderReqVo;
import com.cydalix.vo.ximu.iinterface.QueryAllowBalRespVo;

/** XiMu instalment and ZSGF monthly-credit orders. */
public class CreditOrderTest extends ContextTestBase {

    @Autowired ApplicationContext context;
    @Autowired ZsgfLoanApplyRepository applyRepository;
    @Autowired ZsgfLoanRepository loanRepository;

    /**
     * One request type that implements both credit request interfaces, so the same class can be
     * passed to createZsgfOrder and createXimuOrder.
     */
    static class CreditRequest extends CreateOrderReqVo implements ICreateXimuOrderReqVo, ICreateZsgfOrderReqVo {
        public String getRemoteIp() {
            return "127.0.0.1";
        }
    }

    @Test
    public void zsgfOrderKeepsItsLoanAndXimuRefusalIsReported() throws Exception {
        OrderFixture fx = new OrderFixture(context);
        long buyer = fx.shop().getId();
        // The successful application is saved before the order is created, so the buyer's shop
        // already has one when createZsgfOrder runs.
        ZsgfLoanApplyPo apply = new ZsgfLoanApplyPo();
        apply.setShopId(buyer);
        apply.setApplyStatus(ZsgfApplyStatus.APPLY_SUCCESS);
        applyRepository.save(apply);
        CreditRequest req = fx.request(new CreditRequest(), buyer, IOrder.PaymentType.MOUTH, item(fx.product(800, 9), 2));
        ZsgfLoanPo loan = fx.orderService.createZsgfOrder(req);
        ZsgfLoanPo saved = loanRepository.findOne(loan.getId());
        // The fixture price is in cents: 800 × 2 = 1600, which is the expected applied balance of
        // the loan.
        assertEquals(Integer.valueOf(1600), saved.getApplyBal());
        // The order linked to the loan must carry exactly these status and pay-status values.
        assertEquals(Integer.valueOf(50), saved.getOrderPo().getStatus());
        assertEquals(Integer.valueOf(20), saved.getOrderPo().getPayStatus());

        // the XiMu stand-in refuses credit: the submission fails with 904 and XiMu's reason
        QueryAllowBalRespVo allowBal = new QueryAllowBalRespVo();
        // Only the charge rate is filled on the allowance passed to createXimuOrder.
        allowBal.setCharge_rate("0.0005");
        CreditRequest ximu = fx.request(new CreditRequest(), buyer, IOrder.PaymentType.XIMU, item(fx.product(800, 9), 1));
        // assertCode returns the error message of the expected code, and it is trimmed before the
        // text is compared.
        assertEquals("授信未通过，不能使用徙木贷款", assertCode(904, () -> fx.orderService.createXimuOrder(ximu, allowBal)).trim());
    }
}
