/*
 * Exercises warehouse and depot stock kept by StockService: a full reset from a file of one JSON
 * record per line, change messages arriving on the OMS queue, and blocking stock for orders. The
 * first test shows the reset replacing earlier counts and change messages being deduplicated by
 * id. The second enables OMS stock for its duration, splits an order's block between a depot's own
 * stock and its warehouse, and follows the block through failure, unblock and partial shipment.
 * Helpers build warehouses, one-item orders and shipment change messages.
 */
package com.cydalix.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.*;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.po.depot.*;
import com.cydalix.common.po.mns.*;
import com.cydalix.common.po.order.*;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.dao.mysql.depot.WarehouseRepository;
import com.cydalix.exception.order.OrderProductUnderstockException;
import com.cydalix.price.PriceTestBase;
import com.cydalix.service.*;
import com.cydalix.vo.mns.MnsStockChangeVo;
import com.cydalix.vo.mq.MQMessage;
import com.cydalix.vo.order.StockConfigVo;

/** OMS stock in Redis (resetStockAll, maintainChangeStock from the OMS queue, block/unblock order stock, available stock, stock config). */
public class StockServiceTest extends PriceTestBase {

    @Autowired
    private StockService stockService;

    @Autowired
    private MQService mqService;

    @Autowired
    private WarehouseRepository warehouseRepository;

    /**
     * Id and bn get the same unique value; the bn is what the tests pass as the stock location and
     * as mcuCode in change messages.
     */
    private WarehousePo newWarehouse() {
        WarehousePo warehouse = new WarehousePo();
        warehouse.setId(unique("W"));
        warehouse.setBn(warehouse.getId());
        return warehouseRepository.save(warehouse);
    }

    @Test
    public void fullResetThenChangeMessagesKeepWarehouseStock() throws Exception {
        final ProductPo product = newProduct();
        ProductPo stale = newProduct();
        final String w = newWarehouse().getBn();
        // Stock for a second product is set before the reset so the test can see that the reset
        // clears entries absent from the file, here 4 down to 0.
        stockService.updateStockQuantity(w, stale.getCenterId(), 4);
        File file = File.createTempFile("stock", ".txt");
        file.deleteOnExit();
        // The second line has a blank mcuCode; only the first record is counted as finished,
        // giving the count of 1 checked below.
        Files.write(file.toPath(), Arrays.asList(
                "{\"mcuCode\":\"" + w + "\",\"productCode\":\"" + product.getCenterId() + "\",\"stock\":10,\"time\":1000}",
                "{\"mcuCode\":\"\",\"productCode\":\"x\",\"stock\":1}"), StandardCharsets.UTF_8);
        OssStatLogPo stat = stockService.resetStockAll(file, OssType.WAREHOUSE_STOCK);
        assertEquals(Integer.valueOf(1), stat.getFinishedRoCount());
        assertEquals(Integer.valueOf(10), stockService.getStockQuantity(w, product.getCenterId()));
        assertEquals(Integer.valueOf(0), stockService.getStockQuantity(w, stale.getCenterId()));

        // a change message from OMS is applied once per change id
        long id = System.nanoTime();
        String change = "{\"id\":" + id + ",\"mcuCode\":\"" + w + "\",\"productCode\":\"" + product.getCenterId()
                + "\",\"changeStock\":-3,\"createTime\":" + System.currentTimeMillis() + "}";
        mqService.sendMessage(new MQMessage("omsStockChangeQueue", change, 0, 0, null));
        mqService.sendMessage(new MQMessage("omsStockChangeQueue", change, 0, 0, null));
        // The lambda yields null until the stock reads 10 - 3 = 7; the sleep then gives the
        // duplicate time to arrive, and the stock must still be 7 rather than 4.
        await(() -> stockService.getStockQuantity(w, product.getCenterId()) == 7 ? true : null);
        Thread.sleep(1000);
        assertEquals(Integer.valueOf(7), stockService.getStockQuantity(w, product.getCenterId()));
    }

