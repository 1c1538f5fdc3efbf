/*
 * Tests dealer product prices end to end, from a product with two MDM sale units and a dealer
 * under the signed-in user's sub company. Prices are saved, shelved, checked against the red line,
 * deleted and imported. Each saved entry fans out into one row per unit and channel, with case
 * rows priced at six bottles. MySQL rows are read back through the paged query. Redis is checked
 * to hold the same price and shelf status, and to list each changed id in the price-transform set.
 * A terminal placed under the same MDM position is used to page what a terminal sees.
 */
package com.cydalix.price;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.*;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.lang3.StringEscapeUtils;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;

import com.chinayanghe.msp.mdm.vo.franchiser.FranchiserVo;
import com.chinayanghe.msp.mdm.vo.productSale.ProductSaleConvertVo;
import com.chinayanghe.msp.mdm.vo.terminal.resp.TmTerminalRespVo;
import com.cydalix.bean.PageControl;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.ro.price.DealerProductPriceRo;
import com.cydalix.common.vo.price.*;
import com.cydalix.dao.redis.dealer.DealerProductPricrRedisDao;
import com.cydalix.dao.redis.price.RedPriceRedisDao;
import com.cydalix.service.dealer.DealerProductPriceService;
import com.cydalix.service.price.ProductRedPriceService;

import cn.com.bizunited.cp.common.pagination.Pageable;
import redis.clients.jedis.*;

/** Dealer product prices (save, ProductPriceUpdateEvent to DealerProductPriceListener, shelf, red line, delete, Excel import, terminal-app paging). */
public class DealerPriceTest extends PriceTestBase {

    @Autowired
    private DealerProductPriceService dealerService;
    @Autowired
    private ProductRedPriceService redPriceService;
    @Autowired
    private DealerProductPricrRedisDao dealerRedisDao;
    @Autowired
    private ShardedJedisPool jedisPool;

    /**
     * Set by setUp and read by entry, rows and sheetRow, so each test must call setUp first; it is
     * called explicitly rather than run as a JUnit fixture.
     */
    private ProductPo product;
    private String dealer;

    /** A product with MDM units BOT (1) and CAS (6), and a dealer of the signed-in user's sub company and position. */
    private void setUp() throws Exception {
        // Signing in first fills region, subCompany and position, which the franchiser below and
        // the red price lookups rely on.
        signIn();
        product = newProduct();
        for (String unit : new String[] {"BOT", "CAS"}) {
            ProductSaleConvertVo vo = new ProductSaleConvertVo();
            vo.setProductSaleCode(product.getCenterId());
            vo.setMeasureCode(unit);
            // The convert number is the bottles one unit holds: 1 for BOT and 6 for CAS, which is
            // where the six-fold case price comes from.
            vo.setConvertNumber(BigDecimal.valueOf(unit.equals("BOT") ? 1 : 6));
            mdm.putProductSaleConvert(vo);
        }
        dealer = unique("F");
        FranchiserVo franchiser = new FranchiserVo();
        franchiser.setFranchiserCode(dealer);
        franchiser.setFranchiserName(dealer);
        franchiser.setOrgCode(subCompany);
        // The franchiser is placed under the user's sub company and position.
        mdm.putFranchiser(franchiser, position);
    }

    /**
     * Builds one entry for the current product and dealer; channels is a comma list such as "1,2",
     * and price is per bottle, or null when the entry only picks out rows.
     */
    private DealerProductPriceVo entry(String channels, Double price) {
        DealerProductPriceVo vo = new DealerProductPriceVo();
        vo.setProductCode(product.getCenterId());
        vo.setDealerCode(dealer);
        vo.setChannelTypeCode(channels);
        vo.setChannelTypeName(channels);
        vo.setPrivreLevel(1);
        vo.setPrice(price);
        return vo;
    }

    /**
     * Reads the first page of up to 50 rows for the product; a null channel returns every channel.
     */
    private List<DealerProductPriceVo> rows(String channel) {
        DealerProductPriceVo query = new DealerProductPriceVo();
        query.setProductCode(product.getCenterId());
        query.setChannelTypeCode(channel);
        return dealerService.findDealerPricePage(query, new PageControl(50, 1), 1).getData();
    }

    /** Every row of the channel: bottles at the bottle price, cases at 6 times it. */
    private void assertPrices(String channel, double bottle) {
        for (DealerProductPriceVo vo : rows(channel)) {
            // With a bottle price of 20, a CAS row must hold 120 and a BOT row 20, within 0.001.
            assertEquals(vo.getUnitCode().equals("CAS") ? bottle * 6 : bottle, vo.getPrice(), 0.001);
        }
    }

    /** Redis holds every row of the channel as MySQL does. */
    private void assertRedisAsMysql(String channel) {
        for (DealerProductPriceVo vo : rows(channel)) {
            // The Redis copy is keyed by the MySQL row id.
            DealerProductPriceRo ro = dealerRedisDao.get(vo.getId());
            assertEquals(vo.getPrice(), ro.getPrice());
            assertEquals(vo.getPutWayStatus(), ro.getPutWayStatus());
        }
    }

