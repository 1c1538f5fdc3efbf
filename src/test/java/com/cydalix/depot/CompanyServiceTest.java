/*
 * Follows one depot through the companies that serve its city. The depot starts with no company,
 * is linked when a company is added for its city, and is relinked when a second company takes the
 * city. After its company is cleared by hand, DepotCompanyIdInitService restores it. Along the way
 * the test checks the Redis depot copy, the company-filtered depot search and its page count,
 * renaming, and disabling and enabling.
 */
package com.cydalix.depot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

import com.cydalix.ContextTestBase;
import com.cydalix.bean.PageControl;
import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.po.depot.DepotPo;
import com.cydalix.common.po.depot.DepotType;
import com.cydalix.common.po.organization.CompanyPo;
import com.cydalix.common.vo.company.CompanyVo;
import com.cydalix.common.vo.depot.DepotQueryReqVo;
import com.cydalix.dao.mysql.depot.DepotRepository;
import com.cydalix.dao.redis.depot.DepotRedisDao;
import com.cydalix.geo.Places;
import com.cydalix.service.CompanyService;
import com.cydalix.service.DepotService;
import com.cydalix.service.temp.DepotCompanyIdInitService;

/** Delivery companies with their cities; the depots of those cities follow the company (and are searched by it). */
public class CompanyServiceTest extends ContextTestBase {

    @Autowired
    private ApplicationContext context;
    @Autowired
    private CompanyService companyService;
    @Autowired
    private DepotService depotService;
    @Autowired
    private DepotRepository depotRepository;
    @Autowired
    private DepotRedisDao depotRedisDao;
    @Autowired
    private DepotCompanyIdInitService depotCompanyIdInitService;

    @Test
    public void depotsFollowTheCompanyOfTheirCity() throws Exception {
        Places p = Places.create(context);
        DepotPo depot = new DepotPo();
        depot.setId("J05-" + System.nanoTime());
        depot.setName(depot.getId());
        depot.setDepotType(DepotType.DEPOT_TYPE_ONLINE);
        depot.setCity(p.city);
        depotService.save(depot);
        // No company serves the city yet, so the saved depot has none.
        assertNull(depotRepository.findOne(depot.getId()).getCompany());

        // The company gets city id p.id + 2, which the following assertions expect to be the
        // depot's city p.city.
        CompanyPo first = companyService.addCompany(company(null, "A" + p.id, p.id + 2));
        assertEquals(first.getId(), companyService.findCompanyByCityId(p.id + 2).getId());
        assertEquals(first.getId(), depotRepository.findOne(depot.getId()).getCompany().getId());
        assertEquals(first.getId(), depotRedisDao.findOne(depot.getId()).getCompanyId());
        DepotQueryReqVo query = new DepotQueryReqVo();
        query.setCompanyId(first.getId());
        // searchDepots fills the page count; a count of 1 means only this depot belongs to the new
        // company.
        PageControl page = new PageControl();
        assertEquals(depot.getId(), depotService.searchDepots(query, page).get(0).getId());
        assertEquals(1, page.getCount());

        // The first company is renamed with an empty city list. After the second company claims
        // the city, the first should keep the new name and have no cities.
        companyService.changeCompanyInfo(company(first.getId(), "A2" + p.id, null));
        CompanyPo second = companyService.addCompany(company(null, "B" + p.id, p.id + 2));
        assertEquals(second.getId(), depotRepository.findOne(depot.getId()).getCompany().getId());
        assertEquals("A2" + p.id, companyService.findOne(first.getId()).getName());
        assertTrue(companyService.findOne(first.getId()).getCities().isEmpty());

        companyService.disableCompany(second.getId());
        assertEquals(CommonStatus.DISABLE, companyService.findOne(second.getId()).getStatus());
        // findByStatus is expected to leave out disabled companies and list them again once
        // enabled.
        assertFalse(ids(companyService.findByStatus()).contains(second.getId()));
        companyService.enableCompany(second.getId());
        assertTrue(ids(companyService.findByStatus()).contains(second.getId()));

        // The company link is cleared directly in MySQL, so init has to rebuild it from the city's
        // company.
        DepotPo stored = depotRepository.findOne(depot.getId());
        stored.setCompany(null);
        depotRepository.save(stored);
        depotCompanyIdInitService.init();
        assertEquals(second.getId(), depotRepository.findOne(depot.getId()).getCompany().getId());
    }

    /**
     * A null cityId gives an empty city list, used to change a company without giving it a city.
     */
    private static CompanyVo company(Long id, String name, Integer cityId) {
        CompanyVo vo = new CompanyVo();
        vo.setId(id);
        vo.setName(name);
        vo.setDescription(name);
        vo.setCityIds(cityId == null ? Collections.<Integer>emptyList() : Collections.singletonList(cityId));
        return vo;
    }

    private static java.util.List<Long> ids(java.util.List<CompanyPo> companies) {
        java.util.List<Long> ids = new java.util.ArrayList<Long>();
        for (CompanyPo company : companies) {
            ids.add(company.getId());
        }
        return ids;
    }
}
