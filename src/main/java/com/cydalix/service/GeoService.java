/*
 * Looks up, caches and edits a five-level place hierarchy: region, province, city, district and
 * business area, each stored in its own repository. Read paths for whole levels and child lists go
 * through two Guava loading caches, which hold results for 30 minutes after they are loaded, so
 * edits made through disableGeo, addRegion, addChildGeo or updateGeo are not seen through those
 * caches until the entries expire. The name lookups match the whole name or a prefix, and the
 * address builders join names with no separators. Every public method runs inside a transaction
 * because the class is annotated with @Transactional.
 */
package com.cydalix.service;

import com.cydalix.common.GeoStatus;
import com.cydalix.common.exception.CydalixExceptionFactory;
import com.cydalix.common.po.geo.BusinessPo;
import com.cydalix.common.po.geo.CityPo;
import com.cydalix.common.po.geo.DistrictPo;
import com.cydalix.common.po.geo.ProvincePo;
import com.cydalix.common.po.geo.RegionPo;
import com.cydalix.common.transformer.geo.BusinessPoToGeoTreeVo;
import com.cydalix.common.transformer.geo.BusinessToGeoInfoVo;
import com.cydalix.common.transformer.geo.CityPoToGeoTreeVo;
import com.cydalix.common.transformer.geo.CityToGeoInfoVo;
import com.cydalix.common.transformer.geo.DistrictPoToGeoTreeVo;
import com.cydalix.common.transformer.geo.DistrictToGeoInfoVo;
import com.cydalix.common.transformer.geo.GeoInfoVoToBusinessPo;
import com.cydalix.common.transformer.geo.GeoInfoVoToCityPo;
import com.cydalix.common.transformer.geo.GeoInfoVoToDistrictPo;
import com.cydalix.common.transformer.geo.GeoInfoVoToProvincePo;
import com.cydalix.common.transformer.geo.GeoInfoVoToRegionPo;
import com.cydalix.common.transformer.geo.GeoTreeVo;
import com.cydalix.common.transformer.geo.ProvincePoToGeoTreeVo;
import com.cydalix.common.transformer.geo.ProvinceToGeoInfoVo;
import com.cydalix.common.transformer.geo.RegionPoToGeoTreeVo;
import com.cydalix.common.transformer.geo.RegionToGeoInfoVo;
import com.cydalix.common.vo.geo.GeoInfoVo;
import com.cydalix.common.vo.geo.SimpleRegionVo;
import com.cydalix.dao.mysql.geo.BusinessRepository;
import com.cydalix.dao.mysql.geo.CityRepository;
import com.cydalix.dao.mysql.geo.DistrictRepository;
import com.cydalix.dao.mysql.geo.ProvinceRepository;
import com.cydalix.dao.mysql.geo.RegionRepository;
import com.cydalix.transformer.RegionToSimpleRegionVo;
import com.cydalix.vo.geo.PolygonHolder;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.codelogger.utils.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 地理位置Service。
 *
 */
@Transactional
@Service("service.geo")
public class GeoService {

    private static final Logger logger = LoggerFactory.getLogger(GeoService.class);

    @Autowired
    private ProvinceRepository provinceRepository;

    @Autowired
    private CityRepository cityRepository;

    @Autowired
    private BusinessRepository businessRepository;

    @Autowired
    private DistrictRepository districtRepository;

    /**
     * Serves level 1 of the hierarchy, both for the cached full list and for the region create,
     * disable and update paths.
     */
    @Autowired
    private RegionRepository regionRespository;

    /**
     * Ignores cityId and returns a holder built from the same fixed coordinate string on every
     * call.
     */
    public PolygonHolder getCityHolderById(Integer cityId) {
        return PolygonHolder.buildTemp("104.050297,30.584189;104.049866,30.565782;104.083283,30.565036;104.07969,30.585246;");
    }

    /**
     * A null id short-circuits to null without a query; any Number is narrowed with intValue, so a
     * Long of 4294967301 would look up id 5.
     */
    public ProvincePo findProvinceById(Number id) {
        if (id == null) {
            return null;
        }
        return provinceRepository.findOne(id.intValue());
    }

