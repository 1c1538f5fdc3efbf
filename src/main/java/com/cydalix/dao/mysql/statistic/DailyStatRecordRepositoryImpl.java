/*
 * Builds the monthly roll-up query. It joins daily records to ProvincePo by id, sums sales and
 * order counts per province name and shop type, and maps each row to MonthlyStatsResultVo.
 */
package com.cydalix.dao.mysql.statistic;

import com.cydalix.vo.statistic.MonthlyStatsResultVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

public class DailyStatRecordRepositoryImpl implements DailyStatRecordDao {

    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public List<MonthlyStatsResultVo> findMonthlyStatsResultBy(Map<String, Object> params) {
        // dDay is compared as text, and zero-padded yyyy-MM-dd strings sort in date order, so both
        // bounds are inclusive days. Records whose provinceId has no ProvincePo row drop out of
        // the join.
        StringBuilder jpql = new StringBuilder("select p.name, d.shopTypeId, sum(d.saleAmount), sum(d.dayOrderCount)"
                + " from DailyStatRecordPo d, ProvincePo p where p.id = d.provinceId"
                + " and d.dDay >= :monthStartDay and d.dDay <= :monthEndDay");
        Object provinceId = params.get("provinceId");
        Object shopTypeId = params.get("shopTypeId");
        if (provinceId != null) {
            jpql.append(" and d.provinceId = :provinceId");
        }
        if (shopTypeId != null) {
            jpql.append(" and d.shopTypeId = :shopTypeId");
        }
        jpql.append(" group by p.name, d.shopTypeId");
        Query query = entityManager.createQuery(jpql.toString());
        query.setParameter("monthStartDay", params.get("monthStartDay"));
        query.setParameter("monthEndDay", params.get("monthEndDay"));
        if (provinceId != null) {
            // The map may hold the id as a String or a Number; toString followed by
            // Integer.valueOf accepts both, and a non-numeric value throws NumberFormatException.
            query.setParameter("provinceId", Integer.valueOf(provinceId.toString()));
        }
        if (shopTypeId != null) {
            query.setParameter("shopTypeId", Integer.valueOf(shopTypeId.toString()));
        }
        List<MonthlyStatsResultVo> result = new ArrayList<>();
        for (Object row : query.getResultList()) {
            Object[] columns = (Object[]) row;
            MonthlyStatsResultVo vo = new MonthlyStatsResultVo();
            vo.setProvinceName((String) columns[0]);
            vo.setShopTypeId((Integer) columns[1]);
            // SUM is null when every summed value is null, and the Number cast covers whichever
            // numeric type the provider returns.
            vo.setSaleAmount(columns[2] == null ? null : ((Number) columns[2]).longValue());
            vo.setOrderCount(columns[3] == null ? null : ((Number) columns[3]).longValue());
            result.add(vo);
        }
        return result;
    }
}
