/*
 * Stores one in-app notice with title, content, url, a numeric msgtype and a creation time as
 * java.util.Date. Unlike BehaviourLogRo and LogRo, createTime has no default, so it stays null
 * until set.
 */
package com.cydalix.common.ro.info;

import com.cydalix.common.ro.AbstractRedisObj;
import java.util.Date;

/**
 * 站内消息的Redis副本
 */
public class NoticeRo extends AbstractRedisObj {

    private Long id;

    private String title;

    private String content;

    private String url;

    /**
     * An Integer code, and this class maps no meaning to it.
     */
    private Integer msgtype;

    /**
     * A Date, not a Timestamp or the epoch millis the log objects use.
     */
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(Integer msgtype) {
        this.msgtype = msgtype;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

}
