/*
 * Help-center categories filtered by CommonStatus, either all at once or one page at a time.
 */
package com.cydalix.dao.mysql.helper;

import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.po.helper.HelperCategoryPo;

import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;

public interface HelperCategoryRepository extends JpaRepository<HelperCategoryPo, Long> {

    List<HelperCategoryPo> findByStatus(CommonStatus status);

    /**
     * Pageable sets offset, size and sort; because this returns a List, no count query is run.
     */
    List<HelperCategoryPo> findPageByStatus(CommonStatus status, Pageable pageable);
}
