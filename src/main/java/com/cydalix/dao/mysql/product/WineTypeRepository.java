/*
 * Spring Data repository for WineTypePo rows keyed by Integer, with Specification-based queries
 * from JpaSpecificationExecutor and one derived finder.
 */
package com.cydalix.dao.mysql.product;

import java.util.Collection;
import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;
import com.cydalix.common.po.product.WineTypePo;

/**
 * 酒类型
 */
public interface WineTypeRepository extends JpaRepository<WineTypePo, Integer>, JpaSpecificationExecutor<WineTypePo> {

    /**
     * The Pageable applies offset, size and sort to the status filter, and returning a List rather
     * than a Page skips the extra count query.
     */
    List<WineTypePo> findByStatus(Integer status, Pageable pageable);
}