    public ProvincePo findProvinceByName(String name) {
        List<ProvincePo> provinces = getAllProvinces();
        // Goes through the cached level-2 list in cache order and returns the first province whose
        // name or baiduname equals the argument or starts with it. An exact match later in the
        // list does not win over an earlier prefix match: given "AB" before "A", a search for "A"
        // returns "AB".
        for (ProvincePo province : provinces) {
            if (Objects.equals(province.getName(), name)
                    || Objects.equals(province.getBaiduname(), name)) {
                return province;
            } else if (StringUtils.startsWith(province.getName(), name)
                    || StringUtils.startsWith(province.getBaiduname(), name)) {
                return province;
            }
        }
        return null;
    }

    /**
     * The repository may return several rows for one code; only the first is used, and an empty
     * result gives null.
     */
    public ProvincePo findProvinceByCode(String code) {
        List<ProvincePo> provinces = provinceRepository.findProvinceByCode(code);
        if (CollectionUtils.isNotEmpty(provinces)) {
            return provinces.get(0);
        }
        return null;
    }

    public List<ProvincePo> findProvinceByNameAndStatus(String name, Integer status) {
        return provinceRepository.findProvinceByName(name,status);
    }

    public CityPo findCityById(Number id) {
        if (id == null) {
            return null;
        }
        return cityRepository.findOne(id.intValue());
    }

    /**
     * Tries the repository query first; if that returns nothing, it falls back to every cached
     * city, which can be up to 30 minutes old. Both lists then go through the same filter: same
     * parent province, and a name or baiduname that equals the argument or starts with it.
     */
    public CityPo findCityByProvinceIdAndName(Integer provinceId, String name) {
        if (name == null) {
            return null;
        }
        List<CityPo> cities = cityRepository.findByProvinceIdAndName(provinceId, name);
        if (CollectionUtils.isEmpty(cities)) {
            cities = getAllCities();
        }
        CityPo matchedCity = null;
        for (CityPo city : cities) {
            if (Objects.equals(city.getParentId(), provinceId) && (Objects.equals(city.getName(), name)
                    || Objects.equals(city.getBaiduname(), name)
                    || StringUtils.startsWith(city.getName(), name)
                    || StringUtils.startsWith(city.getBaiduname(), name))) {
                // 如果找到两个，则优先使用状态为正常的那一条。
                if (matchedCity == null) {
                    matchedCity = city;
                } else if (!Objects.equals(matchedCity.getStatus(), GeoStatus.GEO_NORMAL.getValue())) {
                    // A later match replaces the held one only while the held one is not normal.
                    // With matches A (disabled), B (normal), C (normal), A is taken first, B then
                    // replaces it, and C is skipped because B is normal, so B is returned.
                    matchedCity = city;
                }
            }
        }
        return matchedCity;
    }

    public CityPo findCityByProvinceIdAndCode(Integer provinceId, String code) {
        if (code == null) {
            return null;
        }
        List<CityPo> cities = cityRepository.findByProvinceIdAndCode(provinceId, code);
        if (CollectionUtils.isNotEmpty(cities)) {
            return cities.get(0);
        }
        return null;
    }

    /**
     * An empty or null id collection returns a new empty list without touching the repository.
     */
    public List<CityPo> findCities(Collection<Integer> cityIds) {
        if (CollectionUtils.isEmpty(cityIds)) {
            return Lists.newArrayList();
        }
        return cityRepository.findAll(cityIds);
    }

    /**
     * Both ids are required and are narrowed to int, and a district is returned only if it belongs
     * to the given city.
     */
    public DistrictPo findDistrictByIdAndCityId(Long districId, Long cityId) {
        if (districId == null || cityId == null) {
            return null;
        }
        return districtRepository.findByIdAndCityId(districId.intValue(), cityId.intValue());
    }

    public DistrictPo findDistrictById(Number id) {
        if (id == null) {
            return null;
        }
        return districtRepository.findOne(id.intValue());
    }

