/*
 * Describes a template cover with an ordering index, status and a start/end window. atTheRightTime
 * checks the window against the system clock. compareTo sorts the highest index first, so in a
 * sorted list the first enabled, in-window cover is the one with the largest index.
 */
package com.cydalix.common.ro.modulingcover;

import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.ro.AbstractRedisObj;
import java.util.Date;

/**
 * 模版封面: 启用且在时间内的封面中index最大的作为首页
 */
public class ModulingCoverRO extends AbstractRedisObj implements Comparable<ModulingCoverRO> {

    private Long id;

    private String name;

    private String description;

    /**
     * Nullable; compareTo reads null as 0.
     */
    private Integer index;

    private CommonStatus status;

    private Date startTime;

    private Date endTime;

    /**
     * 当前时间在起止时间之内(含端点); 缺起止时间的不在时间内
     */
    public boolean atTheRightTime() {
        // Reads the clock once, so both bounds are checked against the same instant.
        long now = System.currentTimeMillis();
        // Both ends are inclusive: with start 1000 and end 2000, now 1000 and now 2000 return true
        // and 2001 returns false. A null start or end returns false.
        return startTime != null && endTime != null && startTime.getTime() <= now && now <= endTime.getTime();
    }

    /**
     * index大的在前, 同index按id
     */
    @Override
    public int compareTo(ModulingCoverRO o) {
        // The arguments are swapped, o first, to sort descending, so index 5 comes before index 3.
        int c = Integer.compare(o.index == null ? 0 : o.index, index == null ? 0 : index);
        // Ties fall back to ascending id with null as 0, so two covers with index 5 and ids 9 and
        // 4 come out 4 then 9.
        return c != 0 ? c : Long.compare(id == null ? 0 : id, o.id == null ? 0 : o.id);
    }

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
