/*
 * Tests XiMu credit against local HTTP servers that answer for XiMu. The first test points the
 * bridge at a server that grants credit, reads the allowance, submits and cancels a loan for a
 * saved order, then restores the bridge and reads the allowance again from the cache. The second
 * runs a shop's credit application through creation, a limited then an unlimited audit, submission
 * to StandIns.ximu and a result update, ending with accreditation that lets the shop take loans.
 */
package com.cydalix.ximu;

import static com.cydalix.ximu.SmpAccountTest.assertCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationContext;
import org.springframework.test.util.AopTestUtils;

import com.cydalix.ContextTestBase;
import com.cydalix.common.model.IOrder;
import com.cydalix.common.model.order.ICreateXimuOrderReqVo;
import com.cydalix.common.po.admin.Admin;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.payment.PaymentApplyStatus;
import com.cydalix.common.po.payment.XiMuPaymentApplyPo;
import com.cydalix.common.po.shop.ShopPo;
import com.cydalix.common.po.ximu.CustAccrPo;
import com.cydalix.common.po.ximu.XiMuLoanPo;
import com.cydalix.common.po.ximu.XumuAuditOperateRole;
import com.cydalix.dao.mysql.account.XiMuPaymentApplyRepository;
import com.cydalix.dao.mysql.order.OrderRepository;
import com.cydalix.dao.mysql.shop.ShopRepository;
import com.cydalix.dao.mysql.ximu.XiMuLoanRepository;
import com.cydalix.geo.Places;
import com.cydalix.manage.servlet.ManageServlet;
import com.cydalix.order.OrderFixture;
import com.cydalix.service.MQService;
import com.cydalix.service.ShopService;
import com.cydalix.service.account.XIMUAccountService;
import com.cydalix.service.ximu.IXimuBridgeService;
import com.cydalix.service.ximu.XiMuCustAccrService;
import com.cydalix.service.ximu.XimuLoanService;
import com.cydalix.service.ximu.impl.XimuBridgeServiceImpl;
import com.cydalix.standin.StandIns;
import com.cydalix.standin.XimuCreditStandIn;
import com.cydalix.vo.order.CreateOrderReqVo;
import com.cydalix.vo.ximu.CustAccrVo;
import com.cydalix.vo.ximu.constants.XiMuLoanStatus;
import com.cydalix.vo.ximu.iinterface.QueryAllowBalRespVo;

/** XiMu credit: allowance (cached in redis), loan submit and cancel, application audit and result, accreditation. */
public class XimuCreditTest extends ContextTestBase {

    @Autowired ApplicationContext context;
    @Autowired XimuLoanService loanService;
    @Autowired XiMuCustAccrService custAccrService;
    @Autowired XIMUAccountService accountService;
    @Autowired @Qualifier("ximuBridgeService") IXimuBridgeService bridge;
    @Autowired OrderRepository orderRepository;
    @Autowired XiMuLoanRepository loanRepository;
    @Autowired XiMuPaymentApplyRepository applyRepository;
    @Autowired MQService mqService;
    @Autowired ShopService shopService;
    @Autowired ShopRepository shopRepository;

    /**
     * Combines the order request with the XiMu order request interface, fixing the remote IP at
     * the loopback address.
     */
    static class LoanRequest extends CreateOrderReqVo implements ICreateXimuOrderReqVo {
        public String getRemoteIp() {
            return "127.0.0.1";
        }
    }

    @Test
    public void grantedCreditLoanIsSubmittedAndCancelled() throws Exception {
        long shopId = new OrderFixture(context).shop().getId();
        // Against the default server the allowance query fails with code 904.
        assertCode(904, () -> loanService.queryAllowBal(shopId));
        // The bean may be a proxy, so its final target is unwrapped to reach the url field; the
        // original url is kept for the finally block.
        XimuBridgeServiceImpl target = AopTestUtils.getUltimateTargetObject(bridge);
        String url = target.url;
        XimuCreditStandIn granting = new XimuCreditStandIn() {
            @Override
            protected boolean isCreditGranted(Map<String, String> params) {
                return true;
            }
        }.start(StandIns.port(31));
        try {
            // Every bridge call until the finally block now goes to the granting server.
            target.url = "http://127.0.0.1:" + granting.getPort() + "/ximu";
            QueryAllowBalRespVo allowBal = loanService.queryAllowBal(shopId);
            assertEquals("0.0005", allowBal.getCharge_rate());
            OrderPo order = new OrderPo();
            order.setId(System.nanoTime());
            order.setOrderCode("XM" + order.getId());
            order.setShopId(shopId);
            orderRepository.save(order);
            LoanRequest request = new LoanRequest();
            request.setPayAmount(12000);
            XiMuLoanPo loan = loanService.submitList(order, request, allowBal);
            // The agreement code is SLDL, six digits, KH, five digits, YW.
            assertTrue(loan.getAgreeCode().matches("SLDL\\d{6}KH\\d{5}YW"));
            XiMuLoanPo saved = loanService.findByOrderId(order.getId());
            assertEquals(XiMuLoanStatus.SUCCEED, saved.getStatus());
            // The server records the loan under its XiMu list code, and the loan must be in the
            // submitted state.
            assertEquals("SUBMITTED", granting.getLoans().get(saved.getXmListCode()));
            assertTrue(loanService.cancelList(saved));
            assertEquals(XiMuLoanStatus.CANCEL, loanRepository.findOne(loan.getId()).getStatus());
            // A second cancel of the already cancelled loan fails with 904; the message is trimmed
            // before comparing.
            assertEquals("贷款单状态不允许该操作", assertCode(904, () -> loanService.cancelList(saved)).trim());
        } finally {
            // Restoring the url and stopping the server in finally keeps a failed assert from
            // leaving the bridge pointed at a stopped server.
            target.url = url;
            granting.stop();
        }
        // the refusing server is back, the allowance comes from redis
        assertEquals("0.0005", loanService.queryAllowBalWithCached(shopId).getCharge_rate());
    }

