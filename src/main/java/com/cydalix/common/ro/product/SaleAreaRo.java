package com.cydalix.common.ro.product;

import com.cydalix.common.ro.AbstractRedisObj;

/**
 * 销售区域的Redis对象
 */
public class SaleAreaRo extends AbstractRedisObj {

    private Integer id;

    private String name;

    private String code;

    private Integer status;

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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
