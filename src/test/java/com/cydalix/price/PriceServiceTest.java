/*
 * Checks OMS area prices and the price config. A price message on the OMS queue becomes a stored
 * price for the depot's area, and a bulk file reload keeps good lines and counts the rest. A price
 * config save is read back. Prices arrive as decimal strings and are kept as integers in
 * hundredths, looked up by area number and product center id.
 */
package com.cydalix.price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.po.depot.*;
import com.cydalix.common.po.mns.OssStatLogPo;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.ro.price.PriceRo;
import com.cydalix.service.MQService;
import com.cydalix.service.price.PriceService;
import com.cydalix.vo.mq.MQMessage;
import com.cydalix.vo.price.PriceConfigVo;

/** OMS area prices (transPrice from the OMS queue, resetPriceAll, getSalePriceByLevel, price config). */
public class PriceServiceTest extends PriceTestBase {

    @Autowired
    private PriceService priceService;

    @Autowired
    private MQService mqService;

    @Test
    public void omsPriceMessageGivesDepotSalePrice() throws Exception {
        final ProductPo product = newProduct();
        final DepotPo depot = newDepot(DepotType.DEPOT_TYPE_OFFLINE);
        // The message addresses the product by center id (matnr) and the depot by its area number.
        mqService.sendMessage(new MQMessage("omsPriceQueue", "{\"matnr\":\"" + product.getCenterId() + "\",\"area\":\""
                + depot.getAreaNo() + "\",\"price\":\"10\",\"price20\":\"8.001\",\"minprice\":\"9\"}", 0, 0, null));
        // The queue is consumed asynchronously, so await polls for up to 10 s.
        PriceRo ro = await(() -> priceService.findByAreaNoAndCenterId(depot.getAreaNo(), product.getCenterId()));
        assertNotNull(ro);
        // 8.001 × 100 = 800.1, kept as 801, so a fraction of a hundredth rounds up.
        assertEquals(Integer.valueOf(801), ro.getPrice20());
        // max(price20, minPrice)
        assertEquals(Integer.valueOf(900), priceService.getSalePriceByLevel(depot.getId(), product.getId(), null));
        // a virtual depot has no OMS price
        DepotPo virtual = newDepot(DepotType.DEPOT_TYPE_VIRTUAL);
        assertNull(priceService.getSalePriceByLevel(virtual.getId(), product.getId(), null));
    }

    @Test
    public void resetPriceAllSkipsBadLinesAndKeepsTheRest() throws Exception {
        // A fresh area code keeps these lines apart from stored prices.
        String area = unique("A");
        File file = File.createTempFile("price", ".txt");
        file.deleteOnExit();
        // Four lines: P1 valid, one with an empty matnr, one not JSON at all, and P2 valid with a
        // minprice.
        Files.write(file.toPath(), Arrays.asList(
                "{\"matnr\":\"P1\",\"area\":\"" + area + "\",\"price20\":\"5\"}",
                "{\"matnr\":\"\",\"area\":\"" + area + "\",\"price20\":\"5\"}",
                "not json",
                "{\"matnr\":\"P2\",\"area\":\"" + area + "\",\"price20\":\"6\",\"minprice\":\"7\"}"), StandardCharsets.UTF_8);
        OssStatLogPo stat = priceService.resetPriceAll(file);
        // Only P1 and P2 are stored; the record total counts three of the four lines.
        assertEquals(Integer.valueOf(2), stat.getFinishedRoCount());
        assertEquals(Integer.valueOf(3), stat.getRecordTotal());
        // P2's price20 of 6 is kept as 600 even though its minprice is 7.
        assertEquals(Integer.valueOf(600), priceService.findByAreaNoAndCenterId(area, "P2").getPrice20());
        // A file that does not exist gives null instead of a stat.
        assertNull(priceService.resetPriceAll(new File(file.getPath() + ".missing")));
    }

    @Test
    public void priceConfigKeepsStatus() {
        // The current status is read first so the finally block can put it back for later tests.
        CommonStatus before = priceService.getPriceConfig().getPriceStatus();
        try {
            PriceConfigVo vo = new PriceConfigVo();
            // Only omsStockStatus is set, yet getPriceStatus must read back DISABLE.
            vo.setOmsStockStatus(CommonStatus.DISABLE);
            priceService.savePriceConfig(vo);
            assertEquals(CommonStatus.DISABLE, priceService.getPriceConfig().getPriceStatus());
        } finally {
            PriceConfigVo vo = new PriceConfigVo();
            vo.setOmsStockStatus(before);
            priceService.savePriceConfig(vo);
        }
    }
}
