/*
 * Serializable object holding a company's id, name, description and a list of city ids, with plain
 * getters and setters and no logic.
 */
package com.cydalix.common.vo.company;

import java.io.Serializable;
import java.util.List;

/**
 * 配送公司的新增/修改请求.
 */
public class CompanyVo implements Serializable {

    private Long id;

    private String name;

    private String description;

    /**
     * The setter stores the caller's list itself, so later changes on either side are shared. The
     * field starts null, not empty.
     */
    private List<Integer> cityIds;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Integer> getCityIds() {
        return cityIds;
    }

    public void setCityIds(List<Integer> cityIds) {
        this.cityIds = cityIds;
    }
}
