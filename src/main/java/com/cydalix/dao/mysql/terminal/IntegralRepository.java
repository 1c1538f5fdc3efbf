package com.cydalix.dao.mysql.terminal;

import com.cydalix.common.po.terminal.IntegralPo;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * 积分记录; batchSave 由 IntegralRepositoryImpl 实现
 */
public interface IntegralRepository extends JpaRepository<IntegralPo, Long>, JpaSpecificationExecutor<IntegralPo>, IntegralDao {
}
