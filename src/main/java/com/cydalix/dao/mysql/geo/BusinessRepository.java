/*
 * Business-area persistence whose one custom operation writes a status value onto a single row by
 * id.
 */
package com.cydalix.dao.mysql.geo;

import com.cydalix.common.po.geo.BusinessPo;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface BusinessRepository extends JpaRepository<BusinessPo, Integer> {

    /**
     * Returns the number of rows updated, 0 for an unknown id; the status is stored exactly as
     * passed.
     */
    @Modifying
    @Transactional
    @Query("update BusinessPo b set b.status = :status where b.id = :id")
    int disableBusiness(@Param("id") Integer id, @Param("status") Integer status);
}
