/*
 * Province record holding id, name and code. Implementing AreaDomainObject lets generic area code
 * handle it next to regions, cities and districts; values are stored and returned unchanged.
 */
package com.cydalix.common.vo.geo;

import java.io.Serializable;

/**
 * 省份.
 */
public class ProvinceVo implements AreaDomainObject, Serializable {

    private Integer id;

    private String name;

    private String code;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
