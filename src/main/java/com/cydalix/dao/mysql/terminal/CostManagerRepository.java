package com.cydalix.dao.mysql.terminal;

import com.cydalix.common.po.terminal.CostManagerPo;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * 终端费用记录; batchSave 由 CostManagerRepositoryImpl 实现
 */
public interface CostManagerRepository extends JpaRepository<CostManagerPo, Long>, JpaSpecificationExecutor<CostManagerPo>, CostManagerDao {
}
