/*
 * Custom queries for CustomerRespository, which Spring Data attaches through the Impl suffix. They
 * join each CustomerAgrement with its ProductPo and map JPQL tuple rows onto value objects.
 * getCustomerAgrementPrice and findCityOptionProduct share findWithProduct and read different
 * columns of the same nine-column row. listCityCustomerProduct delegates to
 * getCustomerAgrementPrice, so both return the same list. findAgrementPrice runs its own query on
 * agreements alone.
 */
package com.cydalix.dao.mysql.shop;

import com.cydalix.common.vo.customer.CityOptionVo;
import com.cydalix.common.vo.customer.ProAgrementVo;
import com.cydalix.common.vo.product.ProAgrementPriceVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

public class CustomerRespositoryImpl implements CustomerDao {

    /**
     * The mappers read this row by index: 0 id, 1 pid, 2 cid, 3 product name, 4 centerId, 5
     * agrementPrice, 6 ifAgrementPrice, 7 storage, 8 safeStock; reordering the select breaks their
     * casts. The comma join keeps only agreements whose pid matches a ProductPo.
     */
    private static final String WITH_PRODUCT = "select c.id, c.pid, c.cid, p.name, p.centerId, c.agrementPrice, c.ifAgrementPrice,"
            + " c.storage, c.safeStock from CustomerAgrement c, ProductPo p where p.id = c.pid and c.cid = :cid";

    @PersistenceContext
    private EntityManager entityManager;

    private List<Object[]> findWithProduct(Long cid, Long pid) {
        // The pid clause and its parameter are added under the same check, since binding a name
        // absent from the query fails; ordering by c.id gives a repeatable order.
        Query query = entityManager.createQuery(WITH_PRODUCT + (pid == null ? "" : " and c.pid = :pid") + " order by c.id");
        query.setParameter("cid", cid);
        if (pid != null) {
            query.setParameter("pid", pid);
        }
        List<Object[]> rows = new ArrayList<>();
        // Multi-column JPQL selects return each row as Object[], so each element is cast once
        // here.
        for (Object row : query.getResultList()) {
            rows.add((Object[]) row);
        }
        return rows;
    }

    @Override
    public List<ProAgrementVo> getCustomerAgrementPrice(Long cid, Long scid) {
        List<ProAgrementVo> result = new ArrayList<>();
        // A null scid returns all agreements of the customer; a given scid narrows them to that
        // product id.
        for (Object[] row : findWithProduct(cid, scid)) {
            ProAgrementVo vo = new ProAgrementVo();
            vo.setId((Long) row[0]);
            vo.setPid((Long) row[1]);
            vo.setCid((Long) row[2]);
            vo.setProductName((String) row[3]);
            vo.setCenterId((String) row[4]);
            vo.setAgrementPrice((BigDecimal) row[5]);
            vo.setIfAgrementPrice((Integer) row[6]);
            result.add(vo);
        }
        return result;
    }

    @Override
    public List<ProAgrementVo> listCityCustomerProduct(Long cid, Long scid) {
        return getCustomerAgrementPrice(cid, scid);
    }

    @Override
    public List<ProAgrementPriceVo> findAgrementPrice(Long pid) {
        // There is no product join here, so agreements whose product row is missing still appear;
        // columns 0 to 4 map to pid, cid, agrementPrice, storage and safeStock.
        Query query = entityManager.createQuery("select c.pid, c.cid, c.agrementPrice, c.storage, c.safeStock"
                + " from CustomerAgrement c where c.pid = :pid order by c.id");
        query.setParameter("pid", pid);
        List<ProAgrementPriceVo> result = new ArrayList<>();
        for (Object item : query.getResultList()) {
            Object[] row = (Object[]) item;
            ProAgrementPriceVo vo = new ProAgrementPriceVo();
            vo.setPid((Long) row[0]);
            vo.setCid((Long) row[1]);
            vo.setAgrementPrice((BigDecimal) row[2]);
            vo.setStorage((Integer) row[3]);
            vo.setSafeStock((Integer) row[4]);
            result.add(vo);
        }
        return result;
    }

    @Override
    public List<CityOptionVo> findCityOptionProduct(Long cid) {
        List<CityOptionVo> result = new ArrayList<>();
        for (Object[] row : findWithProduct(cid, null)) {
            CityOptionVo vo = new CityOptionVo();
            vo.setId((Long) row[0]);
            vo.setPid((Long) row[1]);
            vo.setCid((Long) row[2]);
            vo.setProductName((String) row[3]);
            vo.setCenterId((String) row[4]);
            // Indexes 7 and 8 skip the price columns 5 and 6, which this view does not carry.
            vo.setStorage((Integer) row[7]);
            vo.setSafeStock((Integer) row[8]);
            result.add(vo);
        }
        return result;
    }
}
