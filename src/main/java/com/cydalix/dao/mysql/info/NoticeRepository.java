/*
 * Notice entities keyed by Long, with only the inherited JpaRepository operations.
 */
package com.cydalix.dao.mysql.info;

import com.cydalix.common.po.info.NoticePo;

import org.springframework.data.jpa.repository.JpaRepository;

public interface NoticeRepository extends JpaRepository<NoticePo, Long> {
}
