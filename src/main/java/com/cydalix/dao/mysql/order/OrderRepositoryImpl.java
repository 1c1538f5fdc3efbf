/*
 * Builds the OrderDao statistics as JPQL text at run time. Each report starts with a fixed select
 * that already holds a where clause, so where() and condition() only append " and ..." pieces
 * while filling a map of named parameters in step. After that the report appends group by or order
 * by, and list() binds the map and runs the query into constructor-expression results.
 * getDailyStatRecordBy alone reads raw Object[] rows and builds its results by hand. Values always
 * travel as bound parameters; a searchParams key reaches the text only after it matches an OrderPo
 * attribute name.
 */
package com.cydalix.dao.mysql.order;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;
import javax.persistence.metamodel.Attribute;
import javax.persistence.metamodel.EntityType;

import org.codelogger.utils.DateUtils;

import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.vo.order.BackMoneyBillVo;
import com.cydalix.vo.statistic.DailyStatRecordResultVo;
import com.cydalix.vo.statistic.DepotShopOrderStatisticResultVo;
import com.cydalix.vo.statistic.InviteStatisticResultVo;
import com.cydalix.vo.statistic.OrderVoucherStatisticResultVo;
import com.cydalix.vo.statistic.ProductSalesStatisticResultVo;
import com.cydalix.util.DateTool;
import com.cydalix.vo.statistic.UserRecommendOrderedStatisticResultVo;

public class OrderRepositoryImpl implements OrderDao {

    /**
     * JPQL select new needs the fully qualified class name, so this package prefix is put in front
     * of the statistics class names.
     */
    private static final String STAT = "com.cydalix.vo.statistic.";

    /**
     * The container injects this EntityManager; every report creates its query on it, and where()
     * also reads its metamodel.
     */
    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public List<BackMoneyBillVo> findAllBackMoneyList(BackMoneyBillVo billVo) {
        // Joins each refund to its order through orderPo and keeps only refunds with a positive
        // amount.
        StringBuilder jpql = new StringBuilder("select new com.cydalix.common.vo.order.BackMoneyBillVo(o.id, o.orderCode, o.shopId,"
                + " o.payAmount, r.orderRefundAmt, r.backAmtStatus, r.createTime) from OrderApplyRefundPo r join r.orderPo o"
                + " where r.orderRefundAmt > 0");
        // condition() names each parameter from this map's size, so the map has to be new and
        // empty for each query.
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        // A null filter returns every refund that has an amount, newest first.
        if (billVo != null) {
            // Each filter is added only when its value is non-null. Example: only shopId set gives
            // " and o.shopId = :p0".
            condition(jpql, params, "o.orderCode", billVo.getOrderCode());
            condition(jpql, params, "o.shopId", billVo.getShopId());
            condition(jpql, params, "r.backAmtStatus", billVo.getBackAmtStatus());
        }
        // The order by has to come after every condition, so it is appended last.
        jpql.append(" order by r.createTime desc");
        return list(jpql, params, BackMoneyBillVo.class);
    }

    @Override
    public List<ProductSalesStatisticResultVo> findProductSaleInfoBy(Timestamp startTime, Timestamp endTime, Map<String, Object> searchParams) {
        // Sales amount is the sum of price times quantity. max(i.name) gives one name per group,
        // since only productId is grouped. Example: items of 2 at 300 and 1 at 350 give quantity 3
        // and amount 950.
        StringBuilder jpql = new StringBuilder("select new " + STAT + "ProductSalesStatisticResultVo(i.productId, max(i.name),"
                + " sum(i.quantity), sum(i.price * i.quantity)) from OrderItemPo i join i.orderPo o where o.status >= 50");
        // Time and searchParams conditions must be added before the group by.
        Map<String, Object> params = where(jpql, startTime, endTime, searchParams);
        jpql.append(" group by i.productId order by sum(i.quantity) desc");
        return list(jpql, params, ProductSalesStatisticResultVo.class);
    }

    @Override
    public List<DepotShopOrderStatisticResultVo> findDepotShopOrderStatisticBy(Timestamp startTime, Timestamp endTime,
            Map<String, Object> searchParams) {
        // The inner join drops orders without a delivery depot. The left join keeps depots without
        // a province, whose rows carry a null province id. count(distinct o.shopId) counts
        // ordering shops, and count(o) counts orders.
        StringBuilder jpql = new StringBuilder("select new " + STAT + "DepotShopOrderStatisticResultVo(p.id, d.name,"
                + " count(distinct o.shopId), count(o), sum(o.payAmount)) from OrderPo o join o.deliveryDepot d left join d.province p"
                + " where o.status >= 50");
        Map<String, Object> params = where(jpql, startTime, endTime, searchParams);
        // Grouping is by province id and depot name, so depots with the same name in one province
        // are added together.
        jpql.append(" group by p.id, d.name");
        return list(jpql, params, DepotShopOrderStatisticResultVo.class);
    }

    @Override
    public List<InviteStatisticResultVo> findInvitorStatisticBy(Timestamp startTime, Timestamp endTime, Map<String, Object> searchParams) {
        // Theta join of orders to shops on id; shops without an inviter code are left out, so
        // every row has a code.
        StringBuilder jpql = new StringBuilder("select new " + STAT + "InviteStatisticResultVo(s.inviterCode,"
                + " count(distinct o.shopId), count(o), sum(o.payAmount)) from OrderPo o, ShopPo s"
                + " where s.id = o.shopId and s.inviterCode is not null and o.status >= 50");
        Map<String, Object> params = where(jpql, startTime, endTime, searchParams);
        jpql.append(" group by s.inviterCode");
        return list(jpql, params, InviteStatisticResultVo.class);
    }

