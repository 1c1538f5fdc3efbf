/*
 * XiMuLoanPo access: derived lookups by order and by xmListCode, a projection of codes over
 * several orders, and the paged search from XiMuLoanDao.
 */
package com.cydalix.dao.mysql.ximu;

import com.cydalix.common.po.ximu.XiMuLoanPo;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface XiMuLoanRepository extends JpaRepository<XiMuLoanPo, Long>, XiMuLoanDao {

    List<XiMuLoanPo> findByOrderId(Long orderId);

    /**
     * Returns a single result, or null when no loan has the code.
     */
    XiMuLoanPo findByXmListCode(String xmListCode);

    @Query("select l.xmListCode from XiMuLoanPo l where l.order.id in :orderIds")
    List<String> findXmListCodesByOrderIds(@Param("orderIds") Collection<Long> orderIds);
}
