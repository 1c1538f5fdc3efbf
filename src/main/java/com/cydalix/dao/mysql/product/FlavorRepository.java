/*
 * Spring Data JPA queries for flavors, each tied to a category and filtered by status, plus count
 * queries that check name uniqueness within one category.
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
import com.cydalix.common.po.product.FlavorPo;

/**
 * 香型
 */
public interface FlavorRepository extends JpaRepository<FlavorPo, Integer>, JpaSpecificationExecutor<FlavorPo> {

    @Query("select f from FlavorPo f where f.category.msCode = ?1 and f.status = ?2")
    List<FlavorPo> findByCategoryCodeAndStatus(String categoryCode, Integer status);

    List<FlavorPo> findByCategory_IdAndStatus(Integer categoryId, Integer status);

    List<FlavorPo> findByStatus(Integer status, Pageable pageable);

    /**
     * count yields a Long in JPQL, so it is cast to int to fit the Integer return. A result above
     * 0 means the name is already taken in that category.
     */
    @Query("select cast(count(f) as int) from FlavorPo f where f.name = ?1 and f.category.id = ?2")
    Integer isExistName(String name, Integer categoryId);

    /**
     * The same check for edits leaves out the flavor's own id, so keeping a flavor's current name
     * gives 0.
     */
    @Query("select cast(count(f) as int) from FlavorPo f where f.name = ?1 and f.id <> ?2 and f.category.id = ?3")
    Integer isExistNameAndId(String name, Integer id, Integer categoryId);
}
