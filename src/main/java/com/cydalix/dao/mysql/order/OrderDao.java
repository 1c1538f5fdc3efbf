package com.cydalix.dao.mysql.order;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.cydalix.common.vo.order.BackMoneyBillVo;
import com.cydalix.vo.statistic.DailyStatRecordResultVo;
import com.cydalix.vo.statistic.DepotShopOrderStatisticResultVo;
import com.cydalix.vo.statistic.InviteStatisticResultVo;
import com.cydalix.vo.statistic.OrderVoucherStatisticResultVo;
import com.cydalix.vo.statistic.ProductSalesStatisticResultVo;
import com.cydalix.vo.statistic.UserRecommendOrderedStatisticResultVo;

/**
 * OrderRepository 的自定义查询(统计), 由 OrderRepositoryImpl 实现. 统计只算成功订单(状态 >= 50);
 * searchParams 的键为订单(OrderPo)的属性名, 值为相等条件, 其他键不用.
 */
public interface OrderDao {

    /** 有退款金额的售后单; 条件中订单号、商户、回款状态不为空时限制 */
    List<BackMoneyBillVo> findAllBackMoneyList(BackMoneyBillVo billVo);

    /** 按商品统计销量与销售额 */
    List<ProductSalesStatisticResultVo> findProductSaleInfoBy(Timestamp startTime, Timestamp endTime, Map<String, Object> searchParams);

    /** 按配送门店(省份与门店名)统计下单商户数、订单数与金额 */
    List<DepotShopOrderStatisticResultVo> findDepotShopOrderStatisticBy(Timestamp startTime, Timestamp endTime, Map<String, Object> searchParams);

    /** 按商户的邀请码统计下单商户数、订单数与金额 */
    List<InviteStatisticResultVo> findInvitorStatisticBy(Timestamp startTime, Timestamp endTime, Map<String, Object> searchParams);

    /** 某天按省份与商户类型统计订单数与金额 */
    List<DailyStatRecordResultVo> getDailyStatRecordBy(Date day);

    /** 按优惠券类型统计使用张数与抵扣金额 */
    List<OrderVoucherStatisticResultVo> findOrderVoucherStatistic(Map<String, Object> searchParams);

    /** 按邀请码统计被推荐(有邀请码的商户下)下单的用户数与订单数 */
    List<UserRecommendOrderedStatisticResultVo> findUserRecommendOrderedStatisticBy(Timestamp startTime, Timestamp endTime,
            Map<String, Object> searchParams);
}
