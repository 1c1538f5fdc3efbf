/*
 * Gives Spring Data access to ximu payment apply records: inherited CRUD and paging, derived
 * finders by shop and by apply status, and the custom search from XiMuPaymentApplyDao. Spring Data
 * generates the derived finders from their method names, so renaming one changes its query.
 */
package com.cydalix.dao.mysql.account;

import com.cydalix.common.po.payment.PaymentApplyStatus;
import com.cydalix.common.po.payment.XiMuPaymentApplyPo;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * The single-result findByShopId throws if a shop has more than one record, so the one-per-shop
 * rule stated below must hold for it.
 */
public interface XiMuPaymentApplyRepository extends JpaRepository<XiMuPaymentApplyPo, Long>, XiMuPaymentApplyDao {

    /**
     * 每个店铺至多一条申请记录(apply 按店铺覆盖)
     */
    XiMuPaymentApplyPo findByShopId(Long shopId);

    /**
     * Spring Data ignores the text between find and By, so this has the same shop filter as
     * findByShopId but returns every match as a list.
     */
    List<XiMuPaymentApplyPo> findXimuPaymentPoByShopId(Long shopId);

    /**
     * Returns every record whose current apply status equals the argument.
     */
    List<XiMuPaymentApplyPo> findByPaymentApplyStatus(PaymentApplyStatus paymentApplyStatus);

    /**
     * Both statuses must match exactly; a null argument is turned into an is-null test by Spring
     * Data.
     */
    List<XiMuPaymentApplyPo> findByPaymentApplyStatusAndPreApplyStatus(PaymentApplyStatus paymentApplyStatus,
                                                                      PaymentApplyStatus preApplyStatus);
}
