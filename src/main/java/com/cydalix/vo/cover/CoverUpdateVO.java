/*
 * Request bean for editing a cover: it carries the target id, name and description, an ordering
 * index, a status and a start/end time window, each with its own getter and setter and left null
 * when the caller omits it.
 */
package com.cydalix.vo.cover;

import com.cydalix.common.po.CommonStatus;
import java.util.Date;

public class CoverUpdateVO {

    private Long id;

    private String name;

    private String description;

    /**
     * Boxed Integer rather than int, so a missing index stays null instead of silently becoming 0.
     */
    private Integer index;

    private CommonStatus status;

    /**
     * Both bounds are java.util.Date, and the class places no ordering constraint between
     * startTime and endTime.
     */
    private Date startTime;

    private Date endTime;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public CommonStatus getStatus() {
        return status;
    }

    public void setStatus(CommonStatus status) {
        this.status = status;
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

}
