/*
 * Mapped superclass that gives each mns_* entity the same id, data and createTime columns. It has
 * no table of its own, and subclasses add only their key column. The id is not generated, so
 * callers set it.
 */
package com.cydalix.common.po.mns;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.MappedSuperclass;

/**
 * 一条OMS(MNS)消息的存档: id由IdService生成, data是整个消息体, createTime是消息入队时间.
 */
@MappedSuperclass
public abstract class AbstractMnsPo implements Serializable {

    @Id
    private Long id;

    /**
     * columnDefinition "TEXT" is raw DDL passed on when the schema is generated, so it depends on
     * the database supporting that type.
     */
    @Lob
    @Column(columnDefinition = "TEXT")
    private String data;

    private Timestamp createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }
}
