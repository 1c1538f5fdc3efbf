/*
 * Checks that NoticeService spreads notices into per-account notice id lists in redis and removes
 * them again, and that publishing CreateSalePromotionEvent through CydalixTransactionManager
 * writes the promotion, its product index and its gift stock to redis. Accounts are saved to MySQL
 * first so a notice sent to everyone has recipients to reach. All results are read back only
 * through the redis DAOs.
 */
package com.cydalix.content;

import static org.junit.Assert.*;

import java.util.Collections;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.cydalix.ContextTestBase;
import com.cydalix.common.po.info.NoticePo;
import com.cydalix.common.po.promotion.SalePromotionPo;
import com.cydalix.common.po.promotion.SalePromotionTargetType;
import com.cydalix.common.po.promotion.SalePromotionType;
import com.cydalix.common.po.user.SmpAccountPo;
import com.cydalix.common.spring.CydalixTransactionManager;
import com.cydalix.dao.mysql.account.SmpAccountRepository;
import com.cydalix.dao.redis.info.NoticeRedisDao;
import com.cydalix.dao.redis.promotion.SalePromotionRedisDao;
import com.cydalix.event.salePromotion.CreateSalePromotionEvent;
import com.cydalix.service.info.NoticeService;
import com.cydalix.vo.statistic.SalePromotionVo;

/** Notices sent to and withdrawn from every account, and a created promotion written to redis, through their listeners. */
public class NoticeAndPromotionTest extends ContextTestBase {

    @Autowired private NoticeService noticeService;
    @Autowired private NoticeRedisDao noticeRedisDao;
    @Autowired private SmpAccountRepository smpAccountRepository;
    @Autowired private SalePromotionRedisDao salePromotionRedisDao;

    @Test
    public void noticesReachAndLeaveEveryAccount() {
        // Two accounts are needed to show that a targeted notice reaches one and skips the other.
        Long accountId = account();
        Long otherId = account();
        NoticePo toAll = notice();
        // A null recipient list sends to every account, including both just saved.
        noticeService.saveAndSend(toAll, null);
        assertTrue(noticeRedisDao.getUserNoticeIds(accountId, NoticePo.MSG_TYPE_SYSTEM).contains(toAll.getId()));
        assertTrue(noticeRedisDao.getUserNoticeIds(otherId, NoticePo.MSG_TYPE_SYSTEM).contains(toAll.getId()));
        NoticePo toOne = notice();
        // A list of ids limits delivery to those accounts, so otherId must not receive it.
        noticeService.saveAndSend(toOne, Collections.singletonList(accountId));
        assertTrue(noticeRedisDao.getUserNoticeIds(accountId, NoticePo.MSG_TYPE_SYSTEM).contains(toOne.getId()));
        assertFalse(noticeRedisDao.getUserNoticeIds(otherId, NoticePo.MSG_TYPE_SYSTEM).contains(toOne.getId()));

        // Both accounts are checked after delete because toAll reached both; the notice record
        // itself must also be gone.
        noticeService.delete(toAll.getId());
        assertFalse(noticeRedisDao.getUserNoticeIds(accountId, NoticePo.MSG_TYPE_SYSTEM).contains(toAll.getId()));
        assertFalse(noticeRedisDao.getUserNoticeIds(otherId, NoticePo.MSG_TYPE_SYSTEM).contains(toAll.getId()));
        assertNull(noticeRedisDao.get(toAll.getId()));
    }

    @Test
    public void createdPromotionReachesRedis() {
        // nanoTime serves as the promotion id, id + 1 as the targeted product and id + 2 as the
        // gift product, so all three are unique per run.
        long id = System.nanoTime();
        SalePromotionPo po = new SalePromotionPo();
        po.setId(id);
        po.setName("gift " + id);
        po.setEnable(Boolean.FALSE);
        po.setType(SalePromotionType.STEP_PRESENT);
        po.setTargetType(SalePromotionTargetType.ITEM);
        po.setGiftProductId(id + 2);
        SalePromotionVo vo = new SalePromotionVo();
        vo.setType(SalePromotionType.STEP_PRESENT.getValue());
        vo.setTargetType(SalePromotionTargetType.ITEM.getValue());
        vo.setProductIds(Collections.singletonList(id + 1));
        vo.setFreeQuantity(Collections.singletonList(1));
        vo.setGiftProductId(id + 2);
        vo.setStockQuantity(7);
        // The event is published directly instead of through a service, and the assertions follow
        // at once, so they expect its listener to have written redis by the time publishEvent
        // returns.
        CydalixTransactionManager.publishEvent(new CreateSalePromotionEvent(this, po, vo));
        assertEquals(po.getName(), salePromotionRedisDao.get(id).getName());
        // The product index stores promotion ids as strings, hence String.valueOf.
        assertTrue(salePromotionRedisDao.getSalePromotionIdsOfProduct(id + 1).contains(String.valueOf(id)));
        // With target type ITEM the promotion must be indexed only under its products, not in the
        // set for all targets.
        assertFalse(salePromotionRedisDao.getSalePromotionIdsOfTargetTypeAll().contains(String.valueOf(id)));
        // Stock is read by promotion id and gift product id and must equal the 7 set on the vo.
        assertEquals(Integer.valueOf(7), salePromotionRedisDao.getStockQuantity(id, id + 2));
    }

    private Long account() {
        SmpAccountPo account = new SmpAccountPo();
        account.setSmpName("notice " + System.nanoTime());
        // save returns the stored entity, whose generated id the tests use as the account id.
        return smpAccountRepository.save(account).getId();
    }

    /**
     * Returns an unsaved notice; saveAndSend gives it the id the assertions read afterwards.
     */
    private static NoticePo notice() {
        NoticePo notice = new NoticePo();
        notice.setTitle("notice " + System.nanoTime());
        notice.setContent("content");
        return notice;
    }
}
