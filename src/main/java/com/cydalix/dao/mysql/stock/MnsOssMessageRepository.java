/*
 * Plain CRUD access to MnsOssMessagePo rows keyed by Long, without custom queries.
 */
package com.cydalix.dao.mysql.stock;

import com.cydalix.common.po.mns.MnsOssMessagePo;

import org.springframework.data.jpa.repository.JpaRepository;

public interface MnsOssMessageRepository extends JpaRepository<MnsOssMessagePo, Long> {
}
