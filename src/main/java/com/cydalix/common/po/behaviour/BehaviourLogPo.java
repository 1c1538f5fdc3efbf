/*
 * JPA entity for one user-behaviour event: the user, the object id, the coordinates, a byte type
 * code and the time. fromRo copies a BehaviourLogRo into this instance field by field and returns
 * this. A caller can therefore build and fill the entity in one chained expression before saving
 * it.
 */
package com.cydalix.common.po.behaviour;

import com.cydalix.common.ro.behaviour.BehaviourLogRo;
import java.math.BigDecimal;
import java.sql.Timestamp;
import javax.persistence.*;

/**
 * 用户行为日志
 */
@Entity
@Table(name = "behaviour_log")
public class BehaviourLogPo {

    /**
     * Has no generator, so the id must be set before saving, and fromRo takes it from the incoming
     * record.
     */
    @Id
    private Long id;

    private Long userId;
    private String objId;
    private BigDecimal lat;
    private BigDecimal lon;
    private Byte type;
    private Timestamp createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public BigDecimal getLat() {
        return lat;
    }

    public void setLat(BigDecimal lat) {
        this.lat = lat;
    }

    public BigDecimal getLon() {
        return lon;
    }

    public void setLon(BigDecimal lon) {
        this.lon = lon;
    }

    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    /**
     * Overwrites every field on this instance, the id included, and returns this, for example new
     * BehaviourLogPo().fromRo(ro).
     */
    public BehaviourLogPo fromRo(BehaviourLogRo ro) {
        this.id = ro.getId();
        this.userId = ro.getUserId();
        this.objId = ro.getObjId();
        this.lat = ro.getLat();
        this.lon = ro.getLon();
        this.type = ro.getType();
        // Passes the record's createTime to new Timestamp(long), which reads it as milliseconds
        // since the epoch; for example, 0 gives the epoch start.
        this.createTime = new Timestamp(ro.getCreateTime());
        return this;
    }
}
