/*
 * Switches the active replenishment cycle with bulk updates on status, 0 for off and 1 for on.
 * Leaving exactly one cycle active takes the disable-all call first and then the enable call. Both
 * calls need to run in one caller transaction; otherwise a failure between them leaves every cycle
 * disabled.
 */
package com.cydalix.dao.mysql.order;

import com.cydalix.common.po.order.ReplenishCyclePo;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.data.jpa.repository.JpaRepository;

public interface ReplenishCycleRepository extends JpaRepository<ReplenishCyclePo, Long> {

    /** 停用所有补货周期. */
    @Modifying
    @Transactional
    @Query("update ReplenishCyclePo c set c.status = 0")
    int updateDisableReplenishCyclePos();

    /** 启用指定补货周期. */
    @Modifying
    @Transactional
    @Query("update ReplenishCyclePo c set c.status = 1 where c.id = :id")
    int updateReplenishCycleEnablePoById(@Param("id") Long id);
}
