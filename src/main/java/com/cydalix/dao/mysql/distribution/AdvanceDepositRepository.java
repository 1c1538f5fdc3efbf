package com.cydalix.dao.mysql.distribution;

import com.cydalix.common.po.distribution.AdvanceDepositPo;
import java.util.List;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

/**
 * 预存款变动记录
 */
public interface AdvanceDepositRepository extends JpaRepository<AdvanceDepositPo, Long> {

    /** 商户的预存款变动记录, 最近的在前 */
    @Query("select a from AdvanceDepositPo a where a.shopPo.id = ?1 order by a.updateDate desc")
    List<AdvanceDepositPo> findByShopIdOrderUpdateDate(Long shopId);
}
