package com.cydalix.dao.mysql.behaviour;

import com.cydalix.common.po.behaviour.BehaviourLogPo;
import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 用户行为日志
 */
public interface BehaviourLogRepository extends JpaRepository<BehaviourLogPo, Long> {
}
