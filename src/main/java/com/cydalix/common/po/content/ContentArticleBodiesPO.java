/*
 * JPA entity for an article's body text, tied to a tree node by a plain nodeId. It holds the
 * title, the body, a publish flag ifpub, create, update and publish timestamps, and the names of
 * its creator and last editor. Because nodeId is a plain Integer, not a mapped relation, loading a
 * body never loads its node. The link is kept by value only, and JPA does no referential check on
 * it.
 */
package com.cydalix.common.po.content;

import com.cydalix.common.ContentBodyIfPub;
import java.sql.Timestamp;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * 文章正文, 挂在文章节点(nodeId)下
 */
@Entity
@Table(name = "content_article_bodies")
public class ContentArticleBodiesPO {

    /**
     * The database assigns the id through an identity column, so it stays null until insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private Integer nodeId;

    private String title;

    @Lob
    private String content;

    private ContentBodyIfPub ifpub;

    private Timestamp createTime;

    private Timestamp updateTime;

    /**
     * Kept apart from createTime and updateTime, and set only through its setter, so publishing
     * code must fill it itself.
     */
    private Timestamp pubTime;

    /**
     * createUser and updateUser are plain strings, not relations to an admin entity.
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
