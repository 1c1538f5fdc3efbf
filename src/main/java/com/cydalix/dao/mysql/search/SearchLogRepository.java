package com.cydalix.dao.mysql.search;

import com.cydalix.common.po.search.SearchLogPo;
import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 搜索关键词日志
 */
public interface SearchLogRepository extends JpaRepository<SearchLogPo, Long> {
}
