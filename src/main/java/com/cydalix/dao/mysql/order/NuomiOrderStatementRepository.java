/*
 * Nuomi order statements, with a bulk lookup by id.
 */
package com.cydalix.dao.mysql.order;

import com.cydalix.common.po.order.NuomiOrderStatementPo;
import java.util.Collection;
import java.util.List;
import org.springframework.data.jpa.repository.JpaRepository;

public interface NuomiOrderStatementRepository extends JpaRepository<NuomiOrderStatementPo, Long> {

    /**
     * Derived IN query; ids that have no row are skipped.
     */
    List<NuomiOrderStatementPo> findByIdIn(Collection<Long> ids);
}