    @Test
    public void orderStockIsBlockedAtDepotThenWarehouseAndUnblocked() throws Exception {
        StockConfigVo config = new StockConfigVo();
        // The previous OMS stock status is kept so the finally block can restore it for other
        // tests.
        CommonStatus before = stockService.getStockConfig().getOmsStockStatus();
        config.setOmsStockStatus(CommonStatus.ENABLE);
        stockService.saveStockConfig(config);
        try {
            ProductPo product = newProduct();
            WarehousePo warehouse = newWarehouse();
            DepotPo depot = new DepotPo();
            depot.setId(unique("D"));
            depot.setMcuCode(unique("M"));
            depot.setDepotType(DepotType.DEPOT_TYPE_OFFLINE);
            depot.setWarehouse(warehouse);
            depotService.save(depot);
            String m = depot.getMcuCode(), w = warehouse.getBn(), c = product.getCenterId();
            stockService.updateStockQuantity(m, c, 7);
            stockService.updateStockQuantity(w, c, 10);
            // Available stock for the depot adds its own 7 to its warehouse's 10.
            assertEquals(Integer.valueOf(17), stockService.getAvailableStrategyStockQuantity(depot.getId(), c));

            OrderPo order = order(depot, product, 12);
            // An order of 12 takes all 7 from the depot first and the remaining 5 from the
            // warehouse, leaving 17 - 12 = 5 available.
            stockService.blockOrderStock(order);
            assertEquals(Integer.valueOf(7), stockService.getBlockStockQuantity(m, c));
            assertEquals(Integer.valueOf(5), stockService.getBlockStockQuantity(w, c));
            assertEquals(Integer.valueOf(5), stockService.getAvailableStrategyStockQuantity(depot.getId(), c));
            try {
                // Six exceeds the 5 still available, so blocking fails and, as the next assert
                // shows, leaves no extra block at the warehouse.
                stockService.blockOrderStock(order(depot, product, 6));
                fail("understock");
            } catch (OrderProductUnderstockException expected) {
            }
            assertEquals(Integer.valueOf(5), stockService.getBlockStockQuantity(w, c));

            stockService.unblockOrderStock(order);
            assertEquals(Integer.valueOf(0), stockService.getBlockStockQuantity(m, c));
            assertEquals(Integer.valueOf(0), stockService.getBlockStockQuantity(w, c));
            assertEquals(Integer.valueOf(17), stockService.getAvailableStrategyStockQuantity(depot.getId(), c));

            // OMS ships 10 of 12: the warehouse's 5 leave the block first, then 5 of the depot's 7
            stockService.blockOrderStock(order = order(depot, product, 12));
            stockService.maintainChangeStock(shipped(order, w, c, -10));
            assertEquals(Integer.valueOf(2), stockService.getBlockStockQuantity(m, c));
            assertEquals(Integer.valueOf(0), stockService.getBlockStockQuantity(w, c));

            // an online depot's unblock gives back only what OMS has not shipped
            DepotPo online = newDepot(DepotType.DEPOT_TYPE_ONLINE);
            stockService.updateStockQuantity(online.getMcuCode(), c, 5);
            stockService.blockOrderStock(order = order(online, product, 5));
            stockService.maintainChangeStock(shipped(order, online.getMcuCode(), c, -2));
            // Blocked 5, shipped 2: the unblock releases the remaining 3, so the block reads 0.
            stockService.unblockOrderStock(order);
            assertEquals(Integer.valueOf(0), stockService.getBlockStockQuantity(online.getMcuCode(), c));
        } finally {
            config.setOmsStockStatus(before);
            stockService.saveStockConfig(config);
        }
    }

    /**
     * Builds an OMS change message tied to the order through its order source and order code; a
     * random id keeps each message distinct, so none is dropped as a duplicate of an earlier one.
     */
    private static MnsStockChangeVo shipped(OrderPo order, String mcuCode, String centerId, int change) {
        MnsStockChangeVo vo = new MnsStockChangeVo();
        vo.setId(ThreadLocalRandom.current().nextLong(Long.MAX_VALUE));
        vo.setMcuCode(mcuCode);
        vo.setProductCode(centerId);
        vo.setChangeStock(change);
        vo.setCreateTime(new Timestamp(System.currentTimeMillis()));
        vo.setOrderSource("gbck");
        vo.setOrderNo(order.getOrderCode());
        return vo;
    }

    /**
     * Builds an unsaved one-item order whose price depot decides where stock is blocked; the
     * nanoTime id and unique code keep orders from separate calls apart.
     */
    private static OrderPo order(DepotPo depot, ProductPo product, int quantity) {
        OrderItemPo item = new OrderItemPo();
        item.setProductId(product.getId());
        item.setCenterId(product.getCenterId());
        item.setName(product.getName());
        item.setQuantity(quantity);
        OrderPo order = new OrderPo();
        order.setId(System.nanoTime());
        order.setOrderCode(unique("ZD"));
        order.setType(0);
        order.setPriceDepot(depot);
        order.setItems(Collections.singletonList(item));
        return order;
    }
}
