/*
 * Declares the custom dealer price queries that DealerProductPriceRepository gains from
 * DealerProductPriceRepositoryImpl. Results are vos that merge each price row with fields of its
 * product.
 */
package com.cydalix.dao.mysql.dealer;

import java.util.List;
import java.util.Map;

import com.cydalix.bean.PageControl;
import com.cydalix.common.vo.price.DealerProductPriceVo;

/**
 * 经销商定价联合商品与红线价的查询及按条件更新
 */
public interface DealerProductPriceDao {

    /**
     * Returns null when the id is null or no joined row exists.
     */
    DealerProductPriceVo findDealerProductPriceVoById(Long id);

    /** 与vo同一定价(红线价id, 或 商品+经销商+渠道/终端/终端等级+定价级别)的各单位行 */
    List<DealerProductPriceVo> findDealerProductPriceVoByVo(DealerProductPriceVo vo);

    /** 更新id(无id时为同一定价的各行)的价格、上下架与修改人, 为空的值不改 */
    int modifyDealerProductPrice(DealerProductPriceVo vo);

    /** 后台列表: value为定价级别(1 经销商, 2 终端等级, 3 终端) */
    List<DealerProductPriceVo> findDealerPricePage(DealerProductPriceVo vo, PageControl pageControl, Integer value);

    /**
     * Counts with the same filter and value as the admin findDealerPricePage, so it gives the
     * total for those pages.
     */
    Integer getTotalRows(DealerProductPriceVo vo, Integer value);

    /** 终端下单: page从1起, 条件见 DealerProductPriceService.queryCommon */
    List<DealerProductPriceVo> findDealerPricePage(int page, int rows, Map<String, String> condition, List<String> dealerCodes);
}
