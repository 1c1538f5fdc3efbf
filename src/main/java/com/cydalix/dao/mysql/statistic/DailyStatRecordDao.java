package com.cydalix.dao.mysql.statistic;

import com.cydalix.vo.statistic.MonthlyStatsResultVo;

import java.util.List;
import java.util.Map;

/**
 * DailyStatRecordRepository 的自定义查询
 */
public interface DailyStatRecordDao {

    /**
     * 按省份与商户类型汇总 [monthStartDay, monthEndDay] 的每日统计;
     * 参数 monthStartDay/monthEndDay(yyyy-MM-dd) 必填, provinceId/shopTypeId 可选
     */
    List<MonthlyStatsResultVo> findMonthlyStatsResultBy(Map<String, Object> params);
}
