/*
 * Builds a small data set for yesterday noon, made of shops of two shop types in two provinces and
 * their orders. It runs the daily statistics builder, then checks the per-type records, a rerun,
 * and the monthly summary with growth against a previous-month record. places and shop are shared
 * fields. Places.create must run before the shop helper, which reads places. The order helper
 * attaches each order to whatever shop currently holds, so shop is switched for the second group
 * and restored afterwards.
 */
package com.cydalix.data;

import static org.junit.Assert.assertEquals;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import com.cydalix.ContextTestBase;
import com.cydalix.common.po.geo.ProvincePo;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.shop.ShopPo;
import com.cydalix.common.po.user.ShopTypePo;
import com.cydalix.common.po.statistic.DailyStatRecordPo;
import com.cydalix.dao.mysql.geo.ProvinceRepository;
import com.cydalix.dao.mysql.order.OrderRepository;
import com.cydalix.dao.mysql.shop.ShopRepository;
import com.cydalix.dao.mysql.shop.ShopTypeRepository;
import com.cydalix.dao.mysql.statistic.DailyStatRecordRepository;
import com.cydalix.geo.Places;
import com.cydalix.service.DailyStatService;
import com.cydalix.service.StatisticService;
import com.cydalix.vo.statistic.MonthlyStatsResultVo;

/** Yesterday's orders and new shops become daily records (buildDailyStatRecord), summed per month with growth (getMonthlyStats). */
public class StatisticsTest extends ContextTestBase {

    @Autowired
    private DailyStatService dailyStatService;
    @Autowired
    private StatisticService statisticService;
    @Autowired
    private DailyStatRecordRepository dailyStatRecordRepository;
    @Autowired
    private ShopTypeRepository shopTypeRepository;
    @Autowired
    private ShopRepository shopRepository;
    @Autowired
    private OrderRepository orderRepository;
    @Autowired
    private ProvinceRepository provinceRepository;
    @Autowired
    private ApplicationContext context;

    private Places places;
    private ShopPo shop;

