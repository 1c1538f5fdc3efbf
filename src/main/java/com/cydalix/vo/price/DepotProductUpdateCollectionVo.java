/*
 * Keys depot products by product id, so that products that already have a record can be told apart
 * from imported ones that still need one. The constructor loads the existing products, and
 * addDepotProductIfNotExist then fills the gaps with new records built from import data.
 */
package com.cydalix.vo.price;

import com.cydalix.common.po.product.DepotProductPo;
import com.cydalix.common.product.ProductStatus;

import java.util.Collection;
import java.util.HashMap;

import org.codelogger.utils.CollectionUtils;

public class DepotProductUpdateCollectionVo extends HashMap<Long, DepotProductPo> {

    /**
     * A null or empty collection leaves the map empty. If two entries share a product id, the last
     * one is kept.
     */
    public DepotProductUpdateCollectionVo(Collection<DepotProductPo> products) {
        if (CollectionUtils.isNotEmpty(products)) {
            for (DepotProductPo depotProduct : products) {
                this.put(depotProduct.getProduct().getId(), depotProduct);
            }
        }
    }

    /**
     * The key is the product id alone, so when several import records name one product, only the
     * first one without an existing entry is added and the rest are ignored. Existing entries are
     * never changed. Depot price and cost price both take the imported price, and the sale price
     * is three times it: an import price of 120 gives a sale price of 360.
     */
    public void addDepotProductIfNotExist(Collection<DepotProductImportDataVo> depotProductImportDataVos) {
        if (CollectionUtils.isNotEmpty(depotProductImportDataVos)) {
            for (DepotProductImportDataVo depotProductImportDataVo : depotProductImportDataVos) {
                if (depotProductImportDataVo.productPo != null
                        && !this.containsKey(depotProductImportDataVo.productPo.getId())) {
                    DepotProductPo depotProductPo = new DepotProductPo();
                    depotProductPo.setDepot(depotProductImportDataVo.depotPo);
                    depotProductPo.setProduct(depotProductImportDataVo.productPo);
                    depotProductPo.setDepotPrice(depotProductImportDataVo.depotProductImportDataPo.getPrice());
                    depotProductPo.setCostPrice(depotProductImportDataVo.depotProductImportDataPo.getPrice());
                    depotProductPo.setSalePrice(depotProductImportDataVo.depotProductImportDataPo.getPrice() * 3);
                    depotProductPo.setRealQuantity(depotProductImportDataVo.productPo.getRealQuantity());
                    depotProductPo.setShowQuantity(depotProductImportDataVo.productPo.getShowQuantity());
                    depotProductPo.setStatus(ProductStatus.WAIT_FOR_ADD_SALE_PRICE.getValue());
                    this.put(depotProductImportDataVo.productPo.getId(), depotProductPo);
                }
            }
        }
    }

}
