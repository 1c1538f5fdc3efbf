package com.cydalix.dao.mysql.search;

import com.cydalix.common.po.search.SearchWordPo;
import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 搜索词
 */
public interface SearchWordRepository extends JpaRepository<SearchWordPo, Long> {
}
