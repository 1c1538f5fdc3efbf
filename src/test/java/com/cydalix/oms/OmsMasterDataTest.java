/*
 * Sends JSON messages to the OMS queues through MNSService and polls each target service until the
 * consumed record appears, so every step waits on asynchronous listeners. The messages share one
 * uid. The depot's area code "A" + uid is reused by the price, its code "D" + uid by the staff and
 * stock messages, and the product code "P" + uid by price and stock. The second test writes
 * newline-separated JSON files to StandIns.oss and announces them on the full-data queue. These
 * files reset prices and stock, and the reset leaves a stat log.
 */
package com.cydalix.oms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.concurrent.Callable;

import org.codelogger.utils.MD5Utils;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

import com.aliyun.mns.model.Message;
import com.cydalix.ContextTestBase;
import com.cydalix.common.po.depot.DepotEmployeePo;
import com.cydalix.common.po.depot.DepotPo;
import com.cydalix.common.po.depot.WarehousePo;
import com.cydalix.common.po.mns.OssStatLogPo;
import com.cydalix.common.po.mns.OssType;
import com.cydalix.common.ro.price.PriceRo;
import com.cydalix.dao.mysql.depot.DepotEmployeeRepository;
import com.cydalix.dao.mysql.depot.WarehouseRepository;
import com.cydalix.dao.mysql.log.OssStatLogRepository;
import com.cydalix.geo.Places;
import com.cydalix.service.DepotService;
import com.cydalix.service.StockService;
import com.cydalix.service.mns.interfaces.MNSService;
import com.cydalix.service.price.PriceService;
import com.cydalix.standin.StandIns;

/** OMS master data: depot, warehouse, staff, price and stock-change messages reach their services; OSS full resets. */
public class OmsMasterDataTest extends ContextTestBase {

    @Autowired ApplicationContext context;
    @Autowired MNSService mnsService;
    @Autowired DepotService depotService;
    @Autowired WarehouseRepository warehouseRepository;
    @Autowired DepotEmployeeRepository employeeRepository;
    @Autowired PriceService priceService;
    @Autowired StockService stockService;
    @Autowired OssStatLogRepository ossStatLogRepository;

    /**
     * JUnit makes a new instance for each test method, so each test gets its own codes.
     */
    private final long uid = System.nanoTime();

    @Test
    public void queueMessagesReachTheirServices() throws Exception {
        Places places = Places.create(context);
        // %<d reuses the previous argument, so every placeholder becomes uid; province, city and
        // district are sent by name and resolve to the Places rows.
        put("omsDepotQueue", "{\"werks\":\"D%d\",\"name1\":\"depot %<d\",\"zclass\":\"A%<d\",\"ze58sttp\":\"SC\",\"ze58longi\":\"113.2\","
                + "\"region\":\"" + places.province.getName() + "\",\"cityc\":\"" + places.city.getName()
                + "\",\"lzone\":\"" + places.district.getName() + "\"}");
        DepotPo depot = await(() -> depotService.findDepotByMcuCode("D" + uid));
        assertEquals("depot " + uid, depot.getName());
        assertEquals(places.district.getId(), depot.getDistrict().getId());

        put("omsWarehouseQueue", "{\"werks\":\"W%d\",\"name1\":\"warehouse %<d\",\"title\":\"020\",\"bezei_2\":\""
                + places.province.getName() + "\"}");
        WarehousePo warehouse = await(() -> warehouseRepository.findOne("W" + uid));
        assertEquals(places.province.getId(), warehouse.getProvince().getId());

        put("omsStaffQueue", "{\"staff_id\":\"S%d\",\"staffname\":\"staff\",\"smd_code\":\"D%<d\",\"dept_name\":\"dept\"}");
        DepotEmployeePo employee = await(() -> employeeRepository.findOne("S" + uid));
        // The staff message links to the depot by code, so the employee's description is the
        // depot's name.
        assertEquals("depot " + uid, employee.getDescription());

        put("omsPriceQueue", "{\"matnr\":\"P%d\",\"area\":\"A%<d\",\"price\":\"12.341\",\"costprice\":\"8\"}");
        PriceRo price = await(() -> priceService.findByAreaNoAndCenterId("A" + uid, "P" + uid));
        // The price text "12.341" yields 1235: 12.341 × 100 = 1234.1, which is taken up to the
        // next whole unit.
        assertEquals(Integer.valueOf(1235), price.getPrice());

        long now = System.currentTimeMillis();
        put("omsStockChangeQueue", "{\"id\":%d,\"mcuCode\":\"D%<d\",\"productCode\":\"P%<d\",\"changeStock\":5,"
                + "\"changeTime\":" + now + ",\"createTime\":" + now + "}");
        // Waits until the stock record exists before reading the quantity, which should equal the
        // changeStock of 5.
        await(() -> stockService.getDepotProductStockRo("D" + uid, "P" + uid));
        assertEquals(Integer.valueOf(5), stockService.getStockQuantity("D" + uid, "P" + uid));
    }

