/*
 * Request bean for updating a program that belongs to a cover. It identifies the program by id and
 * its parent cover by coverId. It carries template data, a status, a time-range policy with
 * optional start and end dates, and a sort index. Every field is a nullable object, so a caller
 * can leave any of them unset.
 */
package com.cydalix.vo.cover;

import com.cydalix.common.po.CommonStatus;
import com.cydalix.enums.cover.TimeRangePolicyEnum;
import java.util.Date;

public class ProgramUpdateReqVO {

    private Long id;

    /**
     * Links this program to its parent cover by that cover's id.
     */
    private Long coverId;

    private String name;

    private String description;

    /**
     * Template content travels as a CoverTemplateData object, and this bean passes it through
     * unchanged.
     */
    private CoverTemplateData coverTemplateData;

    private CommonStatus status;

    private TimeRangePolicyEnum timeRangePolicy;

    /**
     * startTime and endTime travel next to timeRangePolicy, and this bean applies no check among
     * the three.
     */
    private Date startTime;

    private Date endTime;

    /**
     * Boxed Integer, so an absent sort position is null rather than 0.
     */
    private Integer orderIndex;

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

    public CoverTemplateData getCoverTemplateData() {
        return coverTemplateData;
    }

    public void setCoverTemplateData(CoverTemplateData coverTemplateData) {
        this.coverTemplateData = coverTemplateData;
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
