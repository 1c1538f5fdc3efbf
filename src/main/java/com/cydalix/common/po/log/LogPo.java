/*
 * JPA entity for manage_log, one back-office operation recorded with user, operation, content, ip
 * and time. Rows are usually built by fromRo, which copies a LogRo into this object and returns
 * it. The id is not generated, so it comes from the LogRo.
 */
package com.cydalix.common.po.log;

import com.cydalix.common.ro.log.LogRo;
import java.sql.Timestamp;
import javax.persistence.*;

/**
 * 后台操作日志
 */
@Entity
@Table(name = "manage_log")
public class LogPo {

    /**
     * The id is copied from LogRo by fromRo, so uniqueness depends on whoever builds the LogRo.
     */
    @Id
    private Long id;

    private String username;
    private String operation;
    private String content;
    private String ip;
    private Timestamp createTime;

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

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    /**
     * Overwrites every field of this instance from ro and returns this, so new LogPo().fromRo(ro)
     * builds a whole row. A null ro throws NullPointerException on the first copy. The time value
     * is passed to new Timestamp(long) as milliseconds since the epoch; 0, for example, gives
     * 1970-01-01T00:00:00Z.
     */
    public LogPo fromRo(LogRo ro) {
        this.id = ro.getId();
        this.username = ro.getUsername();
        this.operation = ro.getOperation();
        this.content = ro.getContent();
        this.ip = ro.getIp();
        this.createTime = new Timestamp(ro.getCreateTime());
        return this;
    }
}
