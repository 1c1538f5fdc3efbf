/*
 * Links a program to its cover through coverId and sorts programs by idx through Comparable.
 */
package com.cydalix.common.ro.cover;

import com.cydalix.common.ro.AbstractRedisObj;

/**
 * 旧版封面下的栏目, 按idx排序
 */
public class ProgramRo extends AbstractRedisObj implements Comparable<ProgramRo> {

    private String id;

    private String coverId;

    private Integer idx;

    @Override
    public int compareTo(ProgramRo o) {
        // A null idx counts as 0, so null and 0 sort together, after -1 and before 1;
        // Integer.compare avoids the overflow that subtraction could cause.
        return Integer.compare(idx == null ? 0 : idx, o.idx == null ? 0 : o.idx);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoverId() {
        return coverId;
    }

    public void setCoverId(String coverId) {
        this.coverId = coverId;
    }

    public Integer getIdx() {
        return idx;
    }

    public void setIdx(Integer idx) {
        this.idx = idx;
    }

}
