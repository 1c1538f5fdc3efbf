/*
 * Exercises the distribution services against the database: rebate settings and two-level rebate
 * accrual, bank cards guarded by SMS codes, withdrawals and their remittance, advance deposits and
 * VIP growth scales. Every test builds its own shops through the shop helper, whose nanosecond ids
 * keep runs apart. A shop's inviter code is the inviting shop's id as text, which is how the
 * rebate chain is linked. The helper saves through ShopService first so the shop gets its
 * total-rebate account, then sets that account's lower balance, the money that withdrawals are
 * checked against.
 */
package com.cydalix.shop;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.cydalix.ContextTestBase;
import com.cydalix.common.SMSType;
import com.cydalix.common.exception.CydalixExceptionFactory;
import com.cydalix.common.po.order.*;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.po.shop.ShopPo;
import com.cydalix.common.vo.distribution.*;
import com.cydalix.dao.mysql.distribution.*;
import com.cydalix.dao.mysql.order.OrderRepository;
import com.cydalix.dao.mysql.product.ProductRepository;
import com.cydalix.dao.mysql.shop.ShopRepository;
import com.cydalix.exception.CommonException;
import com.cydalix.service.SMSService;
import com.cydalix.service.ShopService;
import com.cydalix.service.distribution.*;
import com.cydalix.vo.distribution.*;

/** Rebates, withdrawals and bank cards, advance deposit, VIP scale. */
public class DistributionTest extends ContextTestBase {

    @Autowired private RebateService rebateService;
    @Autowired private RebateDetailService rebateDetailService;
    @Autowired private TotalRebateService totalRebateService;
    @Autowired private WithdrawalService withdrawalService;
    @Autowired private BankCardService bankCardService;
    @Autowired private AdvanceDepositService advanceDepositService;
    @Autowired private ScaleService scaleService;
    @Autowired private SMSService smsService;
    @Autowired private ShopService shopService;
    @Autowired private RebatePoRepository rebatePoRepository;
    @Autowired private ScaleRepository scaleRepository;
    @Autowired private ShopRepository shopRepository;
    @Autowired private ProductRepository productRepository;
    @Autowired private OrderRepository orderRepository;

    /** The config is read and written; an order accrues rebates to its shop's inviter and the inviter's inviter. */
    @Test
    public void orderAccruesRebatesUpTwoLevels() throws Exception {
        // When row 1 exists the save updates it; otherwise the null id lets a new row be created.
        // The rates work as percentages: 10 for the direct inviter and 5 for the inviter's
        // inviter, as the expected amounts below show.
        RebateEditVo config = new RebateEditVo();
        config.setId(rebatePoRepository.exists(1L) ? 1L : null); // accrual reads row 1
        config.setLowerRate(new BigDecimal("10"));
        config.setUnderLowerRate(new BigDecimal("5"));
        rebateService.updateOrSaveRebate(config);
        // compareTo is used because BigDecimal.equals also compares scale, so 10 and 10.00 would
        // not be equal.
        assertEquals(0, BigDecimal.TEN.compareTo(rebateService.findRebatePercentageReqVo().getLowerRate()));

        // Builds a three-level chain: buyer was invited by mid, and mid by top.
        ShopPo top = shop(null, BigDecimal.ZERO);
        ShopPo mid = shop(top.getId().toString(), BigDecimal.ZERO);
        ShopPo buyer = shop(mid.getId().toString(), BigDecimal.ZERO);
        ProductPo product = new ProductPo();
        product.setId(System.nanoTime());
        product.setName("wine" + product.getId());
        productRepository.save(product);
        OrderPo order = new OrderPo();
        order.setId(System.nanoTime());
        order.setOrderCode("R" + order.getId());
        order.setShopId(buyer.getId());
        // The second item points at product -1, which has no row.
        order.setItems(Arrays.asList(item(order, product.getId(), 1000, 2), item(order, -1L, 500, 1)));
        orderRepository.save(order);
        RebateReqVo req = new RebateReqVo();
        req.setOrderId(order.getId());
        // The expected figures count only the first item: 1000 × 2 = 2000, so mid, one level up,
        // gets 10% = 200 and top, two levels up, gets 5% = 100. The 500 line for the missing
        // product adds to neither.
        rebateService.saveRebateData(req);

        // The growth value goes to the buyer's own shop; 20 is expected for this order.
        assertEquals(Integer.valueOf(20), shopRepository.findOne(buyer.getId()).getGrowthValue());
        assertEquals(0, new BigDecimal("200").compareTo(totalRebateService.findTotalRebateVoByShopId(mid.getId()).getLowerTotalMoney()));
        assertEquals(0, new BigDecimal("100").compareTo(totalRebateService.findTotalRebateVoByShopId(top.getId()).getLowerLowerTotalMoney()));
        RebateDetailReqVo midDetail = rebateService.findRebateDetailReqVos(mid.getId()).get(0);
        // The level-one detail for mid pairs the first rank label with the buyer's shop name, so
        // each detail names the shop whose order paid the rebate.
        assertEquals("下一级会员" + buyer.getName(), midDetail.getRankName() + midDetail.getShopName());
        assertEquals("下二级会员", rebateService.findRebateDetailReqVos(top.getId()).get(0).getRankName());
        assertEquals(product.getName(), rebateDetailService.findRebateDetailVos(mid.getId(), "1").get(0).getProductName());
        // Level-two details are looked up by top's total-rebate account id rather than by shop id,
        // with the level passed as the string 2.
        RebateDetailVo level2 = rebateDetailService.findRevateDetailEditVo(top.getTotalRebatePo().getId(), "2").get(0);
        assertEquals(0, new BigDecimal("100").compareTo(level2.getMoney()));
    }