    /**
     * Same strategy as the city lookup one level down: query first, fall back to the cached
     * district list, filter by parent city, and prefer a normal-status match.
     */
    public DistrictPo findDistrictByCityIdAndName(Integer cityId, String name) {
        if (name == null) {
            return null;
        }
        List<DistrictPo> districts = districtRepository.findByCityIdAndName(cityId, name);
        if (CollectionUtils.isEmpty(districts)) {
            districts = getAllDistricts();
        }
        DistrictPo matchedDistrict = null;
        for (DistrictPo district : districts) {
            if (Objects.equals(district.getParentId(), cityId) && (Objects.equals(district.getName(), name)
                    || Objects.equals(district.getBaiduname(), name)
                    || StringUtils.startsWith(district.getName(), name)
                    || StringUtils.startsWith(district.getBaiduname(), name))) {
                // 如果找到两个，则优先使用状态为正常的那一条。
                if (matchedDistrict == null) {
                    matchedDistrict = district;
                } else if (!Objects.equals(matchedDistrict.getStatus(), GeoStatus.GEO_NORMAL.getValue())) {
                    matchedDistrict = district;
                }
            }
        }
        return matchedDistrict;
    }

    public DistrictPo findDistrictByCityIdAndCode(Integer cityId, String code) {
        if (code == null) {
            return null;
        }
        List<DistrictPo> districts = districtRepository.findByCityIdAndCode(cityId, code);
        if (CollectionUtils.isNotEmpty(districts)) {
            return districts.get(0);
        }
        return null;
    }

    /**
     * The level is used directly as the geoLoadCache key, so 1 to 4 select region, province, city
     * or district; any other value makes the loader throw.
     */
    public List<SimpleRegionVo> findRegionByLevel(Integer areaLevel) {
        try {
            List regions = geoLoadCache.get(areaLevel);
            // Lists.transform gives a lazy view over the cached list, so the conversion to
            // SimpleRegionVo runs each time an element is read.
            return Lists.transform(regions, new RegionToSimpleRegionVo());
        } catch (ExecutionException e) {
            return Lists.newArrayList();
        }
    }

    /**
     * The level names the parent's level, so 2 returns a province's cities, 3 a city's districts
     * and 4 a district's business areas, all for the parent with the given id.
     */
    public List<SimpleRegionVo> findRegionByParentAreaLevelAndParentId(Integer areaLevel, Integer parentId) {
        try {
            // Keys compare by level and id, so repeated calls with the same pair are served from
            // one cache entry until it expires.
            List data = geoChildrenLoadCache.get(new GeoChildrenLoadKey(areaLevel, parentId));
            return Lists.transform(data, new RegionToSimpleRegionVo());
        } catch (ExecutionException e) {
            e.printStackTrace();
            return Lists.newArrayList();
        }
    }

    /**
     * Key 2 selects provinces in geoLoadCache; if the cache raises ExecutionException, the full
     * table is read directly and nothing is cached.
     */
    public List<ProvincePo> getAllProvinces() {
        try {
            return geoLoadCache.get(2);
        } catch (ExecutionException e) {
            return provinceRepository.findAll();
        }
    }

    public List<CityPo> getAllCities() {
        try {
            return geoLoadCache.get(3);
        } catch (ExecutionException e) {
            return cityRepository.findAll();
        }
    }

    public List<DistrictPo> getAllDistricts() {
        try {
            return geoLoadCache.get(4);
        } catch (ExecutionException e) {
            return districtRepository.findAll();
        }
    }

    /**
     * Holds one full-table list per level, 1 to 4, with at most 1000 entries, each expiring 30
     * minutes after it is loaded. The loader runs only on the first get for a key, by which time
     * the injected repositories are in place.
     */
    private LoadingCache<Integer, List> geoLoadCache = CacheBuilder.newBuilder().maximumSize(1000).expireAfterWrite(30,
            TimeUnit.MINUTES).build(new CacheLoader<Integer, List>() {

        @Override
        public List load(Integer areaType) throws Exception {
            logger.debug("Load area[{}] data.", areaType);
            // Each key maps to one repository's findAll. Level 5 (business) has no case here, so
            // it falls to the parameter error.
            switch (areaType) {
                case 1:
                    return regionRespository.findAll();
                case 2:
                    return provinceRepository.findAll();
                case 3:
                    return cityRepository.findAll();
                case 4:
                    return districtRepository.findAll();
                default:
                    throw CydalixExceptionFactory.GLOBAL.PARAMETER_ERROR;
            }
        }
    });

