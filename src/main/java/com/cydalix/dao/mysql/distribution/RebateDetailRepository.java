/*
 * Reads rebate details that belong to a total-rebate record. The view queries join each detail to
 * its ordering shop for name and avatar and filter by detail type. The per-shop variant finds the
 * record through that shop's own totalRebatePo. Every list is newest first.
 */
package com.cydalix.dao.mysql.distribution;

import com.cydalix.common.po.distribution.RebateDetailPo;
import com.cydalix.common.vo.distribution.RebateDetailVo;
import java.util.List;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

/**
 * 返利明细
 */
public interface RebateDetailRepository extends JpaRepository<RebateDetailPo, Long> {

    /** 某返利汇总下某类型(一级/二级)的明细 */
    @Query("select new com.cydalix.common.vo.distribution.RebateDetailVo(s.name, s.avatar, d.money, d.productMoney, d.productName, d.rebateRate, d.createDate)"
            + " from RebateDetailPo d join d.shopPo s where d.type = ?1 and d.totalRebatePo.id = ?2 order by d.createDate desc")
    List<RebateDetailVo> findRebateDetailVosByTypeAndTotalId(String type, Long totalId);

    /** 某商户得到的某类型(一级/二级)返利明细, s 为下单的下级商户 */
    @Query("select new com.cydalix.common.vo.distribution.RebateDetailVo(s.name, s.avatar, d.money, d.productMoney, d.productName, d.rebateRate, d.createDate)"
            + " from RebateDetailPo d join d.shopPo s, ShopPo owner where owner.id = ?2 and d.totalRebatePo = owner.totalRebatePo and d.type = ?1"
            + " order by d.createDate desc")
    List<RebateDetailVo> findRebateDetailVos(String type, Long shopId);

    /**
     * Returns entities instead of views, so callers can change and save them; an unknown totalId
     * gives an empty list.
     */
    @Query("select d from RebateDetailPo d where d.totalRebatePo.id = ?1 order by d.createDate desc")
    List<RebateDetailPo> findByTotalIdOrderCreateDate(Long totalId);
}
