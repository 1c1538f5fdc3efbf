/*
 * Converts an order's consignee into the consignee vo sent to OMS. Name, address, phone and mobile
 * are copied as is, and each of province, city and district is resolved through GeoService. For
 * each level, a present id wins over the free-text name stored on the consignee, and the geo
 * record's baiduname is preferred over its plain name.
 */
package com.cydalix.transformer;

import com.cydalix.common.po.geo.CityPo;
import com.cydalix.common.po.geo.DistrictPo;
import com.cydalix.common.po.geo.ProvincePo;
import com.cydalix.common.po.order.OrderConsigneePo;
import com.cydalix.service.GeoService;
import com.cydalix.vo.oms.OMSConsigneeVo;
import com.google.common.base.Function;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

/**
 * Trans OrderConsigneePo to OMSConsigneeVo
 */

public class OrderConsigneePoToOMSConsigneeVo implements Function<OrderConsigneePo,
        OMSConsigneeVo>, Serializable {

    private GeoService geoService;

    public OrderConsigneePoToOMSConsigneeVo(GeoService geoService) {
        this.geoService = geoService;
    }

    @Override
    public OMSConsigneeVo apply(OrderConsigneePo orderConsigneePo) {

        OMSConsigneeVo omsConsigneeVo = new OMSConsigneeVo();
        omsConsigneeVo.name = orderConsigneePo.getName();
        omsConsigneeVo.addr = orderConsigneePo.getAddress();
        omsConsigneeVo.telephone = orderConsigneePo.getTel();
        omsConsigneeVo.mobile = orderConsigneePo.getMobile();

        if (orderConsigneePo.getProvinceId() != null) {
            // The id is turned into an int through its string form, so it must be a whole number
            // within int range. It must also match an existing province, since the lookup result
            // is dereferenced directly.
            ProvincePo province = geoService.findProvinceById(Integer.parseInt(orderConsigneePo.getProvinceId().toString()));
            omsConsigneeVo.areaState = StringUtils.isNotBlank(province.getBaiduname()) ?
                    province.getBaiduname() : province.getName();
        } else if (StringUtils.isNotEmpty(orderConsigneePo.getProvince())) {
            omsConsigneeVo.areaState = orderConsigneePo.getProvince();
        }
        // City and district follow the same id-first, baiduname-first rule as the province.
        if (orderConsigneePo.getCityId() != null) {
            CityPo city = geoService.findCityById(Integer.parseInt(orderConsigneePo.getCityId().toString()));
            omsConsigneeVo.areaCity = StringUtils.isNotBlank(city.getBaiduname()) ?
                    city.getBaiduname() : city.getName();
        } else if (StringUtils.isNotEmpty(orderConsigneePo.getCity())) {
            omsConsigneeVo.areaCity = orderConsigneePo.getCity();
        }
        if (orderConsigneePo.getDistrictId() != null) {
            DistrictPo district = geoService.findDistrictById(Integer.parseInt(orderConsigneePo.getDistrictId().toString()));
            omsConsigneeVo.areaDistrict = StringUtils.isNotBlank(district.getBaiduname()) ?
                    district.getBaiduname() : district.getName();
        } else if (StringUtils.isNotEmpty(orderConsigneePo.getDistrict())) {
            omsConsigneeVo.areaDistrict = orderConsigneePo.getDistrict();
        }
        return omsConsigneeVo;
    }
}
