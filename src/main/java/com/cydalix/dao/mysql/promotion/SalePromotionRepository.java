/*
 * Plain CRUD access to SalePromotionPo rows keyed by Long, with no custom queries.
 */
package com.cydalix.dao.mysql.promotion;

import com.cydalix.common.po.promotion.SalePromotionPo;

import org.springframework.data.jpa.repository.JpaRepository;

public interface SalePromotionRepository extends JpaRepository<SalePromotionPo, Long> {
}
