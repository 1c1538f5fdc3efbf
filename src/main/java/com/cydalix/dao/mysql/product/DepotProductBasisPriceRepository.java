/*
 * Reads stored per-province base prices and computes new ones from depot purchase prices.
 * updateDepotProductBasisPrice runs the aggregate query and turns each (province, product) row
 * into a DepotProductBasisPriceResultVo. It only computes and returns these results; nothing is
 * written here.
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
import com.cydalix.common.po.product.DepotProductBasisPricePo;
import com.cydalix.vo.statistic.DepotProductBasisPriceResultVo;
import java.util.ArrayList;

/**
 * 省份商品基准价
 */
public interface DepotProductBasisPriceRepository extends JpaRepository<DepotProductBasisPricePo, Long>, JpaSpecificationExecutor<DepotProductBasisPricePo> {

    /**
     * Returns the stored prices for every combination of the listed provinces and products that
     * exists.
     */
    @Query("select b from DepotProductBasisPricePo b where b.provinceId in ?1 and b.productId in ?2")
    List<DepotProductBasisPricePo> findByProvinceIdAndProductId(Collection<Integer> provinceIds, Collection<Long> productIds);

    /** 每行: 省份id, 商品id, 门店进价平均值, 门店数 */
    @Query("select d.province.id, dp.product.id, avg(dp.depotPrice), count(dp) from DepotProductPo dp join dp.depot d"
            + " where dp.product.id in ?1 and d.province.id in ?2 and dp.depotPrice is not null group by d.province.id, dp.product.id")
    List<Object[]> findAvgDepotPrice(Collection<Long> productIds, Collection<Integer> provinceIds);

    /** 按省份与商品重算基准价(门店进价平均值) */
    default List<DepotProductBasisPriceResultVo> updateDepotProductBasisPrice(Collection<Long> productIds, Collection<Integer> provinceIds) {
        List<DepotProductBasisPriceResultVo> vos = new ArrayList<DepotProductBasisPriceResultVo>();
        // Rows are grouped by province and product; depots with a null price are excluded before
        // the average, so pcount counts priced depots only.
        for (Object[] row : findAvgDepotPrice(productIds, provinceIds)) {
            DepotProductBasisPriceResultVo vo = new DepotProductBasisPriceResultVo();
            // Casting by position assumes the province id is an Integer and the product id a Long,
            // as the parameter types suggest; a different type fails with ClassCastException.
            vo.setProvinceId((Integer) row[0]);
            vo.setProductId((Long) row[1]);
            // avg returns a floating value, which Math.round rounds half up to a whole number.
            // Example: prices 100, 101 and 101 average 100.67 and give 101.
            vo.setDepotPrice((int) Math.round(((Number) row[2]).doubleValue()));
            vo.setPcount((Long) row[3]);
            vos.add(vo);
        }
        return vos;
    }
}
