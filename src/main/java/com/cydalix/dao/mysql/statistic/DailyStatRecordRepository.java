/*
 * Daily statistic rows keyed by a dDay string and read or deleted one day at a time; the monthly
 * roll-up comes from the DailyStatRecordDao fragment.
 */
package com.cydalix.dao.mysql.statistic;

import com.cydalix.common.po.statistic.DailyStatRecordPo;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * 每日统计; 月度汇总由 DailyStatRecordRepositoryImpl 实现
 */
public interface DailyStatRecordRepository extends JpaRepository<DailyStatRecordPo, Long>, DailyStatRecordDao {

    @Query("select d from DailyStatRecordPo d where d.dDay = ?1")
    List<DailyStatRecordPo> findByDDay(String dDay);

    /**
     * The bulk delete joins the caller's transaction or opens its own, and it bypasses the
     * persistence context, so records for that day that are already loaded stay in memory.
     */
    @Modifying
    @Transactional
    @Query("delete from DailyStatRecordPo d where d.dDay = ?1")
    void deleteByDDay(String dDay);
}
