/*
 * Counts shops created up to and including endTime. The JPQL text and its parameter bindings are
 * built under the same null checks, so every bound name exists in the query.
 */
package com.cydalix.dao.mysql.shop;

import java.sql.Timestamp;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

public class ShopRepositoryImpl implements ShopDao {

    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public int getShopCountBy(String provinceName, Long shopTypeId, Timestamp endTime) {
        StringBuilder jpql = new StringBuilder("select count(s) from ShopPo s where s.createTime <= :endTime");
        if (provinceName != null) {
            jpql.append(" and s.province.name = :provinceName");
        }
        if (shopTypeId != null) {
            jpql.append(" and s.shopType.id = :shopTypeId");
        }
        TypedQuery<Long> query = entityManager.createQuery(jpql.toString(), Long.class);
        query.setParameter("endTime", endTime);
        if (provinceName != null) {
            query.setParameter("provinceName", provinceName);
        }
        if (shopTypeId != null) {
            query.setParameter("shopTypeId", shopTypeId);
        }
        // count() yields a Long, which intValue narrows to int; when no shop matches, the count is
        // 0, not null.
        return query.getSingleResult().intValue();
    }
}
