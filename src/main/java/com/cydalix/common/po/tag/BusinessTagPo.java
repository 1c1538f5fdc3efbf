/*
 * Maps a two-level business tag tree onto one self-referencing table. Each child row points at its
 * parent through parent, and a parent reaches its children through the inverse children list. The
 * link is written through the parent field. The list is filled from that field on load, and it
 * drives cascades.
 */
package com.cydalix.common.po.tag;

import java.util.List;
import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 业务标签: 两级, 子标签指向父标签. status 取 IStatus
 */
@Entity
@Table(name = "business_tag")
public class BusinessTagPo {

    /**
     * The id comes from the Hibernate generator registered as assignedOrIncrement, which is
     * implemented by the class named in strategy.
     */
    @Id
    @GeneratedValue(generator = "assignedOrIncrement")
    @GenericGenerator(name = "assignedOrIncrement", strategy = "com.cydalix.common.po.AssignedOrIncrementGenerator")
    private Integer id;

    private String name;

    private Integer idx;

    private Integer level;

    private String description;

    private Integer status;

    /**
     * Owning side of the tree link. By default it is stored as a parent_id foreign key, which is
     * null for a top-level tag.
     */
    @ManyToOne
    private BusinessTagPo parent;

    /**
     * Inverse side: adding a tag here without also setting that tag's parent stores no link.
     * CascadeType.ALL carries persist, merge and remove to the children, so removing a parent also
     * removes its children.
     */
    @OneToMany(mappedBy = "parent", cascade = CascadeType.ALL)
    private List<BusinessTagPo> children;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public BusinessTagPo getParent() {
        return parent;
    }

    public void setParent(BusinessTagPo parent) {
        this.parent = parent;
    }

    public List<BusinessTagPo> getChildren() {
        return children;
    }

    public void setChildren(List<BusinessTagPo> children) {
        this.children = children;
    }

}
