/*
 * Maps an MNS depot view onto a DepotPo, either the one passed to the constructor or a new one.
 * Most fields copy across directly. A deletion flag sets the enable status, a type code sets the
 * depot type, and coordinates are parsed leniently. Province, city and district are then looked up
 * through GeoService in that order, each lookup narrowed by the one before it. A lookup that finds
 * nothing leaves that geo field as it was.
 */
package com.cydalix.transformer.mns;

import com.cydalix.common.po.CommonAuditStatus;
import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.po.depot.DepotPo;
import com.cydalix.common.po.depot.DepotType;
import com.cydalix.common.po.geo.CityPo;
import com.cydalix.common.po.geo.DistrictPo;
import com.cydalix.common.po.geo.ProvincePo;
import com.cydalix.service.GeoService;
import com.cydalix.vo.mns.MnsDepotVo;
import com.google.common.base.Function;

import java.math.BigDecimal;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * 名商posId：WERKS
 * 名称：NAME1
 * 位置：REGIO
 * 地址：STRAS
 * 城市：CITYC
 * 区县：LZONE
 * 经度：ZE58LONGI
 * 纬度：ZE58LATI
 */
public class MnsDepotVoToDepotPo implements Function<MnsDepotVo, DepotPo> {

    private GeoService geoService;

    /**
     * This target is kept across calls, so every apply updates and returns the same instance, and
     * one converter serves one depot.
     */
    private DepotPo depotPo;

    public MnsDepotVoToDepotPo(GeoService geoService, DepotPo depotPo) {
        this.geoService = geoService;
        this.depotPo = depotPo;
    }

    @Override
    public DepotPo apply(MnsDepotVo mnsDepotVo) {

        // When no depot was supplied, one is created on the first call and reused by later calls.
        if (depotPo == null) {
            depotPo = new DepotPo();
        }
        depotPo.setMcuCode(mnsDepotVo.getWerks());
        depotPo.setName(mnsDepotVo.getName1());
        depotPo.setAreaNo(mnsDepotVo.getZclass());
        depotPo.setAuditStatus(CommonAuditStatus.NORMAL);
        // A deletion flag of "X", in either case, disables the depot; any other value, including
        // null, enables it.
        if (Objects.equals(StringUtils.upperCase(mnsDepotVo.getLoevm()), "X")) {
            depotPo.setEnableStatus(CommonStatus.DISABLE);
        } else {
            depotPo.setEnableStatus(CommonStatus.ENABLE);
        }

        // A blank type code leaves the existing depot type untouched. "SC" and "HH" map to their
        // own types, and any other code becomes offline.
        if (StringUtils.isNotBlank(mnsDepotVo.getZe58sttp())) {
            if (Objects.equals(mnsDepotVo.getZe58sttp(),"SC")) {
                depotPo.setDepotType(DepotType.DEPOT_TYPE_SC);
            } else if (Objects.equals(mnsDepotVo.getZe58sttp(),"HH")) {
                depotPo.setDepotType(DepotType.DEPOT_TYPE_ONLINE);
            } else {
                depotPo.setDepotType(DepotType.DEPOT_TYPE_OFFLINE);
            }
        }
        // A coordinate that cannot be parsed sets the field to null instead of failing the
        // conversion.
        depotPo.setDepotLongitude(transLatiOrLong(mnsDepotVo.getZe58longi()));
        depotPo.setDepotLatitude(transLatiOrLong(mnsDepotVo.getZe58lati()));

        depotPo.setAddress(mnsDepotVo.getStras());
        // If the province is not found, the depot keeps any province it already had, and the city
        // lookup below uses that one.
        ProvincePo province = geoService.findProvinceByName(mnsDepotVo.getRegion());
        if (province != null) {
            depotPo.setProvince(province);
        }
        if (depotPo.getProvince() != null) {
            CityPo city = geoService.findCityByProvinceIdAndName(depotPo.getProvince().getId(), mnsDepotVo.getCityc());
            if (city != null) {
                depotPo.setCity(city);
            }
        }
        // The district lookup runs only when a city is present, whether newly found or already on
        // the depot.
        if (depotPo.getCity() != null) {
            DistrictPo district = geoService.findDistrictByCityIdAndName(depotPo.getCity().getId(), mnsDepotVo.getLzone());
            if (district != null) {
                depotPo.setDistrict(district);
            }
        }
        return depotPo;
    }

    /**
     * Strips non-breaking spaces and then surrounding whitespace, and parses only if NumberUtils
     * accepts the result. For example, a non-breaking space followed by " 121.47 " gives 121.47,
     * while "abc" or null gives null.
     */
    private BigDecimal transLatiOrLong(String str) {
        str = StringUtils.trim(StringUtils.replace(str, "\u00A0", ""));
        if (NumberUtils.isNumber(str)) {
            return new BigDecimal(str);
        } else {
            return null;
        }
    }
}
