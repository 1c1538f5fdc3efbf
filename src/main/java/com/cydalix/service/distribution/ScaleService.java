/*
 * Declares management of scale levels and shop ranks. It covers listing, fetching, creating and
 * updating scale entries, and listing, fetching and updating shop ranks. It also maps a growth
 * value to a rank name and gives the bound of the top level.
 */
package com.cydalix.service.distribution;

import com.cydalix.common.vo.shop.ShopRankVo;
import com.cydalix.exception.CommonException;
import com.cydalix.vo.distribution.ScaleEditVo;
import com.cydalix.vo.distribution.ScaleReqVo;
import com.cydalix.vo.distribution.ShopRankEditVo;

import java.util.List;

public interface ScaleService {
    List<ScaleEditVo> findAll();

    ScaleEditVo findById(Long id);

    void saveScaleEditVo(ScaleEditVo scaleEditVo) throws CommonException;

    void updateScaleEditVo(ScaleEditVo scaleEditVo) throws CommonException;

    List<ShopRankVo> findShopRankVos();

    ShopRankEditVo findShopRankEditVoById(Long id);

    void updateShopRankEditVo(ShopRankEditVo shopRankEditVo) throws CommonException;

    /**
     * 获取规模管理中最大等级的区间
     * @return
     */
    int findGrowthValueMax();

    /**
     * 通过生长值获取当前等级
     * @param growthValue
     * @return
     */
    String findRank(Integer growthValue);

    /**
     *
     * @return 查询全部规模
     */
    List<ScaleReqVo> findAllScaleReqVos();
}
