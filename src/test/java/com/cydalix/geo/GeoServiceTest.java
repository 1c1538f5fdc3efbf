/*
 * Creates fresh places, then runs GeoService through a series of steps. It adds a business area
 * under the district, looks up children and single items by id and type, and finds items by code
 * and by city id. It also calls both address builders, renames the province, disables the city,
 * reads a level list and walks the level-5 tree. Duplicate ids, a province parent and an unknown
 * type are each refused with false.
 */
package com.cydalix.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

import com.cydalix.ContextTestBase;
import com.cydalix.common.GeoStatus;
import com.cydalix.common.transformer.geo.GeoTreeVo;
import com.cydalix.common.vo.geo.GeoInfoVo;
import com.cydalix.common.vo.geo.SimpleRegionVo;
import com.cydalix.service.GeoService;

/** Geography lookups, address building, add/update/disable of places, and the region tree. */
public class GeoServiceTest extends ContextTestBase {

    @Autowired
    private ApplicationContext context;

    @Autowired
    private GeoService geoService;

    @Test
    public void addLookUpUpdateDisableAndTree() {
        Places p = Places.create(context);
        // p.id + 4 is free because Places ids are multiples of ten and only id..id+3 are saved.
        int business = p.id + 4;
        // Region id p.id already exists, so adding it again fails.
        assertFalse(geoService.addRegion(p.id, "again"));
        assertTrue(geoService.addChildGeo(child("district", p.id + 3, business, "商圈" + business)));
        // This is the same id as the business just added, so it is refused despite the new name.
        assertFalse(geoService.addChildGeo(child("district", p.id + 3, business, "taken")));
        // A child under the province type is refused here.
        assertFalse(geoService.addChildGeo(child("province", p.id + 1, business + 1, "no children here")));

        // The child lookup goes by parent: the province's first child is city p.id + 2, and the
        // district's first child is the new business.
        assertEquals(p.id + 2, (int) geoService.getGeoChileInfoByIdandType(p.id + 1, "province").get(0).getId());
        assertEquals(business, (int) geoService.getGeoChileInfoByIdandType(p.id + 3, "district").get(0).getId());
        assertEquals("商圈" + business, geoService.getGeoInfoByIdandType(business, "business").get(0).getName());
        assertEquals(p.id + 3, (int) geoService.findDistrictByIdAndCityId((long) p.id + 3, (long) p.id + 2).getId());
        assertEquals(p.id + 1, (int) geoService.findProvinceByCode("C" + (p.id + 1)).getId());
        // buildAddress joins the three stored names and then the detail; buildAddressByName also
        // puts a province suffix and a city suffix after those names.
        assertEquals(p.province.getName() + p.city.getName() + p.district.getName() + "1号",
                geoService.buildAddress(p.id + 1, p.id + 2, p.id + 3, "1号"));
        assertEquals(p.province.getName() + "省" + p.city.getName() + "市" + p.district.getName() + "1号",
                geoService.buildAddressByName(p.id + 1, p.id + 2, p.id + 3, "1号"));

        GeoInfoVo vo = geoService.getGeoInfoByIdandType(p.id + 1, "province").get(0);
        vo.setName("新" + vo.getName());
        // voType selects the level that updateGeo writes, here the province.
        vo.setVoType("province");
        assertTrue(geoService.updateGeo(vo));
        assertEquals(vo.getName(), geoService.findProvinceById(p.id + 1).getName());
        // Renaming keeps the province linked to region p.id.
        assertEquals(p.id, (int) geoService.findProvinceById(p.id + 1).getRegion().getId());

        assertTrue(geoService.disableGeo(p.id + 2, "city"));
        // An unknown type is refused rather than disabling anything.
        assertFalse(geoService.disableGeo(p.id + 2, "nowhere"));
        assertEquals(GeoStatus.GEO_DISABLE.getValue(), geoService.findCityById(p.id + 2).getStatus());

        // The level-3 list still contains the city after it was disabled.
        assertTrue(ids(geoService.findRegionByLevel(3)).contains(p.id + 2));
        // A lookup by the first two characters of the city name, its two random characters without
        // the suffix, still finds the city.
        assertEquals(p.id + 2, (int) geoService.findCityByProvinceIdAndName(p.id + 1, p.city.getName().substring(0, 2)).getId());
        boolean found = false;
        for (GeoTreeVo node : geoService.findRegionByRegionLevel(5)) {
            // Tree node ids and parents are "type_id" strings, so the new business must hang under
            // "district_" plus the district id.
            found |= node.getId().equals("business_" + business) && node.getParent().equals("district_" + (p.id + 3));
        }
        assertTrue(found);
    }

    /**
     * voType and parentId describe the parent the new child goes under; the Baidu name is set
     * equal to the name.
     */
    private static GeoInfoVo child(String parentType, int parentId, int id, String name) {
        GeoInfoVo vo = new GeoInfoVo();
        vo.setVoType(parentType);
        vo.setParentId(parentId);
        vo.setId(id);
        vo.setName(name);
        vo.setbaiduName(name);
        return vo;
    }

    /**
     * Collects the region ids so the test can run a contains check.
     */
    private static List<Integer> ids(List<SimpleRegionVo> regions) {
        List<Integer> ids = new java.util.ArrayList<Integer>();
        for (SimpleRegionVo region : regions) {
            ids.add(region.getId());
        }
        return ids;
    }
}
