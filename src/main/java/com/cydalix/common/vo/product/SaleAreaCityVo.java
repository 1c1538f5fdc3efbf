/*
 * Links a city to a sales area, carrying the link's own id, the area id, the city id and the city
 * name.
 */
package com.cydalix.common.vo.product;

/**
 * 销售区域的城市(id为关联id)
 */
public class SaleAreaCityVo {

    private Integer id;

    private Integer saleAreaId;

    private Integer cityId;

    private String cityName;

    public SaleAreaCityVo() {
    }

    /**
     * Argument order is link id, area id, city id, name. The first three are all Integers, so
     * swapping them still compiles.
     */
    public SaleAreaCityVo(Integer id, Integer saleAreaId, Integer cityId, String cityName) {
        this.id = id;
        this.saleAreaId = saleAreaId;
        this.cityId = cityId;
        this.cityName = cityName;
    }

    /**
     * Fills only the city fields; id and saleAreaId stay null until their setters are called.
     */
    public SaleAreaCityVo(Integer cityId, String cityName) {
        this.cityId = cityId;
        this.cityName = cityName;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getSaleAreaId() {
        return saleAreaId;
    }

    public void setSaleAreaId(Integer saleAreaId) {
        this.saleAreaId = saleAreaId;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
