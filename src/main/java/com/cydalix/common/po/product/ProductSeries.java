/*
 * JPA entity for a product series row: a database identity id, a name, a number stored in column
 * number_, an Integer status, and many-to-one links to one CategoryPo and one BrandPo.
 */
package com.cydalix.common.po.product;

import javax.persistence.*;

/**
 * 商品系列
 */
@Entity
@Table(name = "product_series")
public class ProductSeries {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private String name;

    /**
     * The column name number_ is given explicitly instead of being taken from the field name, so
     * renaming the field keeps the same column.
     */
    @Column(name = "number_")
    private String number;

    private Integer status;

    /**
     * Each series points at one category and one brand, and many series can share either of them.
     */
    @ManyToOne
    private CategoryPo categoryPo;

    @ManyToOne
    private BrandPo brand;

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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public CategoryPo getCategoryPo() {
        return categoryPo;
    }

    public void setCategoryPo(CategoryPo categoryPo) {
        this.categoryPo = categoryPo;
    }

    public BrandPo getBrand() {
        return brand;
    }

    public void setBrand(BrandPo brand) {
        this.brand = brand;
    }
}
