/*
 * Gives Spring Data access to zsgf loan apply records, with a lookup by shop id.
 */
package com.cydalix.dao.mysql.account;

import com.cydalix.common.po.payment.ZsgfLoanApplyPo;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ZsgfLoanApplyRepository extends JpaRepository<ZsgfLoanApplyPo, Long> {

    /**
     * Returns null when the shop has none; it throws if there is more than one.
     */
    ZsgfLoanApplyPo findByShopId(Long shopId);
}
