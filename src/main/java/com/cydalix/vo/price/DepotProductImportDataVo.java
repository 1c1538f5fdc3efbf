/*
 * Carries one imported price row together with the depot and product it was matched to, as public
 * fields that the collection classes in this package read directly. notUpdateed starts true on
 * every new instance.
 */
package com.cydalix.vo.price;

import com.cydalix.common.po.depot.DepotPo;
import com.cydalix.common.po.product.DepotProductImportDataPo;
import com.cydalix.common.po.product.ProductPo;

public class DepotProductImportDataVo {

    public DepotProductImportDataPo depotProductImportDataPo;
    public DepotPo depotPo;
    public ProductPo productPo;
    public Boolean notUpdateed = true;

    public DepotProductImportDataVo(DepotProductImportDataPo depotProductImportDataPo, DepotPo depotPo,
            ProductPo productPo) {
        super();
        this.depotProductImportDataPo = depotProductImportDataPo;
        this.depotPo = depotPo;
        this.productPo = productPo;
    }

}
