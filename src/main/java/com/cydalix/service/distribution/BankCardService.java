/*
 * Declares bank-card operations for shops: adding a card, listing a shop's cards, looking up one
 * card by its id, and deleting a card.
 */
package com.cydalix.service.distribution;

import com.cydalix.exception.CommonException;
import com.cydalix.vo.distribution.BankCardReqVo;

import java.util.List;

public interface BankCardService {
    void saveBankCardReqVo(BankCardReqVo bankCardReqVo) throws CommonException;

    List<BankCardReqVo>findBankCardReqVos(Long id)throws CommonException;

    void deleteCard(Long id)throws CommonException;

    List<BankCardReqVo> findBankCardReqVosByBankCard(Long id) throws CommonException;
}
