/*
 * Persists a brand with a code, names in two languages, a logo, a description, idx and weight
 * integers and a status, and links it many-to-one to a CategoryPo and a ProductBusiness.
 */
package com.cydalix.common.po.product;

import javax.persistence.*;

/**
 * 品牌
 */
@Entity
@Table(name = "brand")
public class BrandPo {

    /**
     * An Integer id generated by the database on insert, and null before that.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private String code;

    private String name;

    private String nameEn;

    private String logo;

    private String description;

    /**
     * idx and weight are independent integers; this class neither derives one from the other nor
     * sorts by either.
     */
    private Integer idx;

    private Integer status;

    private Integer weight;

    /**
     * Each brand points at a single category, with the foreign key kept in brand, so the same
     * brand under two categories needs two rows.
     */
    @ManyToOne
    private CategoryPo category;

    /**
     * Mapped as an association, so ProductBusiness must itself be a JPA entity for this class to
     * load.
     */
    @ManyToOne
    private ProductBusiness business;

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

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getIdx() {
        return idx;
    }

    public void setIdx(Integer idx) {
        this.idx = idx;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public CategoryPo getCategory() {
        return category;
    }

    public void setCategory(CategoryPo category) {
        this.category = category;
    }

    public ProductBusiness getBusiness() {
        return business;
    }

    public void setBusiness(ProductBusiness business) {
        this.business = business;
    }
}
