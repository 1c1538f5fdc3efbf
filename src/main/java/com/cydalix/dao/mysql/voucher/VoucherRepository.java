/*
 * Vouchers: the usable ones for a user and voucher type, and a single-row read taken under a write
 * lock.
 */
package com.cydalix.dao.mysql.voucher;

import com.cydalix.common.po.voucher.VoucherPo;
import java.sql.Timestamp;
import java.util.List;
import javax.persistence.LockModeType;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Lock;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

/**
 * Expiry is strict, so a voucher whose expireTime equals now is not usable, and a null expireTime
 * never expires. The locking read needs an active transaction and holds the row until that
 * transaction ends.
 */
public interface VoucherRepository extends JpaRepository<VoucherPo, Long> {

    /** 用户某类型下未使用且未过期的优惠券. */
    @Query("select v from VoucherPo v where v.userId = :userId and v.voucherType.id = :typeId and v.status = 0"
            + " and (v.expireTime is null or v.expireTime > :now)")
    List<VoucherPo> findUsable(@Param("userId") Long userId, @Param("typeId") Long voucherTypeId,
            @Param("now") Timestamp now);

    /** 按id读券并锁住该行, 直到事务结束. */
    @Lock(LockModeType.PESSIMISTIC_WRITE)
    @Query("select v from VoucherPo v where v.id = :id")
    VoucherPo findOneForUpdate(@Param("id") Long id);
}
