/*
 * Looks up categories by msCode and status, finds the categories that have flavours, and counts
 * names to check uniqueness. JPQL count returns Long, so both count queries cast to int to fit
 * their Integer return type; 0 means the name is free.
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
import com.cydalix.common.po.product.CategoryPo;

/**
 * 商品分类
 */
public interface CategoryRepository extends JpaRepository<CategoryPo, Integer>, JpaSpecificationExecutor<CategoryPo> {

    /**
     * Returns a list, so every category that shares an msCode is returned.
     */
    List<CategoryPo> findByMsCode(String msCode);

    List<CategoryPo> findByStatus(Integer status);

    /** 有香型的分类 */
    @Query("select distinct f.category from FlavorPo f where f.category is not null")
    List<CategoryPo> findByFlavor();

    @Query("select cast(count(c) as int) from CategoryPo c where c.name = ?1")
    Integer isExistName(String name);

    /**
     * Leaves out the category's own id, so renaming category 7 to a name only it holds gives 0.
     */
    @Query("select cast(count(c) as int) from CategoryPo c where c.name = ?1 and c.id <> ?2")
    Integer isExistNameAndId(String name, Integer id);
}
