/*
 * Checks how ZsgfService reads a shop's single apply record: with none the shop cannot loan,
 * AUDIT_FAILED marks the apply failed and still blocks loans, and APPLY_SUCCESS allows loans and
 * clears the failed state. It then saves a loan for a saved order and reads it back with its
 * amount and order link.
 */
package com.cydalix.ximu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.cydalix.ContextTestBase;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.payment.ZsgfApplyStatus;
import com.cydalix.common.po.payment.ZsgfLoanApplyPo;
import com.cydalix.common.po.zsgf.ZsgfLoanPo;
import com.cydalix.dao.mysql.account.ZsgfLoanApplyRepository;
import com.cydalix.dao.mysql.order.OrderRepository;
import com.cydalix.dao.mysql.zsgf.ZsgfLoanRepository;
import com.cydalix.service.zsgf.ZsgfService;

/** ZSGF credit: can-loan and apply-failed follow the shop's apply record; a loan is saved for an order. */
public class ZsgfTest extends ContextTestBase {

    @Autowired ZsgfService zsgfService;
    @Autowired ZsgfLoanApplyRepository applyRepository;
    @Autowired ZsgfLoanRepository loanRepository;
    @Autowired OrderRepository orderRepository;

    @Test
    public void applyStatusDecidesAndLoanIsSaved() throws Exception {
        // One nanoTime value serves as shop id, order id and loan id, so each run uses fresh keys.
        long shopId = System.nanoTime();
        assertFalse(zsgfService.isShopCanLoan(shopId));
        ZsgfLoanApplyPo apply = new ZsgfLoanApplyPo();
        apply.setShopId(shopId);
        apply.setApplyStatus(ZsgfApplyStatus.AUDIT_FAILED);
        apply = applyRepository.save(apply);
        assertTrue(zsgfService.isApplyFailed(shopId));
        assertFalse(zsgfService.isShopCanLoan(shopId));
        apply.setApplyStatus(ZsgfApplyStatus.APPLY_SUCCESS);
        // The same record is saved again with the new status rather than adding a second one.
        applyRepository.save(apply);
        assertTrue(zsgfService.isShopCanLoan(shopId));
        assertFalse(zsgfService.isApplyFailed(shopId));

        OrderPo order = new OrderPo();
        order.setId(shopId);
        order.setOrderCode("ZS" + shopId);
        order.setShopId(shopId);
        // The order is stored before the loan that refers to it.
        orderRepository.save(order);
        ZsgfLoanPo loan = new ZsgfLoanPo();
        loan.setId(shopId);
        loan.setOrderPo(order);
        loan.setApplyBal(3000);
        zsgfService.saveLoanOrder(loan);
        ZsgfLoanPo saved = loanRepository.findOne(shopId);
        assertEquals(Integer.valueOf(3000), saved.getApplyBal());
        // The order code comes back through the loan's order link.
        assertEquals("ZS" + shopId, saved.getOrderPo().getOrderCode());
    }
}
