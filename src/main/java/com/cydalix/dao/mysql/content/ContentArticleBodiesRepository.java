/*
 * Gives Spring Data access to article bodies, keyed by Integer, with a lookup by node.
 */
package com.cydalix.dao.mysql.content;

import com.cydalix.common.po.content.ContentArticleBodiesPO;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ContentArticleBodiesRepository extends JpaRepository<ContentArticleBodiesPO, Integer> {

    /**
     * Returns every body attached to the node, in no declared order.
     */
    List<ContentArticleBodiesPO> findAllByNodeId(Integer nodeId);
}
