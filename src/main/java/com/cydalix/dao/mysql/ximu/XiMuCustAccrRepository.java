/*
 * Plain CRUD access to CustAccrPo rows keyed by Long.
 */
package com.cydalix.dao.mysql.ximu;

import com.cydalix.common.po.ximu.CustAccrPo;

import org.springframework.data.jpa.repository.JpaRepository;

public interface XiMuCustAccrRepository extends JpaRepository<CustAccrPo, Long> {
}
