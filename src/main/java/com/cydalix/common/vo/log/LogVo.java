/*
 * One row of the admin operation log: who did what, the free-text content, the client ip and when
 * it happened. It is a plain holder, so every field is null until set and no value is validated.
 */
package com.cydalix.common.vo.log;

import java.util.Date;

/**
 * 后台操作日志
 */
public class LogVo {

    private Long id;
    private String username;
    private String operation;
    private String content;
    /**
     * Kept as a plain String with no address-format check, so any text fits.
     */
    private String ip;
    private Date createTime;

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

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
