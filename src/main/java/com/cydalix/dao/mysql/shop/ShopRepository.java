/*
 * Queries on ShopPo. Methods ending in Pass add detailAuditStatus = 20, and the City ones also add
 * shopType.id = 52; they return null or an empty list when no shop qualifies. The rest are derived
 * finders, a ranking projection and a grouped daily count.
 */
package com.cydalix.dao.mysql.shop;

import com.cydalix.common.po.shop.ShopPo;
import com.cydalix.common.vo.shop.ShopRankVo;
import com.cydalix.vo.statistic.DailyStatNewShopResultVo;

import java.sql.Timestamp;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

/**
 * 商户. "Pass" 指详情审核通过(detailAuditStatus = 20); 城市合伙人为商户类型 52
 */
public interface ShopRepository extends JpaRepository<ShopPo, Long>, ShopDao {

    @Query("select s from ShopPo s where s.id = ?1 and s.detailAuditStatus = 20")
    ShopPo findShopByIdPass(Long id);

    @Query("select s from ShopPo s where s.id = ?1 and s.shopType.id = 52 and s.detailAuditStatus = 20")
    ShopPo findCityShopAndPass(Long id);

    @Query("select s from ShopPo s where s.shopType.id = 52 and s.detailAuditStatus = 20")
    List<ShopPo> findCityShopsAndPass();

    /**
     * This is a single-result method: if more than one passed shop shares the mobile, Spring Data
     * raises an incorrect-result-size error rather than choosing one.
     */
    @Query("select s from ShopPo s where s.mobile = ?1 and s.detailAuditStatus = 20")
    ShopPo findShopPoByMobileAndPass(String mobile);

    ShopPo findByName(String name);

    List<ShopPo> findByMobile(String mobile);

    List<ShopPo> findByInviterCode(String inviterCode);

    List<ShopPo> findByCity_Id(Integer cityId);

    /**
     * The constructor arguments must match a ShopRankVo constructor in this order, and the highest
     * growthValue comes first.
     */
    @Query("select new com.cydalix.common.vo.shop.ShopRankVo(s.id, s.name, s.growthValue, s.rankRight) from ShopPo s order by s.growthValue desc")
    List<ShopRankVo> findShopRankEditVos();

    /** [start, end) 之间新增的商户数, 按省份与商户类型分组 */
    @Query("select new com.cydalix.vo.statistic.DailyStatNewShopResultVo(p.id, t.id, count(s)) from ShopPo s left join s.province p"
            + " left join s.shopType t where s.createTime >= ?1 and s.createTime < ?2 group by p.id, t.id")
    List<DailyStatNewShopResultVo> countNewShops(Timestamp start, Timestamp end);
}
