/*
 * Describes one module of a template cover. It belongs to a cover through coverId, carries its
 * content as a JSON string in dataJson, and has a status, a time range policy, a start/end window
 * and an orderIndex. atTheRightTime repeats ModulingCoverRO's inclusive window test. Unlike the
 * cover, this class is not Comparable, so it defines no ordering by orderIndex.
 */
package com.cydalix.common.ro.modulingcover;

import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.ro.AbstractRedisObj;
import com.cydalix.enums.cover.TimeRangePolicyEnum;
import java.util.Date;

/**
 * 模版封面的模块: dataJson 为 CoverTemplateData 的JSON, 按orderIndex排列
 */
public class ModulingProgramRO extends AbstractRedisObj {

    private Long id;

    private Long coverId;

    private String name;

    private String description;

    /**
     * Kept as an unparsed string, and this class does not validate it.
     */
    private String dataJson;

    private CommonStatus status;

    /**
     * Stored beside the window, but atTheRightTime does not read it, so any effect the policy has
     * on the window check comes from the caller.
     */
    private TimeRangePolicyEnum timeRangePolicy;

    private Date startTime;

    private Date endTime;

    /**
     * A nullable Integer, and nothing here defines how null sorts.
     */
    private Integer orderIndex;

    /**
     * 当前时间在起止时间之内(含端点); 缺起止时间的不在时间内
     */
    public boolean atTheRightTime() {
        // One clock read serves both comparisons.
        long now = System.currentTimeMillis();
        // Inclusive on both ends and false when either bound is null: with start 100 and end 200
        // it returns true at 100 and at 200 and false at 99.
        return startTime != null && endTime != null && startTime.getTime() <= now && now <= endTime.getTime();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCoverId() {
        return coverId;
    }

    public void setCoverId(Long coverId) {
        this.coverId = coverId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDataJson() {
        return dataJson;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    public CommonStatus getStatus() {
        return status;
    }

    public void setStatus(CommonStatus status) {
        this.status = status;
    }

    public TimeRangePolicyEnum getTimeRangePolicy() {
        return timeRangePolicy;
    }

    public void setTimeRangePolicy(TimeRangePolicyEnum timeRangePolicy) {
        this.timeRangePolicy = timeRangePolicy;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Integer getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(Integer orderIndex) {
        this.orderIndex = orderIndex;
    }

}
