/*
 * Checks the index-page goods list and logistics companies through their services. Goods are given
 * as one batch and then read, edited by id and deleted. A nanosecond type means queries by type
 * see only this test's row. A logistics company is saved, read, renamed and disabled, and each
 * read after a change is expected to show it, so the service's cached reads must follow updates.
 */
package com.cydalix.shop;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.cydalix.ContextTestBase;
import com.cydalix.common.po.shop.IndexPageGoods;
import com.cydalix.common.ro.shop.LogisticsCompanyRo;
import com.cydalix.common.shop.ShopTypeStatus;
import com.cydalix.service.shop.IndexPageGoodsService;
import com.cydalix.service.shop.LogisticsCompanyService;
import com.cydalix.vo.shop.LogisticsCompanyReqVo;

/** Index-page goods are replaced, edited and deleted; logistics companies are cached and disabled. */
public class IndexGoodsLogisticsTest extends ContextTestBase {

    @Autowired private IndexPageGoodsService indexPageGoodsService;
    @Autowired private LogisticsCompanyService logisticsCompanyService;

    @Test
    public void indexPageGoods() {
        String type = "T" + System.nanoTime();
        // Three goods go in but findAll is expected to return two, so rows from before the batch
        // do not remain and one of the three is not kept.
        indexPageGoodsService.addIndexPageGoodsList(Arrays.asList(goods(type, "a"), goods(null, "b"), goods(type + "x", "c")));
        assertEquals(2, indexPageGoodsService.findAll().size());
        IndexPageGoods a = indexPageGoodsService.findByTypeIs(type).get(0);
        // The edit carries a null type, yet afterwards the row is still found by its old type, so
        // a null field in an edit does not clear the stored value.
        IndexPageGoods edit = goods(null, "a2");
        edit.setId(a.getId());
        indexPageGoodsService.updateIndexPageGoods(edit);
        assertEquals("a2", indexPageGoodsService.findByTypeIs(type).get(0).getTitle());
        indexPageGoodsService.deleteIndexPageGoods(a.getId());
        assertTrue(indexPageGoodsService.findByTypeIs(type).isEmpty());
    }

    @Test
    public void logisticsCompanies() throws Exception {
        LogisticsCompanyReqVo req = new LogisticsCompanyReqVo();
        // A unique code keeps this company apart from rows of other runs.
        req.setLogistcsCode("SF" + System.nanoTime());
        req.setLogistcsName("shunfeng");
        LogisticsCompanyRo saved = logisticsCompanyService.saveLogisticsCompany(req);
        Long id = saved.getId();
        // The read after saving is by the id the service returned.
        assertEquals(req.getLogistcsCode(), logisticsCompanyService.findLogisticsCompanyRo(id).getLogistcsCode());
        assertTrue(ids(logisticsCompanyService.findAllLogisticsCompanyRo(ShopTypeStatus.NORMAL)).contains(id));
        req.setId(id);
        req.setLogistcsName("SF express");
        logisticsCompanyService.updateLogisticsCompany(req);
        // The rename must show up in the next read, even though companies are cached.
        assertEquals("SF express", logisticsCompanyService.findLogisticsCompanyRo(id).getLogistcsName());

        // After disabling, the company leaves the NORMAL list and appears among the DISABLE rows.
        logisticsCompanyService.disableShopType(id);
        assertEquals(ShopTypeStatus.DISABLE.getValue(), logisticsCompanyService.findOne(id).getStatus());
        assertFalse(ids(logisticsCompanyService.findAllLogisticsCompanyRo(ShopTypeStatus.NORMAL)).contains(id));
        assertTrue(logisticsCompanyService.getLogisticsCompanyPo(ShopTypeStatus.DISABLE).stream().anyMatch(p -> id.equals(p.getId())));
    }

    private static IndexPageGoods goods(String type, String title) {
        IndexPageGoods goods = new IndexPageGoods();
        goods.setType(type);
        goods.setTitle(title);
        return goods;
    }

    /**
     * Reduces rows to their ids for the membership checks.
     */
    private static List<Long> ids(List<LogisticsCompanyRo> rows) {
        return rows.stream().map(LogisticsCompanyRo::getId).collect(Collectors.toList());
    }
}
