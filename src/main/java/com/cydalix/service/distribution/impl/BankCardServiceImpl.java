/*
 * Adds, lists, looks up and deletes bank cards tied to shops. Adding a card needs an existing shop
 * and a valid SMS code for the card's mobile number, checked in that order, before the card row is
 * saved against the shop. The listing and lookup methods copy only the card id, type and number
 * into their result objects.
 */
package com.cydalix.service.distribution.impl;

import com.cydalix.common.SMSType;
import com.cydalix.common.exception.CydalixExceptionFactory;
import com.cydalix.common.po.distribution.BankCardPo;
import com.cydalix.common.po.shop.ShopPo;
import com.cydalix.dao.mysql.distribution.BankCradRepository;
import com.cydalix.dao.mysql.shop.ShopRepository;
import com.cydalix.exception.CommonException;
import com.cydalix.service.SMSService;
import com.cydalix.service.distribution.BankCardService;
import com.cydalix.vo.distribution.BankCardReqVo;

import java.util.ArrayList;
import java.util.List;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class BankCardServiceImpl implements BankCardService {

    @Autowired
    private BankCradRepository bankCradRepository;

    @Autowired
    private ShopRepository shopRepository;

    @Autowired
    private SMSService smsService;

    @Override
    public void saveBankCardReqVo(BankCardReqVo bankCardReqVo) throws CommonException {
        ShopPo shopPo = shopRepository.findOne(bankCardReqVo.getShopId());
        // The shop check comes first, so an unknown shop fails before the SMS service sees the
        // code.
        if (null == shopPo) {
            throw new CommonException("商户不存在");
        }
        // The code is checked against the card's mobile number under the add-bank-card SMS type; a
        // false result aborts with the shared invalid-code exception and no card is saved.
        if (!smsService.validateAndDisableSMSCode(bankCardReqVo.getMobile(), SMSType.ADD_BANK_CARD, bankCardReqVo.getSmsCode())) {
            throw CydalixExceptionFactory.SMS.INVALID_SMS_CODE;
        }
        BankCardPo po = new BankCardPo();
        po.setName(bankCardReqVo.getName());
        po.setCardNumber(bankCardReqVo.getCardNumber());
        po.setCardType(bankCardReqVo.getCardType());
        po.setMobile(bankCardReqVo.getMobile());
        po.setShopPo(shopPo);
        bankCradRepository.save(po);
    }

    @Override
    public List<BankCardReqVo> findBankCardReqVos(Long shopId) throws CommonException {
        // Name and mobile are left out of each result object.
        List<BankCardPo> pos = bankCradRepository.findBankCardPosByShopId(shopId);
        List<BankCardReqVo> vos = new ArrayList<>();
        for (BankCardPo po : pos) {
            BankCardReqVo vo = new BankCardReqVo();
            vo.setBankCardId(po.getId());
            vo.setCardType(po.getCardType());
            vo.setCardNumber(po.getCardNumber());
            vos.add(vo);
        }
        return vos;
    }

    /**
     * 提现页面获取当前银行卡信息
     * @param cardId
     * @return
     * @throws CommonException
     */
    @Override
    public List<BankCardReqVo> findBankCardReqVosByBankCard(Long cardId) throws CommonException {
        // Wraps the single card in a one-element list so it has the same shape as
        // findBankCardReqVos; the card id must match an existing card.
        BankCardPo po = bankCradRepository.findOne(cardId);
        List<BankCardReqVo> vos = new ArrayList<>();
        BankCardReqVo vo = new BankCardReqVo();
        vo.setBankCardId(po.getId());
        vo.setCardType(po.getCardType());
        vo.setCardNumber(po.getCardNumber());
        vos.add(vo);
        return vos;
    }

    @Override
    public void deleteCard(Long id) throws CommonException {
        // Only a null id is rejected here; what happens for an unknown id is left to the
        // repository's deleteCard.
        if (id == null) {
            throw new CommonException("银行卡id不存在");
        }else {
            bankCradRepository.deleteCard(id);
        }
    }
}