    @Override
    public List<DailyStatRecordResultVo> getDailyStatRecordBy(Date day) {
        // The range is half-open (createTime >= from and < to), so two consecutive daily reports
        // never both count an order at their shared bound.
        Timestamp from = new Timestamp(DateUtils.formatToStartOfDay(day).getTime());
        Timestamp to = new Timestamp(DateTool.afterDays(from, 1).getTime());
        // Left joins keep shops that have no province or no shop type; those rows carry null ids,
        // and toLong passes the nulls through.
        List<Object[]> rows = entityManager.createQuery("select p.id, t.id, count(o), sum(o.payAmount) from OrderPo o, ShopPo s"
                + " left join s.province p left join s.shopType t where s.id = o.shopId and o.status >= 50"
                + " and o.createTime >= :from and o.createTime < :to group by p.id, t.id", Object[].class)
                .setParameter("from", from).setParameter("to", to).getResultList();
        // SimpleDateFormat is not thread-safe, so a new one is made on every call.
        String dDay = new SimpleDateFormat("yyyy-MM-dd").format(day);
        List<DailyStatRecordResultVo> result = new ArrayList<DailyStatRecordResultVo>();
        for (Object[] row : rows) {
            // Columns are read by position: province id, shop type id, order count, amount sum.
            // Each one goes through toLong because the provider may return different Number types
            // or null.
            result.add(new DailyStatRecordResultVo(dDay, toLong(row[0]), toLong(row[1]), toLong(row[2]), toLong(row[3])));
        }
        return result;
    }

    @Override
    public List<OrderVoucherStatisticResultVo> findOrderVoucherStatistic(Map<String, Object> searchParams) {
        // Each OrderVoucherPo row counts as one used voucher, and its offsetAmount is summed per
        // voucher type.
        StringBuilder jpql = new StringBuilder("select new " + STAT + "OrderVoucherStatisticResultVo(t.id, t.name, count(v),"
                + " sum(v.offsetAmount)) from OrderVoucherPo v join v.orderPo o join v.voucherType t where o.status >= 50");
        // This report has no time range, so null times make where() add only the searchParams
        // conditions.
        Map<String, Object> params = where(jpql, null, null, searchParams);
        jpql.append(" group by t.id, t.name");
        return list(jpql, params, OrderVoucherStatisticResultVo.class);
    }

    @Override
    public List<UserRecommendOrderedStatisticResultVo> findUserRecommendOrderedStatisticBy(Timestamp startTime, Timestamp endTime,
            Map<String, Object> searchParams) {
        // count(distinct o.buyerId) counts each buyer once, even when that buyer ordered several
        // times from shops with the same inviter code.
        StringBuilder jpql = new StringBuilder("select new " + STAT + "UserRecommendOrderedStatisticResultVo(s.inviterCode,"
                + " count(distinct o.buyerId), count(o)) from OrderPo o, ShopPo s"
                + " where s.id = o.shopId and s.inviterCode is not null and o.status >= 50");
        Map<String, Object> params = where(jpql, startTime, endTime, searchParams);
        jpql.append(" group by s.inviterCode");
        return list(jpql, params, UserRecommendOrderedStatisticResultVo.class);
    }

    /** 下单时间区间与 searchParams 中属于 OrderPo 的属性的相等条件 */
    private Map<String, Object> where(StringBuilder jpql, Timestamp startTime, Timestamp endTime, Map<String, Object> searchParams) {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        // Both ends are included here, unlike the half-open range in the daily report.
        if (startTime != null) {
            jpql.append(" and o.createTime >= :startTime");
            params.put("startTime", startTime);
        }
        if (endTime != null) {
            jpql.append(" and o.createTime <= :endTime");
            params.put("endTime", endTime);
        }
        if (searchParams != null) {
            EntityType<OrderPo> order = entityManager.getMetamodel().entity(OrderPo.class);
            for (Map.Entry<String, Object> e : searchParams.entrySet()) {
                // Every attribute is scanned for each entry; attribute names are unique, so each
                // key adds at most one condition.
                for (Attribute<? super OrderPo, ?> attribute : order.getAttributes()) {
                    // Keys that are not OrderPo attributes, or that name an association or a
                    // collection, are skipped silently. Example: {"status": 100, "foo": 1} adds
                    // only the status condition.
                    if (attribute.getName().equals(e.getKey()) && !attribute.isAssociation() && !attribute.isCollection()) {
                        // Only the matched attribute name goes into the JPQL; the value is bound
                        // as a parameter.
                        condition(jpql, params, "o." + attribute.getName(), e.getValue());
                    }
                }
            }
        }
        return params;
    }

    /**
     * Names each parameter pN from the map's current size, and each call adds one entry, so the
     * names never repeat. The time parameters count too: with both times set, the first condition
     * gets p2.
     */
    private static void condition(StringBuilder jpql, Map<String, Object> params, String path, Object value) {
        // A null value adds nothing, so a null filter means no limit.
        if (value != null) {
            String name = "p" + params.size();
            jpql.append(" and ").append(path).append(" = :").append(name);
            params.put(name, value);
        }
    }

    /**
     * Creates the typed query, binds every collected name and returns all rows. The map must hold
     * exactly the names used in the text, or JPA fails when a parameter is set or when the query
     * runs.
     */
    private <T> List<T> list(StringBuilder jpql, Map<String, Object> params, Class<T> type) {
        TypedQuery<T> query = entityManager.createQuery(jpql.toString(), type);
        for (Map.Entry<String, Object> e : params.entrySet()) {
            query.setParameter(e.getKey(), e.getValue());
        }
        return query.getResultList();
    }

    /**
     * Widens any Number to Long and keeps null, since aggregates and left-joined ids may be null
     * or of another numeric type.
     */
    private static Long toLong(Object value) {
        return value == null ? null : ((Number) value).longValue();
    }
}
