package com.cydalix.dao.mysql.log;

import com.cydalix.common.po.log.LogPo;
import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 后台操作日志; findLogs 由 LogRepositoryImpl 实现
 */
public interface LogRepository extends JpaRepository<LogPo, Long>, LogDao {
}
