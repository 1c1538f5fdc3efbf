/*
 * Drives one special-product configuration through its whole life: a fresh product is tied to a
 * new offline delivery depot, read back three ways, then removed. The single lookup, the full
 * listing and the depot-type check must agree before removal, and the lookup and check must both
 * drop it afterwards.
 */
package com.cydalix.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.cydalix.common.po.depot.*;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.price.PriceTestBase;
import com.cydalix.service.product.ProductConfigService;
import com.cydalix.vo.product.*;

/** Special products (ProductConfigService, kept in Redis). */
public class SpecialProductTest extends PriceTestBase {

    @Autowired
    private ProductConfigService configService;

    @Test
    public void specialProductIsConfiguredListedAndRemoved() throws Exception {
        ProductPo product = newProduct();
        DepotPo depot = newDepot(DepotType.DEPOT_TYPE_OFFLINE);
        SpecialProductConfigReqVo req = new SpecialProductConfigReqVo();
        req.setProductId(product.getId());
        req.setDeliveryDepotId(depot.getId());
        // The request names only the product and the depot; the center id and depot name checked
        // below come back filled in by the service.
        configService.saveSpecialProductConfig(req);

        SpecialProductConfigRespVo resp = configService.getSpecialProductConfigRespVo(product.getId());
        assertEquals(product.getCenterId(), resp.getCenterId());
        assertEquals(depot.getName(), resp.getDeliveryDepotName());
        assertTrue(configService.getAllSpecialProductConfigs().stream()
                .anyMatch(vo -> product.getId().equals(vo.getProductId())));
        assertTrue(configService.isSpecialProduct(DepotType.DEPOT_TYPE_OFFLINE, product.getId()));
        // The match is by depot type, so the same product is not special for online depots.
        assertFalse(configService.isSpecialProduct(DepotType.DEPOT_TYPE_ONLINE, product.getId()));

        configService.removeSpecialProductConfig(product.getId());
        assertFalse(configService.isSpecialProduct(DepotType.DEPOT_TYPE_OFFLINE, product.getId()));
        // After removal the lookup still returns a response object, only with no product id, so
        // the field is checked rather than null.
        assertNull(configService.getSpecialProductConfigRespVo(product.getId()).getProductId());
    }
}
