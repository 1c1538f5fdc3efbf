/*
 * JPA entity for the notice table, one in-site message with title, long content, an optional url
 * and a numeric category. msgtype defaults to the system category. The id and createTime are not
 * set automatically, so callers must fill them.
 */
package com.cydalix.common.po.info;

import java.util.Date;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * 站内消息. msgtype 区分消息类别(用户按类别收取)
 */
@Entity
@Table(name = "notice")
public class NoticePo {

    /**
     * Not generated, so the id must be assigned before persist.
     */
    @Id
    private Long id;

    private String title;

    @Lob
    private String content;

    private String url;

    /**
     * Starts at MSG_TYPE_SYSTEM (0), so a notice built without calling setMsgtype is saved as a
     * system message. setMsgtype(null) would clear that default.
     */
    private Integer msgtype = MSG_TYPE_SYSTEM;

    /**
     * Unlike the helper entities, nothing stamps this time, so it stays null unless set.
     */
    private Date createTime;

    /** 系统消息 */
    public static final int MSG_TYPE_SYSTEM = 0;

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
