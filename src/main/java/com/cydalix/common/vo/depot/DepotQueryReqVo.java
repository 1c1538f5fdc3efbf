/*
 * Serializable set of depot query filters: a company id, a list of city ids and a name. Each may
 * be null, and the object has plain accessors with no query logic of its own.
 */
package com.cydalix.common.vo.depot;

import java.io.Serializable;
import java.util.List;

/**
 * 门店查询条件: 公司存在时按公司的城市查询, 否则按 cityIds; name 为模糊查询; 空条件不限制.
 */
public class DepotQueryReqVo implements Serializable {

    private Long companyId;

    /**
     * The setter stores the given list reference, and the field defaults to null rather than an
     * empty list.
     */
    private List<Integer> cityIds;

    private String name;

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public List<Integer> getCityIds() {
        return cityIds;
    }

    public void setCityIds(List<Integer> cityIds) {
        this.cityIds = cityIds;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
