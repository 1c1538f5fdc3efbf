/*
 * Reads each shop's rebate totals by joining ShopPo to its totalRebatePo. Lists,
 * pending-withdrawal screens and single-shop lookups get constructor-projected views, and updates
 * get the raw entity. The inner join drops shops that have no total record.
 */
package com.cydalix.dao.mysql.distribution;

import com.cydalix.common.po.distribution.TotalRebatePo;
import com.cydalix.common.vo.distribution.RebateWithdrawalVo;
import com.cydalix.common.vo.distribution.TotalRebateVo;
import java.util.List;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

/**
 * 商户返利汇总
 */
public interface TotalRebateRepository extends JpaRepository<TotalRebatePo, Long> {

    /**
     * One row per shop that has a rebate total, ordered by shop id.
     */
    @Query("select new com.cydalix.common.vo.distribution.TotalRebateVo(s.id, s.name, t.id, t.lowerTotalMoney, t.lowerLowerTotalMoney, t.totalWithdrawalMoney, t.currentWithdrawalMoney)"
            + " from ShopPo s join s.totalRebatePo t order by s.id")
    List<TotalRebateVo> findAllTotalRebateVos();

    /** 有申请中提现金额的商户 */
    @Query("select new com.cydalix.common.vo.distribution.RebateWithdrawalVo(s.id, s.name, t.id, t.currentWithdrawalMoney, t.totalWithdrawalMoney)"
            + " from ShopPo s join s.totalRebatePo t where t.currentWithdrawalMoney > 0 order by s.id")
    List<RebateWithdrawalVo> findByCurrentWithdrawalMoney();

    /**
     * Single result: null when the shop is missing or has no linked total.
     */
    @Query("select new com.cydalix.common.vo.distribution.TotalRebateVo(s.id, s.name, t.id, t.lowerTotalMoney, t.lowerLowerTotalMoney, t.totalWithdrawalMoney, t.currentWithdrawalMoney)"
            + " from ShopPo s join s.totalRebatePo t where s.id = ?1")
    TotalRebateVo findTotalRebateVoByShopId(Long shopId);

    /**
     * Returns the managed entity, so changes made to it inside a transaction are written back.
     */
    @Query("select s.totalRebatePo from ShopPo s where s.id = ?1")
    TotalRebatePo findByShopId(Long shopId);
}
