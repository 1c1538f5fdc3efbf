/*
 * Voucher types, with a derived finder returning every type whose paymentType equals the given
 * string.
 */
package com.cydalix.dao.mysql.voucher;

import com.cydalix.common.po.voucher.VoucherTypePo;
import java.util.List;
import org.springframework.data.jpa.repository.JpaRepository;

public interface VoucherTypeRepository extends JpaRepository<VoucherTypePo, Long> {

    List<VoucherTypePo> findByPaymentType(String paymentType);
}
