/*
 * Gives Spring Data access to depot employees, keyed by String id, with a batch lookup by ids.
 */
package com.cydalix.dao.mysql.depot;

import com.cydalix.common.po.depot.DepotEmployeePo;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface DepotEmployeeRepository extends JpaRepository<DepotEmployeePo, String> {

    /**
     * Ids with no employee are skipped, so the list can be shorter than the input.
     */
    List<DepotEmployeePo> findByIdIn(Collection<String> ids);
}
