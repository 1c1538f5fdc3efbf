/*
 * Runs WarehouseService through two flows. In the first, two OMS warehouse messages go onto the
 * queue and are consumed on another thread. The test polls the repository until the message titled
 * "020" is stored, checks that the "010" one is not, and then saves an offline depot in the same
 * province to see it pick up that warehouse. In the second, a storehouse is saved through the
 * service, which geocodes its address via StandIns.baidu and refuses a repeated code. Its store
 * areas are then replaced, looked up from both sides and removed together with the storehouse.
 * Places supplies fresh geography rows for both flows.
 */
package com.cydalix.depot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.mns.model.Message;
import com.cydalix.ContextTestBase;
import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.po.depot.DepotPo;
import com.cydalix.common.po.depot.DepotType;
import com.cydalix.common.po.depot.StoreAreaPo;
import com.cydalix.common.po.depot.StorehousePo;
import com.cydalix.common.po.depot.WarehousePo;
import com.cydalix.common.vo.depot.WarehouseVo;
import com.cydalix.dao.mysql.depot.StorehouseRepository;
import com.cydalix.dao.mysql.depot.WarehouseRepository;
import com.cydalix.exception.CommonException;
import com.cydalix.geo.Places;
import com.cydalix.service.DepotService;
import com.cydalix.service.WarehouseService;
import com.cydalix.service.mns.interfaces.MNSService;
import com.cydalix.standin.StandIns;

/** Province warehouses from OMS messages, storehouses with a geocode, and their store areas. */
public class WarehouseServiceTest extends ContextTestBase {

    @Autowired
    private ApplicationContext context;
    @Autowired
    private WarehouseService warehouseService;
    @Autowired
    private DepotService depotService;
    @Autowired
    private WarehouseRepository warehouseRepository;
    @Autowired
    private StorehouseRepository storehouseRepository;
    @Autowired
    private MNSService mnsService;

    @Test
    public void omsWarehouseBindsProvinceDepots() throws Exception {
        Places p = Places.create(context);
        // A nanoTime-based code keeps this run's warehouses apart from rows left by earlier runs.
        String werks = "WH" + System.nanoTime();
        // Both messages name the same province; only the one with title "020" is expected to
        // produce a row.
        mnsService.putMessage2Queue("omsWarehouseQueue", new Message(warehouse(werks + "x", "010", p).toJSONString()));
        mnsService.putMessage2Queue("omsWarehouseQueue", new Message(warehouse(werks, "020", p).toJSONString()));
        WarehousePo warehouse = null;
        // Polls up to 100 times at 100 ms, about 10 seconds, because the queue listener stores the
        // row asynchronously.
        for (int i = 0; i < 100 && warehouse == null; i++) {
            Thread.sleep(100);
            warehouse = warehouseRepository.findOne(werks);
        }
        assertNotNull(warehouse);
        assertNull(warehouseRepository.findOne(werks + "x"));
        // The province is matched by the name sent in bezei_2, so it resolves to the Places
        // province with id p.id + 1.
        assertEquals(p.id + 1, (int) warehouse.getProvince().getId());
        assertEquals(werks, warehouse.getBn());
        // The updateTime text is stored as a timestamp; Timestamp.toString prints it with a ".0"
        // fraction.
        assertEquals("2020-01-02 03:04:05.0", warehouse.getUpdateTime().toString());
        assertEquals(werks, warehouseService.findByIdAndStatus(werks, CommonStatus.ENABLE).getId());

        DepotPo depot = new DepotPo();
        depot.setId("J07-" + System.nanoTime());
        depot.setDepotType(DepotType.DEPOT_TYPE_OFFLINE);
        // No warehouse is set on the depot; saving it in the province of warehouse werks is what
        // binds them, and the binding shows on both the entity and the read object.
        depot.setProvince(p.province);
        depotService.save(depot);
        assertEquals(werks, depotService.findDepot(depot.getId()).getWarehouse().getId());
        assertEquals(werks, depotService.findDepotRo(depot.getId()).getWarehouseId());
    }

    @Test
    public void storehouseWithGeocodeAndStoreAreas() throws Exception {
        Places p = Places.create(context);
        String code = "SH" + System.nanoTime();
        WarehouseVo vo = new WarehouseVo();
        vo.setCode(code);
        vo.setName(code);
        // Ids follow the Places layout: province p.id + 1, city p.id + 2, district p.id + 3.
        vo.setProvinceId(p.id + 1);
        vo.setCityId(p.id + 2);
        vo.setDistrictId(p.id + 3);
        vo.setAddress("仓库路" + code);
        // Registers coordinates for exactly this address text, so saveStorehouse must geocode the
        // address field as given.
        StandIns.baidu.put("仓库路" + code, 104.5, 30.5);
        warehouseService.saveStorehouse(vo);
        StorehousePo storehouse = storehouseRepository.findByCode(code).get(0);
        // Coordinates are kept as strings, so 104.5 reads back as "104.5".
        assertEquals("104.5", storehouse.getLongitude());
        assertEquals("30.5", storehouse.getLatitude());
        assertNotNull(storehouse.getCreateTime());
        try {
            // A second save with the same code must throw CommonException carrying the
            // duplicate-code message asserted below.
            warehouseService.saveStorehouse(vo);
            fail();
        } catch (CommonException e) {
            assertEquals("仓库编号已存在", e.getMessage());
        }

        Integer storeId = storehouse.getId();
        // Saving a list replaces the store's areas: two areas followed by one leaves one, so the
        // second call dropped the first pair.
        warehouseService.saveStoreArea(storeId, Arrays.asList(area(storeId, p.id), area(storeId, p.id + 1)));
        warehouseService.saveStoreArea(storeId, Arrays.asList(area(storeId, p.id + 2)));
        assertEquals(1, warehouseService.findStoreAreaBystoreId(storeId).size());
        assertEquals(code, warehouseService.findAreaByStoreId(storeId).get(0).getStoreName());
        // The reverse lookup from area id p.id + 2 finds this store.
        assertEquals(storeId, warehouseService.getStorehouseByAreaId(p.id + 2).get(0).getStoreId());
        // Deleting the storehouse also drops its areas, as the empty list below shows.
        warehouseService.deleteStorehouse(storeId);
        assertNull(warehouseService.findOneById(storeId));
        assertTrue(warehouseService.findStoreAreaBystoreId(storeId).isEmpty());
    }

    /**
     * Builds one store-to-area link from a store id and an area id.
     */
    private static StoreAreaPo area(Integer storeId, Integer areaId) {
        StoreAreaPo po = new StoreAreaPo();
        po.setStoreId(storeId);
        po.setAreaId(areaId);
        return po;
    }

    /**
     * Builds an OMS warehouse message: werks is the code, name1 the name, title "020" marks the
     * row the test expects to be stored, bezei_2 carries the province name and updateTime the
     * change time.
     */
    private static JSONObject warehouse(String werks, String title, Places p) {
        JSONObject json = new JSONObject();
        json.put("werks", werks);
        json.put("name1", "省仓" + werks);
        json.put("title", title);
        json.put("bezei_2", p.province.getName());
        json.put("updateTime", "2020-01-02 03:04:05");
        return json;
    }
}
