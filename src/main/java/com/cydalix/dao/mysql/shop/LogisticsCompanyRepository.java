/*
 * Logistics company rows, with a derived status filter and a bulk update that disables one
 * company.
 */
package com.cydalix.dao.mysql.shop;

import com.cydalix.common.po.shop.LogisticsCompanyPo;
import java.util.List;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * 物流公司
 */
public interface LogisticsCompanyRepository extends JpaRepository<LogisticsCompanyPo, Long> {

    /**
     * Returns an empty list when no company has the status; a null status becomes an "is null"
     * check in the derived query.
     */
    List<LogisticsCompanyPo> findAllByStatus(Integer status);

    /** 置为禁用(ShopTypeStatus.DISABLE) */
    @Modifying
    @Transactional
    @Query("update LogisticsCompanyPo l set l.status = 0 where l.id = ?1")
    void disableType(Long id);
}
