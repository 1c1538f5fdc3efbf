/*
 * Keeps a shop's advance-deposit balance and a log of its changes. updateAdvance reads the shop's
 * current balance and writes a log row holding that prior balance plus the change amount and type.
 * It then adjusts the balance on the shop. findAdvanceDeposits turns those log rows back into
 * display rows by reapplying each change to its stored prior balance. Both saves in updateAdvance
 * share the class-level transaction.
 */
package com.cydalix.service.distribution.impl;

import com.cydalix.common.po.distribution.AdvanceDepositPo;
import com.cydalix.common.po.shop.ShopPo;
import com.cydalix.dao.mysql.distribution.AdvanceDepositRepository;
import com.cydalix.dao.mysql.shop.ShopPoRepository;
import com.cydalix.exception.CommonException;
import com.cydalix.service.distribution.AdvanceDepositService;
import com.cydalix.util.DateTool;
import com.cydalix.vo.distribution.AdvanceDepositEditVo;
import com.cydalix.vo.distribution.AdvanceDepositReqVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class AdvanceDepositServiceImpl implements AdvanceDepositService {

    @Autowired
    private ShopPoRepository shopPoRepository;

    @Autowired
    private AdvanceDepositRepository advanceDepositRepository;

    @Override
    public List<AdvanceDepositEditVo> findAdvanceDeposits(Long id) {
        // Rows come back in the repository's update-date order; a null result yields an empty
        // list.
        List<AdvanceDepositPo> pos = advanceDepositRepository.findByShopIdOrderUpdateDate(id);
        List<AdvanceDepositEditVo> vos = new ArrayList<>();
        if (pos != null) {
            for (AdvanceDepositPo po : pos) {
                AdvanceDepositEditVo vo = new AdvanceDepositEditVo();
                vo.setShopId(id);
                vo.setAdvanceDepositMoney(po.getAdvanceMoney());
                vo.setType(po.getType());
                // Type 1 is an increase and type 2 a decrease. The stored advanceMoney is the
                // balance before the change, so the shown balance is recomputed. Example: prior
                // 100, type 2, change 30 gives amount "-30" and balance 70. Any other type leaves
                // amount and balance unset.
                if (po.getType() == 1) {
                    vo.setAmount("+" + po.getUpdateMoney());
                    vo.setBalance(po.getAdvanceMoney().add(po.getUpdateMoney()));
                } else if (po.getType() == 2) {
                    vo.setAmount("-" + po.getUpdateMoney());
                    vo.setBalance(po.getAdvanceMoney().subtract(po.getUpdateMoney()));
                }
                vo.setUpdateDate(po.getUpdateDate());
                vos.add(vo);
            }
        }
        return vos;
    }

    @Override
    public void updateAdvance(AdvanceDepositEditVo advanceDepositEditVo) throws CommonException {
        // The shop id must match an existing shop, since the result is used without a check.
        ShopPo shop = shopPoRepository.findOne(advanceDepositEditVo.getShopId());
        AdvanceDepositPo po = new AdvanceDepositPo();
        // A shop with no balance yet counts as zero, so the log row records 0 as its prior
        // balance.
        if (shop.getAdvanceDeposit() != null){
            po.setAdvanceMoney(shop.getAdvanceDeposit());
        }else {
            po.setAdvanceMoney(new BigDecimal(0));
        }
        po.setType(advanceDepositEditVo.getType());
        po.setUpdateDate(DateTool.nowTimestamp());
        // The amount is parsed as a decimal string; a non-numeric value makes the BigDecimal
        // constructor throw NumberFormatException before anything is saved.
        po.setUpdateMoney(new BigDecimal(advanceDepositEditVo.getAmount()));
        // Type 1 adds and type 2 subtracts, and a null balance starts from zero, so a first
        // decrease of 30 leaves -30. Any other type leaves the balance as it was but still logs
        // the row.
        if (shop.getAdvanceDeposit() != null){
            if (advanceDepositEditVo.getType() == 1) {
                shop.setAdvanceDeposit(shop.getAdvanceDeposit().add(new BigDecimal(advanceDepositEditVo.getAmount())));
            }else if (advanceDepositEditVo.getType() == 2) {
                shop.setAdvanceDeposit(shop.getAdvanceDeposit().subtract(new BigDecimal(advanceDepositEditVo.getAmount())));
            }
        }else {
            if (advanceDepositEditVo.getType() == 1) {
                shop.setAdvanceDeposit(new BigDecimal(0).add(new BigDecimal(advanceDepositEditVo.getAmount())));
            }else if (advanceDepositEditVo.getType() == 2) {
                shop.setAdvanceDeposit(new BigDecimal(0).subtract(new BigDecimal(advanceDepositEditVo.getAmount())));
            }
        }
        po.setShopPo(shop);
        advanceDepositRepository.save(po);
        shopPoRepository.save(shop);
    }

    /**
     * 获取商户&预存款编辑信息
     *
     * @param shopId
     * @return
     */
    @Override
    public AdvanceDepositReqVo getAdvanceDepositReqVo(Long shopId) throws CommonException {

        // Returns the shop's stored balance as is, which can be null when no change has been
        // applied yet.
        ShopPo shopPo = shopPoRepository.findOne(shopId);
        AdvanceDepositReqVo vo = new AdvanceDepositReqVo();
        vo.setShopId(shopId);
        vo.setAdvanceDepositMoney(shopPo.getAdvanceDeposit());
        return vo;
    }
}
