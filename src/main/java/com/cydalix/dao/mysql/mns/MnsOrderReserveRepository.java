/*
 * MnsOrderReservePo rows, looked up in bulk by orderBn.
 */
package com.cydalix.dao.mysql.mns;

import com.cydalix.common.po.mns.MnsOrderReservePo;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface MnsOrderReserveRepository extends JpaRepository<MnsOrderReservePo, Long> {

    /**
     * Rows for several order numbers in one query, oldest timestamp first.
     */
    List<MnsOrderReservePo> findByOrderBnInOrderByTimestampAsc(Collection<String> orderBns);
}