    /**
     * Caches the child list of one parent node, keyed by level and id, with the same size and
     * expiry limits as geoLoadCache.
     */
    private LoadingCache<GeoChildrenLoadKey, List> geoChildrenLoadCache = CacheBuilder.newBuilder().maximumSize(
            1000).expireAfterWrite(30, TimeUnit.MINUTES).build(new CacheLoader<GeoChildrenLoadKey, List>() {

        @Override
        public List load(GeoChildrenLoadKey geoChildrenLoadKey) throws Exception {
            logger.debug("Load area[{}] data.", geoChildrenLoadKey);
            // A parent id that is not found gives an empty list, and that empty list is cached for
            // the full 30 minutes. Otherwise the entity's own children collection is cached.
            switch (geoChildrenLoadKey.level) {
                case 2:
                    ProvincePo provincePo = provinceRepository.findOne(geoChildrenLoadKey.id);
                    return provincePo == null ? Lists.newArrayList() : provincePo.getChildren();
                case 3:
                    CityPo cityPo = cityRepository.findOne(geoChildrenLoadKey.id);
                    return cityPo == null ? Lists.newArrayList() : cityPo.getChildren();
                case 4:
                    DistrictPo districtPo = districtRepository.findOne(geoChildrenLoadKey.id);
                    return districtPo == null ? Lists.newArrayList() : districtPo.getChildren();
                default:
                    throw CydalixExceptionFactory.GLOBAL.PARAMETER_ERROR;
            }
        }
    });

    /**
     * Concatenates the baidunames of whichever objects are present, then the delivery address,
     * with no separators; null parts become empty. For example, province "P", city "C", no
     * district and "Road 1" give "PCRoad 1".
     */
    public String buildAddress(ProvincePo province, CityPo city, DistrictPo district, String deliveryAddress) {

        StringBuilder addressSB = new StringBuilder();
        if (province != null) {
            addressSB.append(StringUtils.defaultString(province.getBaiduname()));
        }
        if (city != null) {
            addressSB.append(StringUtils.defaultString(city.getBaiduname()));
        }
        if (district != null) {
            addressSB.append(StringUtils.defaultString(district.getBaiduname()));
        }
        addressSB.append(StringUtils.defaultString(deliveryAddress));

        return addressSB.toString();
    }

    /**
     * Same output as the object overload, but each part is looked up by id. Every non-null id is
     * expected to match an existing row, and each lookup runs twice, once for the null check and
     * once for the value.
     */
    public String buildAddress(Number provinceId, Number cityId, Number districtId, String deliveryAddress) {

        StringBuilder addressSB = new StringBuilder();
        if (provinceId != null) {
            addressSB.append(findProvinceById(provinceId.intValue()).getBaiduname()!=null?findProvinceById(provinceId.intValue()).getBaiduname():"");
        }
        if (cityId != null) {
            addressSB.append(findCityById(cityId.intValue()).getBaiduname()!=null?findCityById(cityId.intValue()).getBaiduname():"");
        }
        if (districtId != null) {
            addressSB.append(findDistrictById(districtId.intValue()).getBaiduname()!=null?findDistrictById(districtId.intValue()).getBaiduname():"");
        }
        addressSB.append(deliveryAddress!=null?deliveryAddress:"");

        return addressSB.toString();
    }

