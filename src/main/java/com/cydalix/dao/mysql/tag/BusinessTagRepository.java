/*
 * BusinessTagPo rows keyed by Integer, with a paged status filter and a lookup of the children
 * under a parent id that have a given status.
 */
package com.cydalix.dao.mysql.tag;

import com.cydalix.common.po.tag.BusinessTagPo;

import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;

public interface BusinessTagRepository extends JpaRepository<BusinessTagPo, Integer> {

    List<BusinessTagPo> findByStatus(Integer status, Pageable pageable);

    List<BusinessTagPo> findByParentIdAndStatus(Integer parentId, Integer status);
}
