/*
 * Builds one statistics row per order-aggregate entry for a day and stores those rows. A cron job
 * runs it for yesterday. Order aggregates and new-shop counts from two services are matched by
 * their shared map key. getDayRecordCountBy compares the stored row count with the freshly built
 * one to decide whether the day gets rewritten.
 */
package com.cydalix.service;

import com.cydalix.common.po.statistic.DailyStatRecordPo;
import com.cydalix.dao.mysql.statistic.DailyStatRecordRepository;
import com.cydalix.service.order.OrderService;
import com.cydalix.util.SendMailUtil;
import com.cydalix.vo.statistic.DailyStatNewShopResultVo;
import com.cydalix.vo.statistic.DailyStatRecordResultVo;
import com.google.common.collect.Lists;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.time.FastDateFormat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DailyStatService extends CommonService {

    private static final Logger logger = LoggerFactory.getLogger(DailyStatService.class);

    /**
     * FastDateFormat is thread-safe, so one shared instance serves every call. The pattern has no
     * time part, so every moment of a day maps to the same key.
     */
    private static final FastDateFormat sdf = FastDateFormat.getInstance("yyyy-MM-dd");

    @Autowired
    private OrderService orderService;

    @Autowired
    private ShopService shopService;

    @Autowired
    private DailyStatRecordRepository dailyStatRecordRepository;

    /**
     * 根据日期初始化当天的数据
     * @param date 日期
     */
    public void generateDailyStatRecordsBy(Date date) {

        Map<String, DailyStatRecordResultVo> dailyStatRecordResultVoMap = orderService.getDailyStatRecordsBy(date);
        Map<String, DailyStatNewShopResultVo> dailyStatNewShopResultVoMap = shopService.getDailyNewShopsCountBy(date);

        List<DailyStatRecordPo> dailyStatRecordPos = Lists.newArrayList();

        // Each order-aggregate key produces exactly one row, and keys found only in the new-shop
        // map are dropped. With order keys {A, B} and shop keys {B, C}, two rows are built: A with
        // 0 new shops and B with its count.
        for (String key : dailyStatRecordResultVoMap.keySet()) {
            DailyStatRecordPo dailyStatRecordPo = new DailyStatRecordPo();
            DailyStatRecordResultVo dailyStatRecordResultVo = dailyStatRecordResultVoMap.get(key);
            DailyStatNewShopResultVo dailyStatNewShopResultVo = dailyStatNewShopResultVoMap.get(key);

            // Ids are drawn for every row, even if the count check below ends up saving none of
            // them.
            dailyStatRecordPo.setId(idService.nextId());
            dailyStatRecordPo.setdDay(dailyStatRecordResultVo.getdDay());
            // Null numeric values leave the matching field unset instead of setting it to zero.
            if (dailyStatRecordResultVo.getProvinceId() != null) {
                dailyStatRecordPo.setProvinceId(dailyStatRecordResultVo.getProvinceId().intValue());
            }
            if (dailyStatRecordResultVo.getShopTypeId() != null) {
                dailyStatRecordPo.setShopTypeId(dailyStatRecordResultVo.getShopTypeId().intValue());
            }
            if (dailyStatRecordResultVo.getDayOrderCount() != null) {
                dailyStatRecordPo.setDayOrderCount(dailyStatRecordResultVo.getDayOrderCount().intValue());
            }
            if (dailyStatRecordResultVo.getDayOrderAmount() != null) {
                dailyStatRecordPo.setSaleAmount(dailyStatRecordResultVo.getDayOrderAmount().longValue());
            }
            if (dailyStatNewShopResultVo != null) {
                dailyStatRecordPo.setDayNewShopCount(dailyStatNewShopResultVo.getNewShopCount().intValue());
            } else {
                dailyStatRecordPo.setDayNewShopCount(0);
            }
            dailyStatRecordPos.add(dailyStatRecordPo);
        }

        // The day is rewritten only when the counts differ. If 5 rows are stored and 5 are built,
        // the existing rows stay even when their values differ.
        if (getDayRecordCountBy(date) != dailyStatRecordPos.size()) {
            // Rows are deleted by the same yyyy-MM-dd key that getDayRecordCountBy uses to count
            // them.
            dailyStatRecordRepository.deleteByDDay(sdf.format(date));

            try {
                for (DailyStatRecordPo dailyStatRecordPo : dailyStatRecordPos) {
                    dailyStatRecordRepository.save(dailyStatRecordPo);
                }
            } catch (Exception e) {
                // A save failure is logged and mailed instead of thrown, so the scheduled job
                // still fires on later days.
                String errMsg = String.format("生成日期为%s的数据失败", sdf.format(date));
                logger.error(errMsg,e);
                SendMailUtil.sendExceptionMail(errMsg, e);
            }
        }

    }

    /**
     * 按日期查询当天DailyStatRecordPo的记录个数
     * @param day 日期
     * @return 对应日期下的个数
     */
    public int getDayRecordCountBy(Date day) {
        List<DailyStatRecordPo> dailyStatRecordPoList = dailyStatRecordRepository.findByDDay(sdf.format(day));
        // A null result from the repository counts as zero rows.
        if (dailyStatRecordPoList == null) {
            return 0;
        }
        return dailyStatRecordPoList.size();
    }

    /**
     * 生成每天的统计数据
     */
    @Scheduled(cron = "${timer.dailyStat.cron}")
    public void buildDailyStatRecord() {
        // Works on yesterday. Calendar.add with -1 day also rolls back correctly across the start
        // of a month or a year.
        Date today = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);
        calendar.add(Calendar.DATE, -1);
        generateDailyStatRecordsBy(calendar.getTime());
    }
}
