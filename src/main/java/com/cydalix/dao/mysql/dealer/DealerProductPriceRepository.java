/*
 * Gives Spring Data access to dealer product prices: inherited CRUD and Specification queries, the
 * custom joined queries of DealerProductPriceDao, and JPQL bulk updates and deletes by product.
 * Each bulk method is @Modifying and @Transactional, so it can run without a surrounding
 * transaction and returns the number of rows affected. Bulk JPQL bypasses the persistence context,
 * so entities already loaded keep their old values.
 */
package com.cydalix.dao.mysql.dealer;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

import com.cydalix.common.po.price.DealerProductPricePo;

/**
 * 经销商商品定价
 */
public interface DealerProductPriceRepository extends JpaRepository<DealerProductPricePo, Long>,
        JpaSpecificationExecutor<DealerProductPricePo>, DealerProductPriceDao {

    /**
     * Ids of every price row for the product, across all dealers, units and levels.
     */
    @Query("select d.id from DealerProductPricePo d where d.productCode = ?1")
    List<Long> getIdByProduct(String productCode);

    /**
     * Each product code that has at least one price row appears once.
     */
    @Query("select distinct d.productCode from DealerProductPricePo d where d.productCode is not null")
    List<String> queryProductList();

    /** 商品下架时其经销商定价全部下架 */
    @Modifying
    @Transactional
    @Query("update DealerProductPricePo d set d.putWayStatus = false where d.productCode = ?1")
    int modifyWayStatusByProductOpt(String productCode);

    /** 按主数据的单位换算更新商品某计量单位的换算比例与是否保底单位 */
    @Modifying
    @Transactional
    @Query("update DealerProductPricePo d set d.scale = ?3, d.isMaintain = ?4 where d.productCode = ?1 and d.unitCode = ?2")
    int modifyConvert(String productCode, String unitCode, Double scale, boolean isMaintain);

    /**
     * Removes one channel-level entry, that is every unit row of the product for that dealer,
     * channel and level.
     */
    @Modifying
    @Transactional
    @Query("delete from DealerProductPricePo d where d.productCode = ?1 and d.dealerCode = ?2 and d.channelTypeCode = ?3 and d.privreLevel = ?4")
    int deleteDealerByProductCode(String productCode, String dealerCode, String channelTypeCode, Integer privreLevel);

    /**
     * Removes one terminal's entry, every unit row of the product for that dealer, terminal and
     * level.
     */
    @Modifying
    @Transactional
    @Query("delete from DealerProductPricePo d where d.productCode = ?1 and d.dealerCode = ?2 and d.terminalCode = ?3 and d.privreLevel = ?4")
    int deleteDealerByProductCodeByTerminalCode(String productCode, String dealerCode, String terminalCode, Integer privreLevel);

    /**
     * Removes one terminal level entry; level and channel must both match, so the same level under
     * another channel is kept.
     */
    @Modifying
    @Transactional
    @Query("delete from DealerProductPricePo d where d.productCode = ?1 and d.dealerCode = ?2 and d.terminalLevelCode = ?3 and d.channelTypeCode = ?4 and d.privreLevel = ?5")
    int deleteDealerByProductCodeByTerminalLevel(String productCode, String dealerCode, String terminalLevelCode, String channelTypeCode, Integer privreLevel);
}