    /** A card needs the SMS code; a withdrawal is bounded by the rebate balance; remittance moves it to the total. */
    @Test
    public void bankCardAndWithdrawal() throws Exception {
        // Starts with a rebate balance of 300, the limit for the withdrawals below.
        ShopPo shop = shop(null, new BigDecimal("300"));
        // nextLong(10000000, 100000000) gives exactly eight digits, so with the prefix the mobile
        // has eleven digits and differs between runs.
        String mobile = "139" + ThreadLocalRandom.current().nextLong(10000000L, 100000000L);
        BankCardReqVo card = new BankCardReqVo();
        card.setShopId(shop.getId());
        card.setMobile(mobile);
        card.setName("holder");
        card.setCardNumber("6222000011112345");
        card.setCardType("ICBC");
        card.setSmsCode("bad");
        try {
            bankCardService.saveBankCardReqVo(card);
            fail("a wrong SMS code must be refused");
        } catch (CommonException e) {
            // assertSame checks identity: the factory hands out one shared exception instance for
            // an invalid code.
            assertSame(CydalixExceptionFactory.SMS.INVALID_SMS_CODE, e);
        }
        // sendSMSCode returns the code it issued for this mobile and type, and the card save then
        // accepts it. A fresh code is requested before each save.
        card.setSmsCode(smsService.sendSMSCode(mobile, SMSType.ADD_BANK_CARD));
        bankCardService.saveBankCardReqVo(card);
        card.setSmsCode(smsService.sendSMSCode(mobile, SMSType.ADD_BANK_CARD));
        card.setCardType("BOC");
        bankCardService.saveBankCardReqVo(card);
        List<BankCardReqVo> cards = bankCardService.findBankCardReqVos(shop.getId());
        // The list is expected in save order: index 0 is the first card and index 1 the second,
        // which is deleted.
        Long cardId = cards.get(0).getBankCardId();
        assertEquals("ICBC", bankCardService.findBankCardReqVosByBankCard(cardId).get(0).getCardType());
        bankCardService.deleteCard(cards.get(1).getBankCardId());
        assertEquals(1, bankCardService.findBankCardReqVos(shop.getId()).size());

        WithdrawalReqVo apply = new WithdrawalReqVo();
        apply.setShopId(shop.getId());
        apply.setBankCardId(cardId);
        // 301 exceeds the 300 balance by one and is refused with code 3110; 120 fits.
        apply.setApplyWithdrawalMoney(new BigDecimal("301"));
        try {
            withdrawalService.applyWithdrawal(apply);
            fail("more than the balance must be refused");
        } catch (CommonException e) {
            assertEquals(3110, e.getCode());
        }
        apply.setApplyWithdrawalMoney(new BigDecimal("120"));
        withdrawalService.applyWithdrawal(apply);
        WithdrawalDetailReqVo applied = withdrawalService.findWithdrawalDetailReqVos(shop.getId()).get(0);
        // The card message is the last four digits of the card number (2345) followed by the card
        // type, then the status label of a pending application.
        assertEquals("2345ICBC申请中", applied.getBankCardMessage() + applied.getWithdrawalStatus());

        Long totalId = shop.getTotalRebatePo().getId();
        Long withdrawalId = withdrawalService.findWithdrawalEditVosByTotalRebateId(totalId).get(0).getId();
        // The withdrawal to remit is found through the shop's total-rebate id; remitting the same
        // withdrawal a second time must throw.
        withdrawalService.remittance(withdrawalId);
        try {
            withdrawalService.remittance(withdrawalId);
            fail("paid twice");
        } catch (CommonException expected) {
        }
        TotalRebateVo total = totalRebateService.findTotalRebateVoByShopId(shop.getId());
        // After payout the 120 counts in the total withdrawn, and the amount in progress is zero;
        // both print with two decimals.
        assertEquals("120.00/0.00", total.getTotalWithdrawalMoney() + "/" + total.getCurrentWithdrawalMoney());
        assertEquals("已打款", withdrawalService.findWithdrawalDetailReqVos(shop.getId()).get(0).getWithdrawalStatus());
    }

