/*
 * Stores MnsProductPo rows through the inherited JpaRepository operations, keyed by Long.
 */
package com.cydalix.dao.mysql.mns;

import com.cydalix.common.po.mns.MnsProductPo;

import org.springframework.data.jpa.repository.JpaRepository;

public interface MnsProductRepository extends JpaRepository<MnsProductPo, Long> {
}