    @Test
    public void dailyAndMonthlyStatistics() throws Exception {
        long n = System.nanoTime();
        places = Places.create(context);
        ShopTypePo type = new ShopTypePo();
        type.setName("统计" + n);
        type = shopTypeRepository.save(type);
        Calendar day = Calendar.getInstance();
        // Noon yesterday keeps the timestamp inside yesterday's date whatever the current time of
        // day.
        day.add(Calendar.DATE, -1);
        day.set(Calendar.HOUR_OF_DAY, 12);
        Timestamp yesterday = new Timestamp(day.getTimeInMillis());
        shop = shop(n, type, yesterday);
        // The counted orders give 300 + 200 = 500 over 2 orders, which the record assertions
        // expect.
        order(n + 1, 50, 300, yesterday);
        order(n + 2, 100, 200, yesterday);
        order(n + 3, 10, 999, yesterday); // unpaid: not counted
        // province 123456789 with type 1<t> is another group than province 1234567891 with type <t>
        ShopPo first = shop;
        ProvincePo other = new ProvincePo();
        // The other province id is the first id without its last digit, and the other type id is
        // "1" prefixed to the first type id. Joining province id and type id therefore reads the
        // same for both groups, and the test checks that they are still kept apart.
        other.setId(places.province.getId() / 10);
        other.setName("统计省" + n);
        other.setRegion(places.region);
        other = provinceRepository.save(other);
        long otherTypeId = Long.parseLong("1" + type.getId());
        // Plain SQL inserts the type so the row gets exactly this id; the repository then loads
        // it.
        new JdbcTemplate(context.getBean(DataSource.class)).update("insert into shop_type (id, name) values (?, ?)", otherTypeId, "统计" + n + "b");
        ShopTypePo otherType = shopTypeRepository.findOne(otherTypeId);
        // Shop n+7 takes the other type and province; order n+8 for 40 attaches to it because shop
        // now refers to it.
        shop = shop(n + 7, otherType, yesterday);
        shop.setProvince(other);
        shop = shopRepository.save(shop);
        order(n + 8, 50, 40, yesterday);
        shop = first;

        dailyStatService.buildDailyStatRecord();
        String dDay = new SimpleDateFormat("yyyy-MM-dd").format(yesterday);
        // The other group's record holds only its own 40, so the two groups were not merged.
        assertEquals(Long.valueOf(40), recordOf(otherType, dDay).getSaleAmount());
        DailyStatRecordPo record = recordOf(type, dDay);
        assertEquals(Integer.valueOf(2), record.getDayOrderCount());
        assertEquals(Long.valueOf(500), record.getSaleAmount());
        assertEquals(Integer.valueOf(1), record.getDayNewShopCount());
        assertEquals(places.province.getId(), record.getProvinceId());

        // the day counts as built while its number of rows is unchanged: a later order in the same group is not added
        order(n + 4, 50, 100, yesterday);
        dailyStatService.buildDailyStatRecord();
        assertEquals(Integer.valueOf(2), recordOf(type, dDay).getDayOrderCount());

        // the previous month sold 250 and ended with 1 shop: the month of yesterday grows by (500 - 250) / 250 and (2 - 1) / 1
        day.add(Calendar.MONTH, -1);
        // A shop of the same type created a month earlier, plus a hand-made record with sale 250
        // and 1 order in the same province and type. By the end of yesterday's month there are 2
        // shops (n and n+6) against 1 before.
        shop(n + 6, type, new Timestamp(day.getTimeInMillis()));
        DailyStatRecordPo previous = new DailyStatRecordPo();
        previous.setId(n + 5);
        previous.setdDay(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
        previous.setProvinceId(places.province.getId());
        previous.setShopTypeId(type.getId().intValue());
        previous.setSaleAmount(250L);
        previous.setDayOrderCount(1);
        dailyStatRecordRepository.save(previous);
        // The month key is yyyyMM of yesterday, filtered by the first type's id as a string; one
        // row is expected, for the first province.
        List<MonthlyStatsResultVo> stats = statisticService.getMonthlyStats(new SimpleDateFormat("yyyyMM").format(yesterday),
                Collections.singletonMap("shopTypeId", type.getId().toString()));
        assertEquals(1, stats.size());
        MonthlyStatsResultVo month = stats.get(0);
        assertEquals(places.province.getName(), month.getProvinceName());
        assertEquals(Long.valueOf(500), month.getSaleAmount());
        assertEquals(Long.valueOf(2), month.getOrderCount());
        assertEquals(Integer.valueOf(2), month.getShopCounts());
        assertEquals(1.0, month.getSaleAmountIncresRate(), 1e-9);
        assertEquals(1.0, month.getShopCountsIncresRate(), 1e-9);
    }

    /**
     * The mobile is "8" plus n's last ten digits, and the province always comes from places. Shop
     * n+7 overrides its province after this save.
     */
    private ShopPo shop(long id, ShopTypePo type, Timestamp created) {
        ShopPo po = new ShopPo();
        po.setId(id);
        po.setName("统计店" + id);
        po.setMobile("8" + id % 10_000_000_000L);
        po.setProvince(places.province);
        po.setShopType(type);
        po.setCreateTime(created);
        return shopRepository.save(po);
    }

    /**
     * Status 10 gets pay status 1, and any other status gets 100. The order belongs to the shop
     * the field holds at the time of the call.
     */
    private void order(long id, int status, int payAmount, Timestamp time) {
        OrderPo order = new OrderPo();
        order.setId(id);
        order.setOrderCode("S" + id);
        order.setShopId(shop.getId());
        order.setStatus(status);
        order.setPayStatus(status == 10 ? 1 : 100);
        order.setPayAmount(payAmount);
        order.setCreateTime(time);
        orderRepository.save(order);
    }

    /**
     * Returns the first record of the day whose shop type id equals the type id narrowed to int
     * and boxed, and fails the test if none matches.
     */
    private DailyStatRecordPo recordOf(ShopTypePo type, String dDay) {
        for (DailyStatRecordPo record : dailyStatRecordRepository.findByDDay(dDay)) {
            if (Integer.valueOf(type.getId().intValue()).equals(record.getShopTypeId())) {
                return record;
            }
        }
        throw new AssertionError("no daily record of shop type " + type.getId());
    }
}
