package com.cydalix.dao.mysql.product;

import java.util.List;

import com.cydalix.common.vo.price.AreaPriceVo;

/**
 * 商品区域价格列表
 */
public interface ProductAreaPriceDao {

    /** 按商品名称(包含)与编码筛选的商品及其区域价格数 */
    List<AreaPriceVo> findAreaPriceList(AreaPriceVo vo);
}
