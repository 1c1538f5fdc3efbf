/*
 * Covers DepotService in two tests. The first saves two depots with coordinates and a partner
 * link. It then checks partner lookups in both forms, mcu-code and area lookups, nearest-depot
 * search through coordinates registered with StandIns.baidu, and bulk import with districts
 * matched by name. The second sets up a company for a city with an enabled product and posts an
 * OMS depot message. It polls until the new depot has that product, then checks the depot's type,
 * district and company.
 */
package com.cydalix.depot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.mns.model.Message;
import com.cydalix.ContextTestBase;
import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.po.depot.DepotPo;
import com.cydalix.common.po.depot.DepotType;
import com.cydalix.common.po.organization.CompanyPo;
import com.cydalix.common.po.product.DepotProductPo;
import com.cydalix.common.po.product.ProductCompanyPo;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.vo.company.CompanyVo;
import com.cydalix.common.vo.depot.DepotVo;
import com.cydalix.dao.mysql.depot.DepotRepository;
import com.cydalix.dao.mysql.product.DepotProductRepository;
import com.cydalix.dao.mysql.product.ProductCompanyRepository;
import com.cydalix.dao.mysql.product.ProductRepository;
import com.cydalix.geo.Places;
import com.cydalix.service.CompanyService;
import com.cydalix.service.DepotService;
import com.cydalix.service.mns.interfaces.MNSService;
import com.cydalix.standin.StandIns;

/** Depots saved, imported, partnered, found nearest, kept in redis, and made from OMS depot messages. */
public class DepotServiceTest extends ContextTestBase {

    @Autowired
    private ApplicationContext context;
    @Autowired
    private DepotService depotService;
    @Autowired
    private CompanyService companyService;
    @Autowired
    private DepotRepository depotRepository;
    @Autowired
    private DepotProductRepository depotProductRepository;
    @Autowired
    private ProductRepository productRepository;
    @Autowired
    private ProductCompanyRepository productCompanyRepository;
    @Autowired
    private MNSService mnsService;

    @Test
    public void saveImportPartnersNearestAndRedis() {
        Places p = Places.create(context);
        String tag = "J06-" + System.nanoTime();
        DepotVo offline = vo(tag + "-a", DepotType.DEPOT_TYPE_OFFLINE, p);
        offline.setDepotLongitude(new BigDecimal("104.0"));
        offline.setDepotLatitude(new BigDecimal("30.0"));
        // Saving a new id returns true; saving the same id again returns false.
        assertTrue(depotService.save(offline));
        assertFalse(depotService.save(offline));
        DepotVo online = vo(tag + "-b", DepotType.DEPOT_TYPE_ONLINE, p);
        online.setDepotLongitude(new BigDecimal("116.0"));
        online.setDepotLatitude(new BigDecimal("40.0"));
        online.setPartnerDepotIds(Arrays.asList(tag + "-a"));
        assertTrue(depotService.save(online));

        assertEquals(tag + "-a", depotService.findPartnerDepotsByDepotId(tag + "-b").get(0).getId());
        assertEquals(tag + "-a", depotService.findPartnerDepotRosByDepotId(tag + "-b").get(0).getId());
        assertEquals(tag + "-b", depotService.getDepotIdByMcuCode("M" + tag + "-b"));
        // Both depots share the area number tag, because vo drops the two-character suffix from
        // each id.
        assertEquals(2, depotService.findDepotRosByAreaNo(tag).size());

        // The address is registered at 116.1, 40.1, next to depot b (116.0, 40.0) and far from a
        // (104.0, 30.0), so b is nearest. An address with no coordinates gives null.
        StandIns.baidu.put("近北京" + tag, 116.1, 40.1);
        assertEquals(tag + "-b", depotService.findNearestDepotByDistrictAndAddress(p.id + 3, "近北京" + tag).getId());
        assertNull(depotService.findNearestDepotByDistrictAndAddress(p.id + 3, "nowhere" + tag));

        DepotVo imported = new DepotVo();
        imported.setId(tag + "-c");
        imported.setName(tag + "-c");
        imported.setDepotType(DepotType.DEPOT_TYPE_OFFLINE);
        imported.setProvince(p.province.getName());
        imported.setCity(p.city.getName());
        // The district is given as the first two characters of its stored name plus "县", and the
        // import is still expected to resolve it to district p.id + 3.
        imported.setDistrict(p.district.getName().substring(0, 2) + "县");
        DepotVo nameless = new DepotVo();
        nameless.setId(tag + "-d");
        // The nameless row is not saved, so one of the two counts. The saved depot takes its id as
        // its mcu code.
        assertEquals(1, depotService.saveDepots(Arrays.asList(imported, nameless)));
        DepotPo depot = depotService.findDepot(tag + "-c");
        assertEquals(p.id + 3, (int) depot.getDistrict().getId());
        assertEquals(tag + "-c", depot.getMcuCode());
        assertEquals(tag + "-c", depotService.findDepotRo(tag + "-c").getId());
    }

    @Test
    public void omsDepotMessageMakesDepotWithItsCompanyProducts() throws Exception {
        Places p = Places.create(context);
        CompanyVo companyVo = new CompanyVo();
        companyVo.setName("J06" + p.id);
        companyVo.setCityIds(Collections.singletonList(p.id + 2));
        CompanyPo company = companyService.addCompany(companyVo);
        ProductPo product = new ProductPo();
        product.setId(System.nanoTime());
        product.setName("J06" + product.getId());
        product = productRepository.save(product);
        ProductCompanyPo productCompany = new ProductCompanyPo();
        productCompany.setCompany(company);
        productCompany.setProduct(product);
        // This enabled product link is expected to become a depot product of the depot created
        // from the message.
        productCompany.setCommonStatus(CommonStatus.ENABLE);
        productCompanyRepository.save(productCompany);

        // werks becomes the depot id, as the lookups by werks below show.
        String werks = "W" + System.nanoTime();
        JSONObject message = new JSONObject();
        message.put("werks", werks);
        message.put("name1", "OMS门店" + werks);
        message.put("ze58sttp", "HH");
        message.put("region", p.province.getName());
        message.put("cityc", p.city.getName());
        message.put("lzone", p.district.getName());
        mnsService.putMessage2Queue("omsDepotQueue", new Message(message.toJSONString()));

        DepotProductPo depotProduct = null;
        // Polls up to 100 times, 100 ms apart, until the depot product for the new depot and
        // product exists.
        for (int i = 0; i < 100 && depotProduct == null; i++) {
            Thread.sleep(100);
            depotProduct = depotProductRepository.findByDepotIdAndProductId(werks, product.getId());
        }
        assertNotNull(depotProduct);
        DepotPo depot = depotRepository.findOne(werks);
        assertEquals(DepotType.DEPOT_TYPE_ONLINE, depot.getDepotType());
        assertEquals(p.id + 3, (int) depot.getDistrict().getId());
        assertEquals(company.getId(), depot.getCompany().getId());
    }

    /**
     * The area number is the id without its last two characters, so "-a" and "-b" depots share
     * one. Province, city and district ids are p.id + 1, + 2 and + 3.
     */
    private static DepotVo vo(String id, DepotType type, Places p) {
        DepotVo vo = new DepotVo();
        vo.setId(id);
        vo.setName(id);
        vo.setMcuCode("M" + id);
        vo.setAreaNo(id.substring(0, id.length() - 2));
        vo.setDepotType(type);
        vo.setProvinceId(p.id + 1);
        vo.setCityId(p.id + 2);
        vo.setDistrictId(p.id + 3);
        return vo;
    }
}
