/*
 * Caches per-company product records through the base class under an id made of company id, @ and
 * product id.
 */
package com.cydalix.dao.redis.product;

import org.springframework.stereotype.Repository;

import com.cydalix.common.ro.product.ProductCompanyRo;
import com.cydalix.dao.redis.AbstractRedisDao;

/**
 * 省公司商品的Redis对象, 以 公司id@商品id 为id
 */
@Repository
public class ProductCompanyRedisDao extends AbstractRedisDao<ProductCompanyRo> {

    /**
     * Parameters come product first but the id puts the company first, so product 5 of company 9
     * gives 9@5.
     */
    private static String getId(Long productId, Long companyId) {
        return companyId + "@" + productId;
    }

    @Override
    protected Object idOf(ProductCompanyRo ro) {
        return getId(ro.getProductId(), ro.getCompanyId());
    }

    public ProductCompanyRo get(Long productId, Long companyId) {
        return get(getId(productId, companyId));
    }
}
