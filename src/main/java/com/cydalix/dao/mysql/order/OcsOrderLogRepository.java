/*
 * OCS order log rows, with a batch lookup by ids.
 */
package com.cydalix.dao.mysql.order;

import com.cydalix.common.po.order.OcsOrderLogPo;
import java.util.Collection;
import java.util.List;
import org.springframework.data.jpa.repository.JpaRepository;

public interface OcsOrderLogRepository extends JpaRepository<OcsOrderLogPo, Long> {

    /**
     * Ids that have no row are simply absent from the result.
     */
    List<OcsOrderLogPo> findByIdIn(Collection<Long> ids);
}