    /** Deposits add (type 1) and subtract (type 2) and each change is kept in the history. */
    @Test
    public void advanceDeposit() throws Exception {
        ShopPo shop = shop(null, BigDecimal.ZERO);
        // Type 1 adds 100.50 and type 2 subtracts 30, leaving 100.50 - 30 = 70.50.
        advanceDepositService.updateAdvance(change(shop, 1, "100.50"));
        advanceDepositService.updateAdvance(change(shop, 2, "30"));
        assertEquals(0, new BigDecimal("70.50").compareTo(advanceDepositService.getAdvanceDepositReqVo(shop.getId()).getAdvanceDepositMoney()));
        List<AdvanceDepositEditVo> history = advanceDepositService.findAdvanceDeposits(shop.getId());
        assertEquals(2, history.size());
        // History order is not assumed, so the subtraction is picked by its type. Its amount
        // prints signed with two decimals, and its balance is the one after the change.
        AdvanceDepositEditVo minus = history.get(0).getType() == 2 ? history.get(0) : history.get(1);
        assertEquals("-30.00 70.50", minus.getAmount() + " " + minus.getBalance());
    }

    /** Scales are saved and edited, a growth value finds its rank (VIP1 outside every scale), shop ranks are edited. */
    @Test
    public void vipScale() throws Exception {
        // For a non-negative nanoTime, start is 1000000000 plus its last nine digits, so each run
        // gets its own range and start + 99 stays below Integer.MAX_VALUE.
        int start = 1000000000 + (int) (System.nanoTime() % 1000000000L);
        ScaleEditVo scale = new ScaleEditVo();
        scale.setName("VIP" + start);
        scale.setStartValue(start);
        scale.setEndValue(start + 99);
        scaleService.saveScaleEditVo(scale);
        // The saved scale is found again by its unique name to learn its id.
        ScaleEditVo saved = scaleService.findAll().stream().filter(s -> scale.getName().equals(s.getName())).findFirst().get();
        try {
            saved.setRankRight("free delivery");
            scaleService.updateScaleEditVo(saved);
            assertEquals("free delivery", scaleService.findById(saved.getId()).getRankRight());
            // start + 50 lies within start to start + 99, so it ranks in the new scale; -1 lies in
            // no scale and falls back to VIP1.
            assertEquals(scale.getName(), scaleService.findRank(start + 50));
            assertEquals("VIP1", scaleService.findRank(-1));
            assertTrue(scaleService.findGrowthValueMax() >= start + 99);

            ShopPo shop = shop(null, BigDecimal.ZERO);
            ShopRankEditVo rank = new ShopRankEditVo();
            rank.setId(shop.getId());
            // The growth value is set to the scale's end value and still ranks in it, so the end
            // is inclusive.
            rank.setGrowthValue(start + 99);
            rank.setRankRight("gift");
            scaleService.updateShopRankEditVo(rank);
            ShopRankEditVo read = scaleService.findShopRankEditVoById(shop.getId());
            assertEquals(scale.getName() + "gift", read.getRank() + read.getRankRight());
            assertTrue(scaleService.findShopRankVos().stream().anyMatch(v -> shop.getId().equals(v.getId())));
        } finally {
            // The scale is removed even when an assertion fails, so its range does not affect rank
            // lookups in later runs.
            scaleRepository.delete(saved.getId());
        }
    }

    /**
     * inviterCode is the inviting shop's id as text, or null for a shop at the top of the chain.
     */
    private ShopPo shop(String inviterCode, BigDecimal rebate) {
        ShopPo shop = new ShopPo();
        shop.setId(System.nanoTime());
        shop.setName("shop" + shop.getId());
        shop.setInviterCode(inviterCode);
        shop.setDetailAuditStatus(20);
        // The shop is reassigned to the value save returns, and its total-rebate account is used
        // on the next line.
        shop = shopService.save(shop);
        shop.getTotalRebatePo().setLowerTotalMoney(rebate); // the rebate account ShopService.save opened
        // It is saved again through the repository so the new balance is stored; tests read ids
        // and accounts from the returned shop.
        return shopRepository.save(shop);
    }

    /**
     * Builds one order line tied to its order, with price and quantity as plain ints.
     */
    private static OrderItemPo item(OrderPo order, Long productId, int price, int quantity) {
        OrderItemPo item = new OrderItemPo();
        item.setId(System.nanoTime());
        item.setOrderPo(order);
        item.setProductId(productId);
        item.setPrice(price);
        item.setQuantity(quantity);
        return item;
    }

    /**
     * The amount is passed as text, the form the deposit view object takes.
     */
    private static AdvanceDepositEditVo change(ShopPo shop, int type, String amount) {
        AdvanceDepositEditVo vo = new AdvanceDepositEditVo();
        vo.setShopId(shop.getId());
        vo.setType(type);
        vo.setAmount(amount);
        return vo;
    }
}
