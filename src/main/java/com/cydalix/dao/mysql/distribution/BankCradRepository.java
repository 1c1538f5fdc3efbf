/*
 * Stores merchant bank cards: lists one shop's cards in ascending id order, and deletes a single
 * card by id with a bulk JPQL delete.
 */
package com.cydalix.dao.mysql.distribution;

import com.cydalix.common.po.distribution.BankCardPo;
import java.util.List;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * 商户银行卡
 */
public interface BankCradRepository extends JpaRepository<BankCardPo, Long> {

    @Query("select b from BankCardPo b where b.shopPo.id = ?1 order by b.id")
    List<BankCardPo> findBankCardPosByShopId(Long shopId);

    /**
     * A bulk delete skips the persistence context and entity callbacks, so cards already loaded in
     * memory are not detached.
     */
    @Modifying
    @Transactional
    @Query("delete from BankCardPo b where b.id = ?1")
    void deleteCard(Long id);
}
