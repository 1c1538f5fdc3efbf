/*
 * Persists a product category and lets callers build a category tree in memory through a list of
 * children that is never stored. The three-argument constructor fills id, name and idx, sets level
 * and status to 1 and copies idx into weight.
 */
package com.cydalix.common.po.product;

import java.util.List;
import javax.persistence.*;

/**
 * 商品分类
 */
@Entity
@Table(name = "category")
public class CategoryPo {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private String name;

    private String msCode;

    private String description;

    private Integer idx;

    /**
     * Mapped to the column level_ rather than the default level, so native SQL must use the
     * trailing underscore.
     */
    @Column(name = "level_")
    private Integer level;

    private Integer status;

    private Integer weight;

    @Transient
    private List<CategoryPo> children;

    /**
     * JPA needs a no-argument constructor to create instances for loaded rows, since another
     * constructor is declared.
     */
    public CategoryPo() {
    }

    /**
     * For example, new CategoryPo(3, "Drinks", 5) gives level 1, status 1, idx 5 and weight 5,
     * with msCode and description left null.
     */
    public CategoryPo(Integer id, String name, Integer idx) {
        this.id = id;
        this.name = name;
        this.idx = idx;
        this.level = 1;
        this.status = 1;
        // weight starts equal to idx, so ordering by either gives the same order until one of them
        // is changed.
        this.weight = idx;
    }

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

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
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

    public List<CategoryPo> getChildren() {
        return children;
    }

    public void setChildren(List<CategoryPo> children) {
        this.children = children;
    }
}
