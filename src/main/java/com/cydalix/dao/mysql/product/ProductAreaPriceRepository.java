/*
 * Spring Data JPA repository for per-area product prices. Because it extends ProductAreaPriceDao,
 * it also exposes findAreaPriceList, which Spring Data routes to ProductAreaPriceRepositoryImpl by
 * its Impl name suffix.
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
import com.cydalix.common.po.price.AreaPricePo;

/**
 * 商品区域价格
 */
public interface ProductAreaPriceRepository extends JpaRepository<AreaPricePo, Long>, JpaSpecificationExecutor<AreaPricePo>, ProductAreaPriceDao {

    List<AreaPricePo> findAreaPriceByProductId(Long productId);

    List<AreaPricePo> findByProductIdAndAreaId(Long productId, Long areaId);

    /**
     * Bulk delete of all area prices of one product. It returns how many rows were removed and
     * does not touch entities already loaded.
     */
    @Modifying
    @Transactional
    @Query("delete from AreaPricePo a where a.productId = ?1")
    int deleteByProductId(Long productId);
}
