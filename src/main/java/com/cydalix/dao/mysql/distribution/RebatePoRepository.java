package com.cydalix.dao.mysql.distribution;

import com.cydalix.common.po.distribution.RebatePo;
import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 返利比例配置
 */
public interface RebatePoRepository extends JpaRepository<RebatePo, Long> {
}
