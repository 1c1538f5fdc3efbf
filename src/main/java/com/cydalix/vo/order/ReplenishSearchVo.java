/*
 * Serializable search bean for finding replenishment records by id, status, shopId, name and a
 * time range. Every field is a nullable wrapper or String, and the accessors add no checks.
 */
package com.cydalix.vo.order;


public class ReplenishSearchVo implements java.io.Serializable {
    private Long id;
    private Integer status;
    private String shopId;
    private String name;
    /**
     * startTime and endTime are plain strings whose format is not checked here, so it must match
     * whatever the consumer parses.
     */
    private String startTime;
    private String endTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

}
