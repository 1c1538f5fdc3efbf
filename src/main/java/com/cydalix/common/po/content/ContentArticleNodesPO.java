/*
 * JPA entity for one node of the article tree, linked to its parent by a plain parentId, with a
 * name, depth, status and creation info. parentId and nodeDepth are independent fields. Code that
 * moves a node must update both, or the depth will no longer match the node's real position.
 */
package com.cydalix.common.po.content;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 文章节点(树): status 0 正常, 1 删除
 */
@Entity
@Table(name = "content_article_nodes")
public class ContentArticleNodesPO {

    /**
     * Assigned by an identity column on insert, and other nodes refer to it through parentId and
     * bodies through nodeId.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    /**
     * Boxed, so it can be null. The tree is walked by querying on this value rather than through a
     * mapped association.
     */
    private Integer parentId;

    private String nodeName;

    private Integer nodeDepth;

    /**
     * Primitive int, so a new node starts at 0, the normal state, and the column can never map a
     * null.
     */
    private int status;

    private Timestamp createTime;

    private String createUser;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public Integer getNodeDepth() {
        return nodeDepth;
    }

    public void setNodeDepth(Integer nodeDepth) {
        this.nodeDepth = nodeDepth;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }
}