    @Test
    public void applicationIsAuditedSubmittedAndAccredited() throws Exception {
        OrderFixture fx = new OrderFixture(context);
        ShopPo shop = fx.shop();
        // The shop is given a city before applying, then saved again so the stored copy has it.
        shop.setCity(Places.create(context).city);
        shop = shopRepository.save(shop);
        long shopId = shop.getId();
        assertFalse(accountService.isSupport(shopId));
        XiMuPaymentApplyPo first = new XiMuPaymentApplyPo();
        first.setShop(shop);
        first.setHope_credit_limt("1000");
        accountService.apply(first);
        XiMuPaymentApplyPo apply = new XiMuPaymentApplyPo();
        apply.setShop(shop);
        apply.setAnn_income("12.5");
        // A second apply for the same shop adds no record; the next lines show one record, with
        // 12.5 stored as 1250.
        accountService.apply(apply);
        assertEquals(1, applyRepository.findXimuPaymentPoByShopId(shopId).size());
        apply = applyRepository.findByShopId(shopId);
        assertEquals("1250", apply.getAnn_income());
        assertEquals(PaymentApplyStatus.APPLY_CREATED, apply.getPaymentApplyStatus());

        Admin admin = new Admin();
        admin.setUsername("auditor");
        // Only the limited audit role is granted, with no city ids of normal companies.
        admin.setAuthorities(Collections.singleton(XumuAuditOperateRole.OPT_XIMU_AUDIT_LIMITED.name()));
        admin.setCityIdsOfNormalCompanies(Collections.<Integer>emptySet());
        ManageServlet.DataStorage storage = new ManageServlet.DataStorage();
        storage.admin = admin;
        new ManageServlet(storage);
        // With only the limited role, approving leaves the application in APPLY_CREATED.
        accountService.auditPreApply(apply.getId(), PaymentApplyStatus.APPLY_SUCCESS, null);
        assertEquals(PaymentApplyStatus.APPLY_CREATED, applyRepository.findByShopId(shopId).getPaymentApplyStatus());

        // The same admin object stays in the storage, so changing its authorities here is enough
        // for the next audit.
        admin.setAuthorities(Collections.singleton(XumuAuditOperateRole.OPT_XIMU_AUDIT_UNLIMITED.name()));
        BlockingQueue<Object> submitted = new LinkedBlockingQueue<Object>();
        // Messages on the submit-success queue are collected so the test can wait for the apply
        // id.
        mqService.subscribeQueue("ximuSubmitSuccessQueue", submitted::add);
        // XiMu is first disabled as a payment type so the test can see the unlimited approval let
        // the shop apply again.
        shopService.addDisabledPaymentType(shopId, IOrder.PaymentType.XIMU);
        assertFalse(custAccrService.isShopCanApply(shopId));
        accountService.auditPreApply(apply.getId(), PaymentApplyStatus.APPLY_SUCCESS, null);
        assertEquals(PaymentApplyStatus.WAIT_FOR_AUDIT, applyRepository.findByShopId(shopId).getPaymentApplyStatus());
        assertTrue(custAccrService.isShopCanApply(shopId));
        // The newest request recorded by StandIns.ximu must carry the shop id as out_user_code.
        Map<String, String> sent = StandIns.ximu.getRequests().get(StandIns.ximu.getRequests().size() - 1);
        assertEquals(String.valueOf(shopId), sent.get("out_user_code"));
        assertEquals(apply.getId(), submitted.poll(20, TimeUnit.SECONDS));

        CustAccrPo result = new CustAccrPo();
        result.setMember_id(shopId);
        result.setAccr_sign(true);
        result.setCredit_lmt(5000);
        accountService.updateApplyResult(result);
        assertTrue(accountService.isSupport(shopId));
        // A granted result with a 5000 limit makes the shop supported, but loans stay closed until
        // accreditation is saved.
        assertFalse(custAccrService.isShopCanLoan(shopId));
        // Saving the accreditation opens loans and stores the 5000 credit limit.
        custAccrService.saveCustAccrs(Collections.singletonList(new CustAccrVo(true, shopId, 5000, true, null, null)));
        assertTrue(custAccrService.isShopCanLoan(shopId));
        assertEquals(Integer.valueOf(5000), custAccrService.getCustAccr(shopId).getCredit_lmt());
    }
}
