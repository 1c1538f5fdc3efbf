/*
 * Holds an area price with settable fields and Integer amounts. The String id is not derived from
 * areaNo and centerId inside this class. If either of those changes, setId has to be called again
 * with the matching key.
 */
package com.cydalix.common.ro.price;

import com.cydalix.common.ro.AbstractRedisObj;
import java.sql.Timestamp;

/**
 * OMS区域价格, id为 PriceRedisDao.getId(areaNo, centerId)
 */
public class PriceRo extends AbstractRedisObj {

    private String id;

    private String areaNo;

    private String centerId;

    /**
     * Four Integer amounts, so prices are whole numbers. Any unset one is null, and unboxing it
     * throws NullPointerException.
     */
    private Integer price;

    private Integer price20;

    private Integer minPrice;

    private Integer costPrice;

    /**
     * Timestamp is mutable and is returned as stored, so a change made through the getter alters
     * this record.
     */
    private Timestamp updatetime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAreaNo() {
        return areaNo;
    }

    public void setAreaNo(String areaNo) {
        this.areaNo = areaNo;
    }

    public String getCenterId() {
        return centerId;
    }

    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Integer getPrice20() {
        return price20;
    }

    public void setPrice20(Integer price20) {
        this.price20 = price20;
    }

    public Integer getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(Integer minPrice) {
        this.minPrice = minPrice;
    }

    public Integer getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(Integer costPrice) {
        this.costPrice = costPrice;
    }

    public Timestamp getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Timestamp updatetime) {
        this.updatetime = updatetime;
    }
}