    /**
     * Uses the plain names instead of baidunames and appends "省" after a province name and "市"
     * after a city name, but nothing after a district name. For example, province "X", city "Y"
     * and district "Z" give "X省Y市Z" followed by the delivery address.
     */
    public String buildAddressByName(Number provinceId, Number cityId, Number districtId, String deliveryAddress) {

        StringBuilder addressSB = new StringBuilder();
        if (provinceId != null) {
            addressSB.append(findProvinceById(provinceId.intValue()).getName()!=null?findProvinceById(provinceId.intValue()).getName():"");
            if(findProvinceById(provinceId).getName()!=null){
                addressSB.append("省");
            }
        }
        if (cityId != null) {
            addressSB.append(findCityById(cityId.intValue()).getName()!=null?findCityById(cityId.intValue()).getName():"");
            if(findCityById(cityId).getName()!=null){
                addressSB.append("市");
            }
        }
        if (districtId != null) {
            addressSB.append(findDistrictById(districtId.intValue()).getName()!=null?findDistrictById(districtId.intValue()).getName():"");

        }
        addressSB.append(deliveryAddress!=null?deliveryAddress:"");

        return addressSB.toString();
    }


    /**
     * 查询Region的所有结果
     * @return RegionPo的list
     */
    public List<RegionPo> findAllRegion(){
        return regionRespository.findAll();
    }

    public RegionPo findRegionByid(Integer id){
        if (id == null) {
            return null;
        }
        return regionRespository.findOne(id);
    }

