/*
 * Spring Data JPA queries for product business types: a status filter and two count checks for
 * name uniqueness.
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
import com.cydalix.common.po.product.ProductBusiness;

/**
 * 商品业务类型
 */
public interface ProductBusinessRepository extends JpaRepository<ProductBusiness, Integer>, JpaSpecificationExecutor<ProductBusiness> {

    List<ProductBusiness> findByStatus(Integer status);

    /**
     * The count is cast to int to fit the Integer return; a result above 0 means the name is
     * already in use.
     */
    @Query("select cast(count(b) as int) from ProductBusiness b where b.name = ?1")
    Integer isBusinessNameIsExist(String name);

    /**
     * Variant for edits that leaves out the row with the given id, so keeping an unchanged name
     * counts 0.
     */
    @Query("select cast(count(b) as int) from ProductBusiness b where b.name = ?1 and b.id <> ?2")
    Integer isBusinessNameIsExistAndId(String name, Integer id);
}
