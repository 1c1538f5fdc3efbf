/*
 * Looks up voucher types, checking the redis cache first and filling it from the database on a
 * miss. The cache is written only when the database returns a row, so an id with no row reaches
 * the database on every call.
 */
package com.cydalix.service.voucher;

import com.cydalix.common.po.voucher.VoucherTypePo;
import com.cydalix.common.ro.voucher.VoucherTypeRo;
import com.cydalix.dao.mysql.voucher.VoucherTypeRepository;
import com.cydalix.dao.redis.voucher.VoucherTypeRedisDao;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 优惠券类型: redis 缓存优先, 未命中时从库中读并回填.
 */
@Service
public class VoucherTypeService {

    @Autowired
    private VoucherTypeRepository voucherTypeRepository;
    @Autowired
    private VoucherTypeRedisDao voucherTypeRedisDao;

    public VoucherTypeRo getVoucherTypeRoById(Long id) {
        if (id == null) {
            return null;
        }
        VoucherTypeRo ro = voucherTypeRedisDao.get(id);
        if (ro == null) {
            VoucherTypePo po = voucherTypeRepository.findOne(id);
            if (po != null) {
                ro = po.voucherTypePo2Ro();
                voucherTypeRedisDao.save(ro);
            }
        }
        return ro;
    }

    /**
     * Reads straight from the database, neither using nor filling the cache.
     */
    public VoucherTypePo getVoucherTypeById(Long id) {
        return id == null ? null : voucherTypeRepository.findOne(id);
    }
}
