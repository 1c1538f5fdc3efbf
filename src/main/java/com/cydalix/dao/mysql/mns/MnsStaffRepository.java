/*
 * Stores MnsStaffPo rows through the inherited JpaRepository operations, keyed by Long.
 */
package com.cydalix.dao.mysql.mns;

import com.cydalix.common.po.mns.MnsStaffPo;

import org.springframework.data.jpa.repository.JpaRepository;

public interface MnsStaffRepository extends JpaRepository<MnsStaffPo, Long> {
}
