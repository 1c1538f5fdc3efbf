// Stand-in for the unpublished MDM RPC client library (com.chinayanghe.msp.mdm); own code, members this project calls.
package com.chinayanghe.msp.mdm.rpc.productSale;

import java.util.List;

import com.chinayanghe.msp.mdm.vo.productSale.ProductSaleConvertVo;
import com.chinayanghe.msp.mdm.vo.productSale.ProductSaleVo;

import cn.com.bizunited.cp.common.pagination.Page;
import cn.com.bizunited.cp.common.pagination.Pageable;

/**
 * 主数据的销售商品
 */
public interface ProductSaleRpcService {

    /** 查询条件: productSaleCode(等于), updateDate(毫秒, 此后修改的) */
    Page<ProductSaleVo> findProductSaleVoPage(Pageable pageable);

    List<ProductSaleConvertVo> findProductSaleConvertByCode(String productSaleCode);
}
