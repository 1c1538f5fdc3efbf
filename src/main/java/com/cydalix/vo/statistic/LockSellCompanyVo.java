/*
 * Carries a company record as a mutable bean: an id, a name, an integer status and a description,
 * each with a getter and setter that do no checks.
 */
package com.cydalix.vo.statistic;

/**
 * 锁定销售的配送公司
 */
public class LockSellCompanyVo {

    private Long id;
    private String name;
    /**
     * Boxed Integer with no range check; it stays null until setStatus is called.
     */
    private Integer status;
    private String description;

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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
