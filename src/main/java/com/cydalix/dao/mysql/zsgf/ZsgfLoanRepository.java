/*
 * Plain CRUD access to ZsgfLoanPo rows keyed by Long.
 */
package com.cydalix.dao.mysql.zsgf;

import com.cydalix.common.po.zsgf.ZsgfLoanPo;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ZsgfLoanRepository extends JpaRepository<ZsgfLoanPo, Long> {
}
