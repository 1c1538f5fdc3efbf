/*
 * Holds one user behaviour event: the user, the target object id as text, a position as BigDecimal
 * lat/lon, and a byte event type. Both constructors leave createTime set to the epoch milliseconds
 * at which the instance was built, and its setter can overwrite it.
 */
package com.cydalix.common.ro.behaviour;

import com.cydalix.common.ro.AbstractRedisObj;
import java.math.BigDecimal;

/**
 * 用户行为日志, 先入redis队列再批量转存MySQL
 */
public class BehaviourLogRo extends AbstractRedisObj {

    /**
     * A primitive long, so an unset id reads 0 rather than null.
     */
    private long id;
    private Long userId;
    private String objId;
    private BigDecimal lat;
    private BigDecimal lon;
    /**
     * A byte holds -128 to 127, and this class maps no meaning to the codes.
     */
    private byte type;
    /**
     * Set when the object is built, not when it is written to MySQL, so it records the time the
     * event was captured unless it is overwritten.
     */
    private long createTime = System.currentTimeMillis();

    /**
     * Leaves every field but createTime at its default, so a deserializer can build an empty
     * instance and then fill it.
     */
    public BehaviourLogRo() {
    }

    /**
     * Does not touch createTime, which keeps the value from its field initializer.
     */
    public BehaviourLogRo(long id, Long userId, String objId, BigDecimal lat, BigDecimal lon, byte type) {
        this.id = id;
        this.userId = userId;
        this.objId = objId;
        this.lat = lat;
        this.lon = lon;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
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

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