    @Test
    public void ossFilesResetPricesAndStock() throws Exception {
        // Starts one second back so the stat log written for this reset falls inside the query
        // window.
        Timestamp start = new Timestamp(System.currentTimeMillis() - 1000);
        // The file has three lines: two prices and one line that is not JSON; the price "4" reads
        // back as 400.
        reset(OssType.PRICE, "{\"matnr\":\"Q%d\",\"area\":\"B%<d\",\"price\":\"3\"}\nnot json\n{\"matnr\":\"R%<d\",\"area\":\"B%<d\",\"price\":\"4\"}\n");
        assertEquals(Integer.valueOf(400), await(() -> priceService.findByAreaNoAndCenterId("B" + uid, "R" + uid)).getPrice());
        reset(OssType.WAREHOUSE_STOCK, "{\"mcuCode\":\"X%d\",\"productCode\":\"Q%<d\",\"stock\":7}\n");
        assertEquals(Integer.valueOf(7), await(() -> stockService.getDepotProductStockRo("X" + uid, "Q" + uid)).getQuantity());
        OssStatLogPo log = await(() -> ossStatLogRepository.findByCreateTimeBetweenOrderByCreateTimeDesc(start,
                new Timestamp(System.currentTimeMillis())).stream().filter(l -> l.getOssType() == OssType.PRICE).findFirst().orElse(null));
        // Only two records count as finished, because the unparsable line is not counted.
        assertEquals(Integer.valueOf(2), log.getFinishedRoCount());
    }

    /**
     * Stores the formatted text under the key type name + uid in bucket "oms", then sends a
     * message naming it with the MD5 of that exact text and the enum name as the type.
     */
    private void reset(OssType type, String content) throws Exception {
        String text = String.format(content, uid);
        String key = type.getName() + uid;
        StandIns.oss.putObject("oms", key, text.getBytes(StandardCharsets.UTF_8));
        mnsService.putMessage2Queue("ossAllDataQueue", new Message("{\"bucket\":\"oms\",\"key\":\"" + key + "\",\"md5\":\""
                + MD5Utils.getMD5(text) + "\",\"type\":\"" + type.name() + "\",\"time\":" + System.currentTimeMillis() + "}"));
    }

    /**
     * Formats the message with uid as its only argument, so every placeholder becomes uid.
     */
    private void put(String queue, String json) throws Exception {
        mnsService.putMessage2Queue(queue, new Message(String.format(json, uid)));
    }

    /**
     * Calls the lookup at once, then every 200 ms until it returns non-null or 15 seconds pass; a
     * value still null fails the test, so callers always get a non-null result.
     */
    static <T> T await(Callable<T> lookup) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        T value = lookup.call();
        while (value == null && System.currentTimeMillis() < end) {
            Thread.sleep(200);
            value = lookup.call();
        }
        assertNotNull(value);
        return value;
    }
}
