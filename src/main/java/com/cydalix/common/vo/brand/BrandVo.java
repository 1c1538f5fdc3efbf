/*
 * Holds one brand's id, code, name and logo. The all-field constructor builds it in one step,
 * while the no-argument constructor plus setters allow field-by-field filling.
 */
package com.cydalix.common.vo.brand;

/**
 * 品牌
 */
public class BrandVo {

    private Integer id;

    private String code;

    private String name;

    private String logo;

    public BrandVo() {
    }

    /**
     * Arguments map onto fields by position, so swapping the code and name strings still compiles
     * but stores them crossed.
     */
    public BrandVo(Integer id, String code, String name, String logo) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.logo = logo;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
