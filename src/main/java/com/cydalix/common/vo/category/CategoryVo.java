/*
 * Holds a product category's id, name and msCode through plain getters and setters. It declares no
 * constructor, so only the implicit no-argument one exists.
 */
package com.cydalix.common.vo.category;

/**
 * 商品分类
 */
public class CategoryVo {

    private Integer id;

    private String name;

    private String msCode;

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

    public String getMsCode() {
        return msCode;
    }

    public void setMsCode(String msCode) {
        this.msCode = msCode;
    }
}
