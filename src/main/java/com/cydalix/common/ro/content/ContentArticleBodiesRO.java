/*
 * Copies an article body with its node, title, content text, publish flag and three timestamps,
 * plus the users who created it and last changed it. The class only stores these values; filling
 * updateTime or pubTime is up to whoever builds the object.
 */
package com.cydalix.common.ro.content;

import com.cydalix.common.ContentBodyIfPub;
import com.cydalix.common.ro.AbstractRedisObj;
import java.sql.Timestamp;

/**
 * 文章正文的Redis副本, 以id为键
 */
public class ContentArticleBodiesRO extends AbstractRedisObj {

    /**
     * An Integer id; under RoKeyGenerator.getHashKey it becomes "ro:ContentArticleBodiesRO:<id>".
     */
    private Integer id;

    /**
     * Links the body to its node by id only, with no object reference.
     */
    private Integer nodeId;

    private String title;

    /**
     * Holds the full article text, so this object can be large.
     */
    private String content;

    /**
     * The publish flag is kept as the ContentBodyIfPub enum.
     */
    private ContentBodyIfPub ifpub;

    private Timestamp createTime;

    private Timestamp updateTime;

    /**
     * Independent of createTime and updateTime; nothing here keeps the three in order.
     */
    private Timestamp pubTime;

    /**
     * Users are stored as name strings, not ids.
     */
    private String createUser;

    private String updateUser;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getNodeId() {
        return nodeId;
    }

    public void setNodeId(Integer nodeId) {
        this.nodeId = nodeId;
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

    public ContentBodyIfPub getIfpub() {
        return ifpub;
    }

    public void setIfpub(ContentBodyIfPub ifpub) {
        this.ifpub = ifpub;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public Timestamp getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Timestamp updateTime) {
        this.updateTime = updateTime;
    }

    public Timestamp getPubTime() {
        return pubTime;
    }

    public void setPubTime(Timestamp pubTime) {
        this.pubTime = pubTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

}
