/*
 * Collects up to four optional filters for searching the operation log: user name, operation, and
 * a time window bounded by startTime and endTime.
 */
package com.cydalix.common.vo.log;

import java.util.Date;

/**
 * 后台操作日志查询条件, 为空的条件不限制
 */
public class LogSearchVo {

    private String username;
    private String operation;
    /**
     * Nothing here checks that startTime comes before endTime; a reversed window is passed on
     * exactly as given.
     */
    private Date startTime;
    private Date endTime;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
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
