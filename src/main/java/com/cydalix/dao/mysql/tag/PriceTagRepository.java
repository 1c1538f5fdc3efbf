/*
 * PriceTagPo rows keyed by Integer, with a status filter whose Pageable sets offset, size and
 * sort.
 */
package com.cydalix.dao.mysql.tag;

import com.cydalix.common.po.tag.PriceTagPo;

import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;

public interface PriceTagRepository extends JpaRepository<PriceTagPo, Integer> {

    List<PriceTagPo> findByStatus(Integer status, Pageable pageable);
}