    /**
     * 禁用地址
     */
    @Transactional
    public boolean disableGeo(Integer id, String type) {

        // Disabling only writes the disabled status value; no row is deleted.
        Integer status = GeoStatus.GEO_DISABLE.getValue();

        // The type string selects the repository, and the branch runs only if the id exists there.
        // An unknown type or a missing id falls through to false without any write.
        if ("region".equals(type) && regionRespository.exists(id)) {
            regionRespository.disableRegionById(id, status);
            return true;
        } else if ("province".equals(type) && provinceRepository.exists(id)) {
            provinceRepository.disableProvinceById(id, status);
            return true;
        } else if ("city".equals(type) && cityRepository.exists(id)) {
            cityRepository.disableCityById(id, status);
            return true;
        }
        else if ("district".equals(type) && districtRepository.exists(id)) {
            districtRepository.disableDistrict(id, status);
            return true;
        }else if ("business".equals(type) && businessRepository.exists(id)) {
            businessRepository.disableBusiness(id, status);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 添加Region
     */
    public Boolean addRegion(Integer id, String name) {
        // An existing id returns false and leaves the stored row unchanged.
        if (regionRespository.exists(id)) {
            return false;
        }
        RegionPo po = new RegionPo();
        po.setId(id);
        po.setIdx(id);
        po.setName(name);
        // One id fills id, idx and code (as its decimal text, so 7 becomes "7"), and one name
        // fills name, baiduname and description. A new region always starts with normal status.
        po.setCode(id.toString());
        po.setBaiduname(name);
        po.setDescription(name);
        po.setStatus(GeoStatus.GEO_NORMAL.getValue());
        regionRespository.save(po);
        return true;
    }

    /**
     * 通过状态查询地址
     */
    public List<RegionPo> findRegionsBystatus(Integer status) {
        return regionRespository.findRegionsBystatus(status);
    }

    /**
     * 添加
     */
    public Boolean addChildGeo(GeoInfoVo vo) {
        // The voType names the parent's type, not the new node's: "city" creates a district under
        // the city parentId, and "district" creates a business area under the district parentId.
        // Top levels cannot be created here.
        if ("global".equals(vo.getVoType()) || "region".equals(vo.getVoType()) || "province".equals(vo.getVoType())) {
            return false;
        }

        // Requires the parent city to exist and the new id to be unused among districts; otherwise
        // the method falls through and returns false.
        if ("city".equals(vo.getVoType()) && cityRepository.exists(vo.getParentId()) && !districtRepository.exists(vo.getId())) {
            DistrictPo po = new DistrictPo();
            po.setCity(cityRepository.findOne(vo.getParentId()));
            po.setStatus(GeoStatus.GEO_NORMAL.getValue());
            po.setCode(vo.getCode());
            po.setId(vo.getId());
            po.setIdx(vo.getIdx());
            po.setWeight(vo.getWeight());
            po.setName(vo.getName());
            po.setBaiduname(vo.getbaiduName());
            districtRepository.save(po);
            return true;
        }

        // Same rule one level down: the parent district must exist and the id must be unused among
        // business areas.
        if ("district".equals(vo.getVoType()) && districtRepository.exists(vo.getParentId()) && !businessRepository.exists(vo.getId())) {
            BusinessPo po = new BusinessPo();
            po.setDistrict(districtRepository.findOne(vo.getParentId()));
            po.setStatus(GeoStatus.GEO_NORMAL.getValue());
            po.setCode(vo.getCode());
            po.setId(vo.getId());
            po.setIdx(vo.getIdx());
            po.setWeight(vo.getWeight());
            po.setName(vo.getName());
            po.setBaiduname(vo.getbaiduName());
            businessRepository.save(po);
            return true;
        }
        return false;
    }

    /**
     * 查询下一级地址信息
     */
    public List<GeoInfoVo> getGeoChileInfoByIdandType(Integer id, String type) {
        List<GeoInfoVo> geolist = new ArrayList<>();
        // Returns the children of the node given by id and type, converted lazily; "global" yields
        // every region. A missing node or an unknown type gives an empty list, and "business" has
        // no children branch.
        if ("global".equals(type)) {
            List<RegionPo> regions = findAllRegion();
            return Lists.transform(regions,new RegionToGeoInfoVo());
        }

        if ("region".equals(type)) {
            RegionPo region = findRegionByid(id);
            if (region == null) {
                return geolist;
            }
            List<ProvincePo> provinces = region.getProvinces();
            return Lists.transform(provinces, new ProvinceToGeoInfoVo());
        }

        if ("province".equals(type)) {
            ProvincePo province = findProvinceById(id);
            if (province == null) {
                return geolist;
            }
            List<CityPo> cityList = province.getCities();
            return Lists.transform(cityList, new CityToGeoInfoVo());
        }

        if ("city".equals(type)) {
            CityPo city = findCityById(id);
            if (city == null) {
                return geolist;
            }
            List<DistrictPo> districtPoList = city.getDistricts();
            return Lists.transform(districtPoList, new DistrictToGeoInfoVo());
        }

        if ("district".equals(type)) {
            DistrictPo district = findDistrictById(id);
            if (district == null) {
                return geolist;
            }
            List<BusinessPo> businessPoList = district.getBusinesses();
            return Lists.transform(businessPoList, new BusinessToGeoInfoVo());
        }

        return geolist;
    }



    /**
     * Returns a one-element list describing the node itself, or an empty list for an unknown type.
     */
    public List<GeoInfoVo> getGeoInfoByIdandType(Integer id, String type) {
        List<GeoInfoVo> geolist = new ArrayList<>();
        if ("global".equals(type)) {
            GeoInfoVo vo = new GeoInfoVo();
            // The "global" root is not stored anywhere; it is built here with id 0, code "global"
            // and parent name "#".
            vo.setParentName("#");
            vo.setId(0);
            vo.setName("全国");
            vo.setVoType("global");
            vo.setStatus(GeoStatus.GEO_NORMAL.getValue());
            vo.setDescription("全国");
            vo.setIdx(1);
            vo.setCode("global");
            vo.setbaiduName("");
            vo.setWeight(1);
            geolist.add(vo);
        } else if ("region".equals(type)) {
            RegionPo region = findRegionByid(id);
            geolist.add(new RegionToGeoInfoVo().apply(region));
        } else if ("province".equals(type)) {

            ProvincePo province = findProvinceById(id);
            geolist.add(new ProvinceToGeoInfoVo().apply(province));

        } else if ("city".equals(type)) {

            CityPo city = findCityById(id);
            geolist.add(new CityToGeoInfoVo().apply(city));

        } else if ("district".equals(type)) {

            DistrictPo district = findDistrictById(id);
            geolist.add(new DistrictToGeoInfoVo().apply(district));
        }else if("business".equals(type)){
            BusinessPo business = findBusinessById(id);
            geolist.add(new BusinessToGeoInfoVo().apply(business));
        }
        return geolist;
    }

    //根据id查询business
    private BusinessPo findBusinessById(Integer id){
        if (id == null) {
            return null;
        }
        return businessRepository.findOne(id);
    }

    /**
     * 更新地址
     */
    public Boolean updateGeo(GeoInfoVo vo) {
        // The voType decides which entity to build. save writes the converted entity under the id
        // it carries.
        if ("region".equals(vo.getVoType())) {
            RegionPo po = new GeoInfoVoToRegionPo().apply(vo);
            regionRespository.save(po);
            return true;
        }else if("province".equals(vo.getVoType())){
            ProvincePo po = new GeoInfoVoToProvincePo().apply(vo);
            // The converted entity has no parent link, so the parent is copied from the stored row
            // to keep the node under the same parent. This requires the id to exist already.
            po.setRegion(findProvinceById(vo.getId()).getRegion());
            provinceRepository.save(po);
            return true;
        }else if("city".equals(vo.getVoType())){
            CityPo po = new GeoInfoVoToCityPo().apply(vo);
            po.setProvince(findCityById(vo.getId()).getProvince());
            cityRepository.save(po);
            return true;
        }else if("district".equals(vo.getVoType())){
            DistrictPo po = new GeoInfoVoToDistrictPo().apply(vo);
            po.setCity(findDistrictById(vo.getId()).getCity());
            districtRepository.save(po);
            return true;
        }else if("business".equals(vo.getVoType())){
            BusinessPo po = new GeoInfoVoToBusinessPo().apply(vo);
            po.setDistrict(findBusinessById(vo.getId()).getDistrict());
            businessRepository.save(po);
            return true;
        }
        return false;
    }

    /**
     * 返回树形结构的数据 findRegionByRegionLevel
     */
    public List<GeoTreeVo> findRegionByRegionLevel(Integer level) {
        try {
            // Reads the repositories directly instead of the caches and covers all five levels,
            // including business areas. Any other level gives an empty list. The conversion to
            // GeoTreeVo is lazy and runs as the caller reads elements.
            switch (level) {
                case 1://region

                    List<RegionPo> region = regionRespository.findAll();
                    return Lists.transform(region, new RegionPoToGeoTreeVo());
                case 2://province

                    List<ProvincePo> province = provinceRepository.findAll();
                    return Lists.transform(province, new ProvincePoToGeoTreeVo());
                case 3://city
                    List<CityPo> cities = cityRepository.findAll();
                    return Lists.transform(cities, new CityPoToGeoTreeVo());
                case 4://district

                    List<DistrictPo> districts = districtRepository.findAll();
                    return Lists.transform(districts, new DistrictPoToGeoTreeVo());
                case 5://business

                    List<BusinessPo> businesses = businessRepository.findAll();
                    return Lists.transform(businesses, new BusinessPoToGeoTreeVo());
                default:
                    List<GeoTreeVo> list = Lists.newArrayList();

                    return list;
            }
        } catch (Exception e) {
            return Lists.newArrayList();
        }
    }

    /**
     * Cache key for geoChildrenLoadCache; it pairs a parent level with a parent id.
     */
    private class GeoChildrenLoadKey {

        public Integer level;
        public Integer id;

        public GeoChildrenLoadKey(Integer level, Integer id) {
            this.level = level;
            this.id = id;
        }

        /**
         * Equality and hashing use both fields, which lets two separately built keys with the same
         * pair find the same cache entry.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof GeoChildrenLoadKey && Objects.equals(level, ((GeoChildrenLoadKey) o).level)
                    && Objects.equals(id, ((GeoChildrenLoadKey) o).id);
        }

        @Override
        public int hashCode() {
            return Objects.hash(level, id);
        }
    }

    /**
     * 通过状态查询provice
     */
    public List<ProvincePo> findProvicePoByStatus(){
        // Returns only provinces with normal status, read from the repository rather than the
        // cache.
        return provinceRepository.findProvinceByStatus(GeoStatus.GEO_NORMAL.getValue());
    }
    /**
     * 通过城市ID查询区域
     */
    public List<DistrictPo> findByCityId(Integer cityId){
        // Returns only districts of the city that have normal status.
        Integer status = GeoStatus.GEO_NORMAL.getValue();
        return districtRepository.findByCityId(cityId,status);
    }
}
