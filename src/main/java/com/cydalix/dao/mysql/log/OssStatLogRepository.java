/*
 * OSS statistics log entries, read by a creation-time window.
 */
package com.cydalix.dao.mysql.log;

import com.cydalix.common.po.mns.OssStatLogPo;
import java.sql.Timestamp;
import java.util.List;
import org.springframework.data.jpa.repository.JpaRepository;

/**
 * OSS同步统计日志
 */
public interface OssStatLogRepository extends JpaRepository<OssStatLogPo, Long> {

    /**
     * Between includes both ends; the newest entries come first.
     */
    List<OssStatLogPo> findByCreateTimeBetweenOrderByCreateTimeDesc(Timestamp start, Timestamp end);
}
