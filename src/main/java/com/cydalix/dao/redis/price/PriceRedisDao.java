/*
 * Looks up area prices stored through the base class under an id made of area number, @ and center
 * id. idOf uses the same builder, so saves and lookups share one key shape, and the batch lookup
 * repeats the single lookup once per product.
 */
package com.cydalix.dao.redis.price;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

import com.cydalix.common.ro.price.PriceRo;
import com.cydalix.common.ro.product.ProductRo;
import com.cydalix.dao.redis.AbstractRedisDao;

/**
 * OMS区域价格, 以 区域编号@商品编码 为id
 */
@Repository
public class PriceRedisDao extends AbstractRedisDao<PriceRo> {

    /**
     * Public and static so callers can build the same id; for example, area 310 and center id A1
     * give 310@A1.
     */
    public static String getId(String areaNo, String centerId) {
        return areaNo + "@" + centerId;
    }

    @Override
    protected Object idOf(PriceRo ro) {
        return getId(ro.getAreaNo(), ro.getCenterId());
    }

    public PriceRo findByAreaNoAndCenterId(String areaNo, String centerId) {
        return get(getId(areaNo, centerId));
    }

    /** 商品id→该区域的价格, 无价格的商品不在其中 */
    public Map<Long, PriceRo> findByAreaNoAndProducts(String areaNo, Collection<ProductRo> productRos) {
        Map<Long, PriceRo> result = new HashMap<Long, PriceRo>();
        for (ProductRo productRo : productRos) {
            PriceRo priceRo = findByAreaNoAndCenterId(areaNo, productRo.getCenterId());
            if (priceRo != null) {
                result.put(productRo.getId(), priceRo);
            }
        }
        return result;
    }
}
