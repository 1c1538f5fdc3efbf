/*
 * Voucher-type DAO with no behavior beyond what AbstractRedisDao gives.
 */
package com.cydalix.dao.redis.voucher;

import com.cydalix.common.ro.voucher.VoucherTypeRo;
import com.cydalix.dao.redis.AbstractRedisDao;
import org.springframework.stereotype.Repository;

@Repository
public class VoucherTypeRedisDao extends AbstractRedisDao<VoucherTypeRo> {
}
