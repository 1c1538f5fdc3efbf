/*
 * Gives Spring Data access to article nodes, keyed by Integer, with finders by status, by id and
 * by parent, including one with status fixed at 0.
 */
package com.cydalix.dao.mysql.content;

import com.cydalix.common.po.content.ContentArticleNodesPO;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface ContentArticleNodesRepository extends JpaRepository<ContentArticleNodesPO, Integer> {

    /**
     * Unlike getChildNodeByParentId, the caller chooses the status here.
     */
    List<ContentArticleNodesPO> findAllByStatus(int status);

    /**
     * Derived by name and returns the node itself, or null when no node has that id.
     */
    ContentArticleNodesPO findById(Integer id);

    /**
     * Same parent filter as getChildNodeByParentId, but the caller chooses the status.
     */
    List<ContentArticleNodesPO> findByParentIdAndStatus(Integer parentId, int status);

    /**
     * 父节点下未删除(status 0)的子节点
     */
    @Query("select n from ContentArticleNodesPO n where n.parentId = :parentId and n.status = 0")
    List<ContentArticleNodesPO> getChildNodeByParentId(@Param("parentId") Integer parentId);
}
