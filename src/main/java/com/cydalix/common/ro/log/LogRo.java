/*
 * Carries one admin operation entry: username, operation, its content and the client IP.
 * createTime is stamped in epoch milliseconds when the object is built, and id is a nullable Long,
 * unlike the primitive id in BehaviourLogRo.
 */
package com.cydalix.common.ro.log;

import com.cydalix.common.ro.AbstractRedisObj;

/**
 * 后台操作日志, 先入redis队列再批量转存MySQL
 */
public class LogRo extends AbstractRedisObj {

    private Long id;
    private String username;
    private String operation;
    private String content;
    private String ip;
    /**
     * Taken when the object is created, so it records enqueue time rather than the time it is
     * moved to MySQL, unless it is overwritten.
     */
    private long createTime = System.currentTimeMillis();

    /**
     * The only constructor; every field except createTime starts unset.
     */
    public LogRo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
