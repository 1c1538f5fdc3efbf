package com.cydalix.dao.mysql.log;

import com.cydalix.common.po.log.LogPo;
import com.cydalix.common.vo.log.LogSearchVo;

import java.util.List;

/**
 * LogRepository 的自定义查询
 */
public interface LogDao {

    /** 按条件查询后台操作日志, 为空的条件不限制, 最近的在前 */
    List<LogPo> findLogs(LogSearchVo vo);
}
