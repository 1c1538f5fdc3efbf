/*
 * Reads a user's usable vouchers of one type and redeems a single voucher when an order uses it.
 * The class-level annotation runs every public method inside a Spring transaction. In useVoucher
 * that means the ownership and status checks, the field updates and the save commit together, and
 * a thrown runtime exception rolls them all back.
 */
package com.cydalix.service.voucher;

import com.cydalix.common.po.voucher.VoucherPo;
import com.cydalix.common.ro.voucher.VoucherRo;
import com.cydalix.dao.mysql.voucher.VoucherRepository;
import com.cydalix.exception.CommonException;
import com.cydalix.exception.CommonRuntimeException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户优惠券: 查询可用券与下单时核销.
 */
@Service
@Transactional
public class VoucherService {

    @Autowired
    private VoucherRepository voucherRepository;

    /**
     * Passes the current time to the repository query and maps each row to a response object.
     * voucherTypeId is copied from the argument, not from the row, and a null expiry stays null
     * instead of becoming milliseconds.
     */
    public List<VoucherRo> findUsableVouchersByUserIdAndVoucherType(Long userId, Long voucherTypeId) {
        List<VoucherRo> ros = new ArrayList<>();
        for (VoucherPo po : voucherRepository.findUsable(userId, voucherTypeId,
                new Timestamp(System.currentTimeMillis()))) {
            VoucherRo ro = new VoucherRo();
            ro.setId(po.getId());
            ro.setVoucherTypeId(voucherTypeId);
            ro.setUserId(po.getUserId());
            ro.setExpireTime(po.getExpireTime() == null ? null : po.getExpireTime().getTime());
            ros.add(ro);
        }
        return ros;
    }

    public VoucherPo findVoucherPoById(Long id) {
        return voucherRepository.findOne(id);
    }

    /**
     * 核销用户的一张未使用的券, 记下订单与抵扣金额.
     */
    public void useVoucher(Long userId, Long voucherId, Long orderId, Integer useAmount) {
        VoucherPo po = voucherRepository.findOneForUpdate(voucherId);
        // A voucher owned by another user gets the same 2501 error as a missing one, so the caller
        // cannot tell the two cases apart.
        if (po == null || !Objects.equals(po.getUserId(), userId)) {
            throw new CommonRuntimeException("优惠券不存在", 2501);
        }
        // A null status and 0 both count as unused; any other value is rejected with 2502 before
        // anything is written.
        if (po.getStatus() != null && po.getStatus() != 0) {
            throw new CommonRuntimeException("优惠券已使用", 2502);
        }
        // Status 1 marks the voucher used, and the order, deducted amount and use time are
        // recorded on the same row before it is saved.
        po.setStatus(1);
        po.setOrderId(orderId);
        po.setUseAmount(useAmount);
        po.setUseTime(new Timestamp(System.currentTimeMillis()));
        voucherRepository.save(po);
    }
}
