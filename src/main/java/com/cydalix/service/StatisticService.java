/*
 * Produces month-over-month statistics for one month. getMonthlyStats runs the same grouped stat
 * query for the given month and the month before, with the same optional province and shop-type
 * filters. buildMonthLyStats then adds each row's shop count as of that month's end and sets
 * growth rates for shop count and sale amount by matching rows on province name plus shop type.
 * Only groups found in the given month are returned.
 */
package com.cydalix.service;

import com.alibaba.fastjson.JSONObject;
import com.cydalix.dao.mysql.shop.ShopDao;
import com.cydalix.dao.mysql.statistic.DailyStatRecordDao;
import com.cydalix.util.DateTool;
import com.cydalix.vo.statistic.MonthlyStatsResultVo;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.sql.Timestamp;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 每日数据统计Service
 */
@Service
public class StatisticService {

    @Autowired
    private DailyStatRecordDao dailyStatRecordRepositoryImpl;
    @Autowired
    private ShopDao shopRepositoryImpl;

    /**
     * 月度统计查询
     *
     * @param searchParams 查询参数
     * @return List<MonthlyStatsResultVo>
     */
    public List<MonthlyStatsResultVo> getMonthlyStats(String yearMonthString, final Map<String, Object> searchParams) throws ParseException {
        JSONObject currentMonthObject = DateTool.buildMonthStartDayAndEndDay(yearMonthString);
        final String currentMonthStartDay = (String) currentMonthObject.get("CurrentMonthStartDay");
        final String currentMonthEndDay = (String) currentMonthObject.get("CurrentMonthEndDay");

        JSONObject prevMonthObject = DateTool.buildPreviousMonthStartDayAndEndDay(yearMonthString);
        final String prevMonthStartDay = (String) prevMonthObject.get("PreviousMonthStartDay");
        final String prevMonthEndDay = (String) prevMonthObject.get("PreviousMonthEndDay");

        Timestamp endTime = DateTool.buildMonthEndDayTimestamp(yearMonthString);
        // The previous month's cut-off is the last second of its end day, 23:59:59, while the
        // current month's comes from buildMonthEndDayTimestamp.
        Timestamp prevEndTime = DateTool.getTimestamp(prevMonthEndDay + " 23:59:59");
        Map<String, Object> currentMonthSearchParams = new HashMap<String, Object>() {{
            put("monthStartDay", currentMonthStartDay);
            put("monthEndDay", currentMonthEndDay);
        }};
        Map<String, Object> prevMonthSearchParams = new HashMap<String, Object>() {{
            put("monthStartDay", prevMonthStartDay);
            put("monthEndDay", prevMonthEndDay);
        }};

        // Each filter goes into both months so the two result sets cover the same groups; a
        // missing or blank value leaves the filter out, and a value that is not a String fails the
        // cast.
        if(StringUtils.isNotBlank((String)searchParams.get("provinceId"))){
            currentMonthSearchParams.put("provinceId", searchParams.get("provinceId"));
            prevMonthSearchParams.put("provinceId", searchParams.get("provinceId"));
        }

        if(StringUtils.isNotBlank((String)searchParams.get("shopTypeId"))){
            currentMonthSearchParams.put("shopTypeId", searchParams.get("shopTypeId"));
            prevMonthSearchParams.put("shopTypeId", searchParams.get("shopTypeId"));
        }

        List<MonthlyStatsResultVo> currentMonthStats = dailyStatRecordRepositoryImpl.findMonthlyStatsResultBy(currentMonthSearchParams);
        List<MonthlyStatsResultVo> prevMonthStats = dailyStatRecordRepositoryImpl.findMonthlyStatsResultBy(prevMonthSearchParams);

        return buildMonthLyStats(prevMonthStats, currentMonthStats, prevEndTime, endTime);

    }

    private List<MonthlyStatsResultVo> buildMonthLyStats(List<MonthlyStatsResultVo> prevMonthStats, List<MonthlyStatsResultVo> currentMonthStats, Timestamp prevEndTime, Timestamp endTime) {
        List<MonthlyStatsResultVo> resultVos = Lists.newArrayList();
        // Group key is the province name and shop type id joined with no separator, e.g. "East"
        // and 3 give "East3", and a null type id gives "Eastnull".
        String statsKey = "%s%s";

        Map<String, MonthlyStatsResultVo> prevMonthStatsMap = Maps.newHashMap();
        Map<String, MonthlyStatsResultVo> currentMonthStatsMap = Maps.newHashMap();

        for (MonthlyStatsResultVo statVo : prevMonthStats) {
            // Each row costs one shop count query; a null shop type id is passed on as null.
            int shopCount = shopRepositoryImpl.getShopCountBy(statVo.getProvinceName(), statVo.getShopTypeId() == null ? null : statVo.getShopTypeId().longValue(), prevEndTime);
            statVo.setShopCounts(shopCount);
            // If two rows share a key, the later one replaces the earlier in the map.
            prevMonthStatsMap.put(String.format(statsKey, statVo.getProvinceName(), statVo.getShopTypeId()), statVo);
        }

        for (MonthlyStatsResultVo statVo : currentMonthStats) {
            int shopCount = shopRepositoryImpl.getShopCountBy(statVo.getProvinceName(), statVo.getShopTypeId() == null ? null : statVo.getShopTypeId().longValue(), endTime);
            statVo.setShopCounts(shopCount);
            currentMonthStatsMap.put(String.format(statsKey, statVo.getProvinceName(), statVo.getShopTypeId()), statVo);
        }

        // Iterates a HashMap, so result order is not defined; groups only in the previous month
        // are not returned, and groups only in the current month are returned with no rates set.
        for (String key : currentMonthStatsMap.keySet()) {
            MonthlyStatsResultVo currentMonthRecord = currentMonthStatsMap.get(key);
            MonthlyStatsResultVo prevMonthRecord = prevMonthStatsMap.get(key);
            if (prevMonthRecord != null) {
                if ((prevMonthRecord.getShopCounts() != null) && (currentMonthRecord.getShopCounts() != null)) {
                    if(prevMonthRecord.getShopCounts().intValue() != 0) {
                        // Growth is (current − previous) / previous, e.g. 40 shops before and 50
                        // now give 0.25; a previous count of 0 leaves the rate unset instead of
                        // dividing by zero.
                        double shopIncresRate = (currentMonthRecord.getShopCounts().doubleValue() - prevMonthRecord.getShopCounts().doubleValue())/ prevMonthRecord.getShopCounts().doubleValue();
                        currentMonthRecord.setShopCountsIncresRate(shopIncresRate);
                    }
                }
                if ((prevMonthRecord.getSaleAmount() != null) && (currentMonthRecord.getSaleAmount() != null)) {
                    // The zero test uses intValue, which truncates, so a previous amount such as
                    // 0.5 counts as zero and the rate stays unset; otherwise 200 then 150 gives
                    // −0.25.
                    if(prevMonthRecord.getSaleAmount().intValue() != 0) {
                        double saleAmountIncresRate = (currentMonthRecord.getSaleAmount().doubleValue() - prevMonthRecord.getSaleAmount().doubleValue()) / prevMonthRecord.getSaleAmount().doubleValue();
                        currentMonthRecord.setSaleAmountIncresRate(saleAmountIncresRate);
                    }
                }
            }
            resultVos.add(currentMonthRecord);
        }
        return resultVos;
    }

}
