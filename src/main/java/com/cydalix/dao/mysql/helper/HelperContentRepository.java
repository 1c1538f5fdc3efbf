/*
 * Help-center articles found by category, by status, or by both in display order.
 */
package com.cydalix.dao.mysql.helper;

import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.po.helper.HelperContentPo;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface HelperContentRepository extends JpaRepository<HelperContentPo, Long> {

    /**
     * Ignores status, so articles of every status are included.
     */
    List<HelperContentPo> findByCategoryId(Long categoryId);

    List<HelperContentPo> findByStatus(CommonStatus status);

    /**
     * Sorted by idx ascending; the derived finders above apply no explicit order.
     */
    @Query("select c from HelperContentPo c where c.status = ?1 and c.category.id = ?2 order by c.idx asc")
    List<HelperContentPo> findByStatusAndCategory(CommonStatus status, Long categoryId);
}
