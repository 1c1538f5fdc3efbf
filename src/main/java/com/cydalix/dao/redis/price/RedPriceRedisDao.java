/*
 * Keeps red-line prices through the base class under an id made of area code, @ and product code,
 * plus a Redis set of dealer product price ids whose price changed. The save overloads copy a
 * persistence object's fields into a new cache object and pass it to the base save. idOf gives
 * reads and deletes the same id shape.
 */
package com.cydalix.dao.redis.price;

import java.util.List;

import org.springframework.stereotype.Repository;

import com.cydalix.common.po.price.RedPricePo;
import com.cydalix.common.ro.price.RedPriceRo;
import com.cydalix.common.ro.product.DealerProductPriceTranformRo;
import com.cydalix.dao.redis.AbstractRedisDao;

/**
 * 红线价, 以 区域编码@商品编码 为id; 另有价格变更了的经销商定价id的集合
 */
@Repository
public class RedPriceRedisDao extends AbstractRedisDao<RedPriceRo> {

    public static final String PRICE_TRANSFORM_KEY = "redPrice:productPriceTransform";

    private static String getId(String areaCode, String productCode) {
        return areaCode + "@" + productCode;
    }

    @Override
    protected Object idOf(RedPriceRo ro) {
        return getId(ro.getAreaCode(), ro.getProductCode());
    }

    /**
     * Fields not copied here keep the values a new RedPriceRo has.
     */
    public void save(RedPricePo po) {
        RedPriceRo ro = new RedPriceRo();
        ro.setId(po.getId());
        ro.setAreaCode(po.getAreaCode());
        ro.setAreaName(po.getAreaName());
        ro.setProductCode(po.getProductCode());
        ro.setProductName(po.getProductName());
        ro.setSpecification(po.getSpecification());
        ro.setRedPrice(po.getRedPrice());
        save(ro);
    }

    public void save(List<RedPricePo> pos) {
        for (RedPricePo po : pos) {
            save(po);
        }
    }

    public RedPriceRo getRedPriceRo(String areaCode, String productCode) {
        return get(getId(areaCode, productCode));
    }

    public void delete(String areaCode, String productCode) {
        delete(getId(areaCode, productCode));
    }

    public void saveProductPriceTransform(final DealerProductPriceTranformRo ro) {
        // SADD keeps one member per id, so repeated changes to the same price id are recorded
        // once.
        execute(jedis -> jedis.sadd(PRICE_TRANSFORM_KEY, String.valueOf(ro.getProductPriceId())));
    }
}
