/*
 * Persists MnsWarehousePo rows through the inherited JpaRepository operations, keyed by Long.
 */
package com.cydalix.dao.mysql.mns;

import com.cydalix.common.po.mns.MnsWarehousePo;

import org.springframework.data.jpa.repository.JpaRepository;

public interface MnsWarehouseRepository extends JpaRepository<MnsWarehousePo, Long> {
}
