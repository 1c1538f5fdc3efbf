/*
 * Spring Data JPA queries over depot products, the link between a depot and a product that carries
 * prices, status and company status. Lookups go by depot, depot type, product, city or the depot's
 * company. A default method turns company-level rows into status views, and two bulk JPQL updates
 * change company status directly in the database, without touching entities already loaded in the
 * persistence context.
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
import com.cydalix.common.po.product.DepotProductPo;
import com.cydalix.common.po.depot.DepotType;
import com.cydalix.common.vo.depot.DepotCompanyStatusVo;
import java.util.ArrayList;

/**
 * 门店商品
 */
public interface DepotProductRepository extends JpaRepository<DepotProductPo, Long>, JpaSpecificationExecutor<DepotProductPo> {

    @Query("select dp from DepotProductPo dp where dp.depot.id = ?1")
    List<DepotProductPo> findByDepot(String depotId);

    @Query("select dp from DepotProductPo dp where dp.depot.id = ?1 and dp.depot.depotType = ?2")
    List<DepotProductPo> findByDepotAndDepotType(String depotId, DepotType depotType);

    List<DepotProductPo> findByDepotId(String depotId);

    @Query("select dp from DepotProductPo dp where dp.depot.depotType = ?1")
    List<DepotProductPo> findByDepotType(DepotType depotType);

    long countByDepotId(String depotId);

    /**
     * join fetch loads each product in the same select, so reading the product afterwards needs no
     * extra query per row.
     */
    @Query("select dp from DepotProductPo dp join fetch dp.product where dp.depot.id = ?1")
    List<DepotProductPo> findByDepotIdquery(String depotId);

    /**
     * Single result; null when the depot does not stock the product.
     */
    DepotProductPo findByDepotIdAndProductId(String depotId, Long productId);

    List<DepotProductPo> findByDepotIdAndProductIdIn(String depotId, Collection<Long> productIds);

    /**
     * Takes a collection of depot ids; there is no fetch join, so product loading follows the
     * entity mapping.
     */
    @Query("select dp from DepotProductPo dp where dp.depot.id in ?1")
    List<DepotProductPo> findByDepotIdsAndLazyLoadProduct(Collection<String> depotIds);

    List<DepotProductPo> findByProductId(Long productId);

    @Query("select dp from DepotProductPo dp where dp.product.id = ?1 and dp.depot.depotType = ?2")
    List<DepotProductPo> findByProductIdAndDepotType(Long productId, DepotType depotType);

    /**
     * Narrows findByProductIdAndDepotType to depots whose city id is in the given collection.
     */
    @Query("select dp from DepotProductPo dp where dp.product.id = ?1 and dp.depot.depotType = ?2 and dp.depot.city.id in ?3")
    List<DepotProductPo> findByProductIdAndDepotTypeAndCityIds(Long productId, DepotType depotType, Collection<Integer> cityIds);

    /** 价格为占位值(如19190000)的门店商品 */
    @Query("select dp from DepotProductPo dp where dp.salePrice = ?1 or dp.depotPrice = ?1 or dp.costPrice = ?1")
    List<DepotProductPo> findBySalePriceOrDepotPriceOrCostPrice(Integer price);

    /**
     * max over no rows is null, so a product stocked in no depot gives null, not 0.
     */
    @Query("select max(dp.depotPrice) from DepotProductPo dp where dp.product.id = ?1")
    Integer findMaxDepotPrice(Long productId);

    /**
     * Counts the company's depots whose link to the product has exactly the given companyStatus.
     */
    @Query("select count(dp) from DepotProductPo dp where dp.depot.company.id = ?1 and dp.product.id = ?2 and dp.companyStatus = ?3")
    Long countCompanyIdAndProductIdAndCompanyStatus(Long companyId, Long productId, Integer companyStatus);

    /** 每行: 门店id, 商品id, 状态 */
    @Query("select dp.depot.id, dp.product.id, dp.status from DepotProductPo dp")
    List<Object[]> findDepotIdAndProductIdAndStatus();

    /** 每行: 门店商品id, 商品id, 门店id, 售价 */
    @Query("select dp.id, dp.product.id, dp.depot.id, dp.salePrice from DepotProductPo dp where dp.salePrice is not null")
    List<Object[]> findIdAndProductIdAndDepotIdAndSalePrice();

    @Query("select dp.id from DepotProductPo dp where dp.depot.company.id = ?1 and dp.product.id = ?2")
    List<Long> findDepotProductIdsByCompanyIdAndProductId(Long companyId, Long productId);

    @Query("select dp from DepotProductPo dp where dp.depot.company.id = ?1 and dp.product.id = ?2")
    List<DepotProductPo> findByCompanyIdAndProductId(Long companyId, Long productId);

    /** 公司各门店上该商品的公司状态 */
    default List<DepotCompanyStatusVo> getDepotCompanyStatusByCompanyIdAndProductId(Long companyId, Long productId) {
        // Builds one view per matching depot product, in query order, reading the depot's id and
        // name from each row; the list is empty when no depot of the company stocks the product.
        List<DepotCompanyStatusVo> vos = new ArrayList<DepotCompanyStatusVo>();
        for (DepotProductPo po : findByCompanyIdAndProductId(companyId, productId)) {
            DepotCompanyStatusVo vo = new DepotCompanyStatusVo();
            vo.setDepotId(po.getDepot().getId());
            vo.setDepotName(po.getDepot().getName());
            vo.setCompanyStatus(po.getCompanyStatus());
            vos.add(vo);
        }
        return vos;
    }

    /** 公司门店中有该商品的门店数 */
    @Query("select cast(count(dp) as int) from DepotProductPo dp where dp.depot.company.id = ?1 and dp.product.id = ?2")
    Integer getProductNumberByCompanyId(Long companyId, Long productId);

    /**
     * Expects at most one row per depot and product; null when there is no row or its sale price
     * is null.
     */
    @Query("select dp.salePrice from DepotProductPo dp where dp.depot.id = ?1 and dp.product.id = ?2")
    Integer getSalePriceByDepotAndProductId(String depotId, Long productId);

    /**
     * Bulk update by depot product id. It returns the rows changed (0 for an unknown id), and a
     * loaded entity keeps its old companyStatus.
     */
    @Modifying
    @Transactional
    @Query("update DepotProductPo dp set dp.companyStatus = ?2 where dp.id = ?1")
    int updateCompanyStatus(Long id, Integer companyStatus);

    /**
     * A JPQL bulk update cannot join, so the company filter goes through a subquery on DepotPo
     * ids. Every depot of the company that stocks the product gets the new status.
     */
    @Modifying
    @Transactional
    @Query("update DepotProductPo dp set dp.companyStatus = ?3 where dp.product.id = ?2 and dp.depot.id in (select d.id from DepotPo d where d.company.id = ?1)")
    int updateCompanyStatusByCompanyIdAndProductId(Long companyId, Long productId, Integer companyStatus);
}
