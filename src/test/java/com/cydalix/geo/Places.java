/*
 * Builds one linked chain of region, province, city and district rows with consecutive ids and
 * random names. Each level is saved after its parent so it can point at the saved parent entity.
 * GeoService's caches are then cleared so that lookups see the new rows. Tests use the public
 * fields and the id offsets directly.
 */
package com.cydalix.geo;

import java.util.Random;

import org.springframework.context.ApplicationContext;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;

import com.cydalix.common.GeoStatus;
import com.cydalix.common.po.geo.CityPo;
import com.cydalix.common.po.geo.DistrictPo;
import com.cydalix.common.po.geo.ProvincePo;
import com.cydalix.common.po.geo.RegionPo;
import com.cydalix.dao.mysql.geo.CityRepository;
import com.cydalix.dao.mysql.geo.DistrictRepository;
import com.cydalix.dao.mysql.geo.ProvinceRepository;
import com.cydalix.dao.mysql.geo.RegionRepository;
import com.cydalix.service.GeoService;
import com.google.common.cache.Cache;

/** Test data: a new region, province, city and district (ids id..id+3, random Chinese names unique to them). */
public class Places {

    private static final Random RANDOM = new Random();

    /**
     * A multiple of ten between 1,000,000,000 and 1,999,999,990, so id + 9 stays below
     * Integer.MAX_VALUE and each instance owns ten ids; tests use id + 4 and id + 5 beyond the
     * four saved rows.
     */
    public final int id = 1000000000 + RANDOM.nextInt(100000000) * 10;
    public RegionPo region = new RegionPo();
    public ProvincePo province = new ProvincePo();
    public CityPo city = new CityPo();
    public DistrictPo district = new DistrictPo();

    public static Places create(ApplicationContext context) {
        Places p = new Places();
        // Each save result replaces the field, so later levels and the tests hold the returned
        // entity.
        p.region = context.getBean(RegionRepository.class).save(fill(p.region, p.id, "大区"));
        p.province = fill(p.province, p.id + 1, "省");
        p.province.setRegion(p.region);
        p.province = context.getBean(ProvinceRepository.class).save(p.province);
        p.city = fill(p.city, p.id + 2, "市");
        p.city.setProvince(p.province);
        p.city = context.getBean(CityRepository.class).save(p.city);
        p.district = fill(p.district, p.id + 3, "区");
        p.district.setCity(p.city);
        p.district = context.getBean(DistrictRepository.class).save(p.district);
        clearGeoCaches(context);
        return p;
    }

    /** GeoService keeps every level in 30-minute caches that writes do not refresh. */
    public static void clearGeoCaches(ApplicationContext context) {
        // Unwraps any Spring proxy so the private cache fields are read on the actual service
        // object.
        Object geo = AopTestUtils.getUltimateTargetObject(context.getBean(GeoService.class));
        ((Cache<?, ?>) ReflectionTestUtils.getField(geo, "geoLoadCache")).invalidateAll();
        ((Cache<?, ?>) ReflectionTestUtils.getField(geo, "geoChildrenLoadCache")).invalidateAll();
    }

    private static <T> T fill(T po, int id, String suffix) {
        // Two random characters from the block starting at U+4E00, then the level suffix, so every
        // generated name ends in its level suffix.
        String name = "" + (char) (0x4E00 + RANDOM.nextInt(0x5000)) + (char) (0x4E00 + RANDOM.nextInt(0x5000)) + suffix;
        // Fields are set by name through reflection, so every PO type passed must have id, name,
        // baiduname, code and status fields; the code "C" plus id is what findProvinceByCode looks
        // up.
        ReflectionTestUtils.setField(po, "id", id);
        ReflectionTestUtils.setField(po, "name", name);
        ReflectionTestUtils.setField(po, "baiduname", name);
        ReflectionTestUtils.setField(po, "code", "C" + id);
        ReflectionTestUtils.setField(po, "status", GeoStatus.GEO_NORMAL.getValue());
        return po;
    }
}
