/*
 * Reads the withdrawal applications of one total-rebate record, newest application first, either
 * joined to the payout bank card as detail views or as raw entities.
 */
package com.cydalix.dao.mysql.distribution;

import com.cydalix.common.po.distribution.WithdrawalPo;
import com.cydalix.common.vo.distribution.WithdrawalDetailVo;
import java.util.List;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

/**
 * 提现申请
 */
public interface WithdrawalRepository extends JpaRepository<WithdrawalPo, Long> {

    /**
     * The inner join with bankCardPo leaves out applications that have no bank card.
     */
    @Query("select new com.cydalix.common.vo.distribution.WithdrawalDetailVo(w.id, w.currentWithdrawalAmount, w.status, w.applyDate, w.payDate, b.cardNumber, b.cardType, b.name)"
            + " from WithdrawalPo w join w.bankCardPo b where w.totalRebatePo.id = ?1 order by w.applyDate desc")
    List<WithdrawalDetailVo> findWithdrawalDetailVos(Long totalRebateId);

    /**
     * Unlike the view query, this keeps applications without a bank card.
     */
    @Query("select w from WithdrawalPo w where w.totalRebatePo.id = ?1 order by w.applyDate desc")
    List<WithdrawalPo> findByTotalidOrderApplyDate(Long totalRebateId);
}
