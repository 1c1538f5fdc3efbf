/*
 * Spring Data JPA queries for products: lookups by code, status, category and name, distinct value
 * lists, an export projection, and bulk JPQL updates. The counter updates add to or subtract from
 * a column in the database, with coalesce turning null into 0. updateProductPo rewrites the
 * master-data fields from a passed entity through SpEL parameters. None of these bulk updates
 * change entities already loaded in the persistence context.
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
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.vo.product.ProductExportVo;

/**
 * 商品
 */
public interface ProductRepository extends JpaRepository<ProductPo, Long>, JpaSpecificationExecutor<ProductPo> {

    /**
     * Single result by product code; null when no product has that code.
     */
    ProductPo findByCenterId(String centerId);

    List<ProductPo> findByStatus(Integer status);

    List<ProductPo> findByCategoryCode(String categoryCode, Sort sort);

    /**
     * concat builds the contains pattern inside the query, so callers pass bare text; for example,
     * "ab" matches "xaby".
     */
    @Query("select p from ProductPo p where p.name like concat('%', ?1, '%')")
    List<ProductPo> findByNameLike(String name);

    @Query("select p from ProductPo p order by p.id")
    List<ProductPo> findAllProduct();

    /**
     * Returns products whose status equals either argument, ordered by id.
     */
    @Query("select p from ProductPo p where p.status in (?1, ?2) order by p.id")
    List<ProductPo> findProductIdsAndName(Integer status, Integer otherStatus);

    @Query("select p.id from ProductPo p where p.status = ?1")
    List<Long> findProductIdsByStatus(Integer status);

    /**
     * Reads DepotProductPo and returns the ids of products stocked in one depot.
     */
    @Query("select dp.product.id from DepotProductPo dp where dp.depot.id = ?1")
    List<Long> findProductIdByDepotId(String depotId);

    /**
     * distinct with is not null lists each brand name once and leaves out products that have none.
     * The three queries below work the same way.
     */
    @Query("select distinct p.brandName from ProductPo p where p.brandName is not null")
    List<String> findProductBrands();

    @Query("select distinct p.seriesName from ProductPo p where p.seriesName is not null")
    List<String> findProductSeriesName();

    @Query("select distinct p.bigCategoryName from ProductPo p where p.bigCategoryName is not null")
    List<String> findProductBigCategoryName();

    @Query("select distinct p.smallCategoryName from ProductPo p where p.smallCategoryName is not null")
    List<String> findProductSmallCategoryName();

    /**
     * Constructor expression: ProductExportVo needs a constructor taking these nine values in this
     * order.
     */
    @Query("select new com.cydalix.common.vo.product.ProductExportVo(p.centerId, p.name, p.categoryName, p.brandName, p.seriesName, p.bigCategoryName, p.smallCategoryName, p.specification, p.status) from ProductPo p order by p.id")
    List<ProductExportVo> findProductExportVo();

    @Query("select p.showQuantity from ProductPo p where p.id = ?1")
    Integer getShowQuantityByProductId(Long productId);

    @Query("select p.virtualQuantity from ProductPo p where p.id = ?1")
    Integer getVirtualQuantityByProductId(Long productId);

    /**
     * Adds in the database instead of loading and saving the entity; a null pageView plus 3
     * becomes 3. Returns 0 when the id is unknown.
     */
    @Modifying
    @Transactional
    @Query("update ProductPo p set p.pageView = coalesce(p.pageView, 0) + ?2 where p.id = ?1")
    int incPageView(Long productId, int pageView);

    @Modifying
    @Transactional
    @Query("update ProductPo p set p.salesVolume = coalesce(p.salesVolume, 0) + ?2 where p.id = ?1")
    int incProductSalesVolume(Long productId, int quantity);

    @Modifying
    @Transactional
    @Query("update ProductPo p set p.showQuantity = coalesce(p.showQuantity, 0) + ?2 where p.id = ?1")
    int incProductShowQuantity(Long productId, int quantity);

    /**
     * Subtracts with coalesce, so a null showQuantity minus 2 becomes -2.
     * reduceProductVirtualQuantity works the same way.
     */
    @Modifying
    @Transactional
    @Query("update ProductPo p set p.showQuantity = coalesce(p.showQuantity, 0) - ?2 where p.id = ?1")
    int reduceProductShowQuantity(Long productId, int quantity);

    @Modifying
    @Transactional
    @Query("update ProductPo p set p.virtualQuantity = coalesce(p.virtualQuantity, 0) + ?2 where p.id = ?1")
    int incProductVirtualQuantity(Long productId, int quantity);

    @Modifying
    @Transactional
    @Query("update ProductPo p set p.virtualQuantity = coalesce(p.virtualQuantity, 0) - ?2 where p.id = ?1")
    int reduceProductVirtualQuantity(Long productId, int quantity);

    /** 另一商品(id不同)是否已用此编码 */
    @Query("select case when count(p) > 0 then true else false end from ProductPo p where p.centerId = ?1 and (?2 is null or p.id <> ?2)")
    Boolean isCenterIdExist(String centerId, Long id);

    /**
     * Count variant of isCenterIdExist. With a null id every product with the code counts;
     * otherwise the product with that id is left out. For example, a code used only by product 5
     * gives 0 for id 5 and 1 for id 7.
     */
    @Query("select count(p) from ProductPo p where p.centerId = ?1 and (?2 is null or p.id <> ?2)")
    Integer isCenterIdExistAndId(String centerId, Long id);

    /**
     * Counts every product with the code, with no id excluded.
     */
    @Query("select count(p) from ProductPo p where p.centerId = ?1")
    Integer isCenterIdET(String centerId);

    /** 以主数据同步的字段更新商品 */
    @Modifying
    @Transactional
    @Query("update ProductPo p set p.categoryCode = :#{#po.categoryCode}, p.categoryName = :#{#po.categoryName}, p.category = :#{#po.category},"
            + " p.brandCode = :#{#po.brandCode}, p.brandName = :#{#po.brandName}, p.brand = :#{#po.brand}, p.seriesCode = :#{#po.seriesCode}, p.seriesName = :#{#po.seriesName},"
            + " p.bigCategoryCode = :#{#po.bigCategoryCode}, p.bigCategoryName = :#{#po.bigCategoryName}, p.smallCategoryCode = :#{#po.smallCategoryCode},"
            + " p.smallCategoryName = :#{#po.smallCategoryName}, p.name = :#{#po.name}, p.channelCode = :#{#po.channelCode}, p.channelName = :#{#po.channelName},"
            + " p.netVuloume = :#{#po.netVuloume}, p.netUnit = :#{#po.netUnit}, p.specification = :#{#po.specification}, p.degrees = :#{#po.degrees} where p.id = :#{#po.id}")
    int updateProductPo(@Param("po") ProductPo po);
}
