/*
 * Declares query methods over categories and geographic data, addressed by Integer id, string
 * code, IP string or search key. Every method returns data and none changes it, so callers depend
 * only on this contract. The Integer parameters can be null, and the contract here does not say
 * what a null, unknown or zero argument yields.
 */
package com.cydalix.common.service;

import com.cydalix.common.vo.category.CategoryVo;
import com.cydalix.common.vo.geo.AreaDomainObject;
import com.cydalix.common.vo.geo.BusinessVo;
import com.cydalix.common.vo.geo.CityVo;
import com.cydalix.common.vo.geo.DistrictVo;
import com.cydalix.common.vo.geo.ProvinceVo;
import com.cydalix.common.vo.geo.RegionVo;

import java.util.List;
import java.util.Map;

public interface CacheService {

    List<CategoryVo> getRootCategories();
    List<RegionVo> getRegions();
    CategoryVo getCategory(Integer id);
    List<CategoryVo> getCategoryByIds(List<Integer> ids);
    CategoryVo getCategoryByCode(String code);
    Integer getCategoryIdByCode(String code);
    CityVo getCity(Integer cityId);
    CityVo getCityByCode(String code);
    CityVo getCityByCodeWithDefault(String code);
    AreaDomainObject getAreaVoByCode(String code);

    /**
     * The int limit carries no range here, so callers may pass zero or a negative value, and
     * handling it is left to each implementation.
     */
    List<CityVo> nearby(CityVo city, int limit);
    List<CityVo> suggest(String key, int limit);
    CityVo getCityByIp(String ip);
    boolean isTag(String code);

    DistrictVo getDistrict(Integer districtId);
    ProvinceVo getProvince(Integer provinceId);
    BusinessVo getBusiness(Integer businessId);
    Map<Integer, DistrictVo> getDistrictMap();
}
