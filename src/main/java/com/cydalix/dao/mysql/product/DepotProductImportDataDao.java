package com.cydalix.dao.mysql.product;

import java.util.List;

import com.cydalix.common.po.product.DepotProductImportDataPo;

/**
 * 门店商品价格导入数据的批量保存
 */
public interface DepotProductImportDataDao {

    /** 保存导入数据(每100行刷新一次), 返回保存的行数 */
    Integer save(List<DepotProductImportDataPo> depotProductImportDataPos);
}
