/*
 * Persists a price tag that belongs to one product category, with a name, idx and a status taken
 * from IStatus. The database assigns the id on insert.
 */
package com.cydalix.common.po.tag;

import com.cydalix.common.po.product.CategoryPo;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 价格标签, 按品类. status 取 IStatus
 */
@Entity
@Table(name = "price_tag")
public class PriceTagPo {

    /**
     * IDENTITY lets the database assign the id, so it stays null until the row is inserted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    /**
     * Joins through a category_id foreign key by default. Many tags may share one category.
     */
    @ManyToOne
    private CategoryPo category;

    private String name;

    private Integer idx;

    private Integer status;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public CategoryPo getCategory() {
        return category;
    }

    public void setCategory(CategoryPo category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

}