    @Test
    public void dealerPricesAreSavedShelvedPagedAndDeleted() throws Exception {
        setUp();
        // One entry for channels "1,2" at 20 per bottle.
        dealerService.saveDealerPriceInfo(Collections.singletonList(entry("1,2", 20d)));
        List<DealerProductPriceVo> saved = rows(null);
        assertEquals(4, saved.size()); // 2 units x 2 channels
        assertPrices(null, 20);
        // try-with-resources returns the connection to the pool.
        try (ShardedJedis jedis = jedisPool.getResource()) {
            Set<String> changed = jedis.smembers(RedPriceRedisDao.PRICE_TRANSFORM_KEY);
            for (DealerProductPriceVo vo : saved) {
                assertTrue(changed.contains(String.valueOf(vo.getId())));
                assertNotNull(dealerRedisDao.get(vo.getId()));
            }
        }
        // a red price of 0 was made for the user's region
        Long redPriceId = saved.get(0).getRedPriceId();
        // The red price id linked by the rows must be the one found for the user's region and this
        // product.
        assertEquals(redPriceId, redPriceService.findRedPriceVos(region, Arrays.asList(product.getCenterId())).get(0).getId());

        DealerProductPriceVo shelf = entry("1", 20d);
        shelf.setPutWayStatus(true);
        // Shelves the channel 1 rows only, picked by the entry's product, dealer and channel.
        dealerService.modifyDealerPutWayStatus(shelf);
        assertRedisAsMysql("1");
        TmTerminalRespVo terminal = new TmTerminalRespVo();
        terminal.setTerminalCode(unique("T"));
        // Terminal type 7 is reused below as terminalLevelCode.
        terminal.setTerminalType("7");
        mdm.putTerminal(terminal, position);
        Pageable page = new Pageable(1, 10);
        page.setQueryCondition(new HashMap<String, Object>());
        page.getQueryCondition().put("terminalCode", terminal.getTerminalCode());
        assertEquals(1, dealerService.findDealerPricePage(page).getCode());
        page.getQueryCondition().put("terminalLevelCode", "7");
        page.getQueryCondition().put("channelTypeCode", "1");
        // dealerCode takes a comma list; "other" matches no dealer here.
        page.getQueryCondition().put("dealerCode", dealer + ",other");
        assertEquals(2, dealerService.findDealerProductPage(page).getRows().size()); // on shelf only

        // a red price of 50.00 takes the rows off shelf; 20 is then below the red line
        redPriceService.updateSingleRedPriceInfo(redPriceId, 5000L);
        // After the red price becomes 5000 (50.00), the channel 1 rows are expected off shelf.
        assertFalse(rows("1").get(0).getPutWayStatus());
        try {
            // 20 per bottle is below 50.00, so the update must throw.
            dealerService.modifyDealerPrice(Collections.singletonList(entry("1", 20d)));
            fail("below the red line");
        } catch (RuntimeException expected) {
        }
        // 60 clears the red line; cases become 360.
        dealerService.modifyDealerPrice(Collections.singletonList(entry("1", 60d)));
        assertPrices("1", 60);
        assertRedisAsMysql("1");

        DealerProductPriceVo delete = entry("1", null);
        // The id of one channel 1 row; the delete is expected to remove both channel 1 rows and
        // leave the two channel 2 rows.
        delete.setId(rows("1").get(0).getId());
        dealerService.deleteDealerByProductCode(delete);
        assertTrue(rows("1").isEmpty());
        assertEquals(2, rows("2").size());
        // The deleted row's Redis copy must be gone too.
        assertNull(dealerRedisDao.get(delete.getId()));
    }

    @Test
    public void excelImportSavesNewRowsReplacesRepeatsAndChecksTheRedLine() throws Exception {
        setUp();
        // A red price of 1000 (10.00) for the user's region and this product is set first, so
        // imported rows are checked against it.
        RedPriceVo area = new RedPriceVo();
        area.setAreaCode(region);
        RedPriceVo item = new RedPriceVo();
        item.setProductCode(product.getCenterId());
        item.setRedPrice(1000L);
        redPriceService.saveProductInfo(Arrays.asList(area), Arrays.asList(item));
        List<String> codes = Arrays.asList(product.getCenterId());
        Long redPriceId = redPriceService.findRedPriceVos(region, codes).get(0).getId();

        MockHttpServletResponse response = new MockHttpServletResponse();
        // Row 1 names an unknown dealer, row 2 saves 12, row 3 at 9 is below 10.00, and row 4
        // repeats row 2's dealer and replaces 12 with 11; messages go to the mock response.
        dealerService.importDataValue(Arrays.asList(sheetRow(1, "unknown", "12"), sheetRow(2, dealer, "12"),
                sheetRow(3, dealer, "9"), sheetRow(4, dealer, "11")), response, new ReentrantLock());
        assertEquals(2, rows("1").size()); // row 2 saved, row 4 replaced its price, rows 1 and 3 refused
        // Both units of channel 1 end at 11 per bottle: BOT 11 and CAS 66.
        assertPrices("1", 11);
        for (DealerProductPriceVo vo : rows("1")) {
            // Imported rows link the existing red price row, whose 1000 is left unchanged.
            assertEquals(redPriceId, vo.getRedPriceId());
        }
        assertEquals(Long.valueOf(1000), redPriceService.findRedPriceVos(region, codes).get(0).getRedPrice());
        // The body is unescaped so its non-ASCII text can be matched; it must contain both
        // expected fragments about the replaced row.
        String out = StringEscapeUtils.unescapeEcmaScript(response.getContentAsString());
        assertTrue(out, out.contains("第4行经销商:") && out.contains("已经替换"));
    }

    /**
     * One sheet row as the import reads it; channelTypeCode is given as the Double 1.0, yet the
     * rows land in channel "1".
     */
    private Map<String, Object> sheetRow(int itemNo, String dealerCode, String price) {
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("itemNo", itemNo);
        row.put("channelTypeCode", 1d);
        row.put("dealerCode", dealerCode);
        row.put("productCode", product.getCenterId());
        row.put("price", price);
        return row;
    }
}
