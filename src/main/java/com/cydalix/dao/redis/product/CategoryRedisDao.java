/*
 * Reads categories through the base class by category id and exposes their filter JSON, returning
 * null instead of failing when the category is not cached.
 */
package com.cydalix.dao.redis.product;

import org.springframework.stereotype.Repository;

import com.cydalix.common.ro.product.CategoryRo;
import com.cydalix.dao.redis.AbstractRedisDao;

/**
 * 商品分类的Redis对象
 */
@Repository
public class CategoryRedisDao extends AbstractRedisDao<CategoryRo> {

    /** 分类的搜索筛选规则(JSON), 没有时为null */
    public String getFilterJson(Integer categoryId) {
        CategoryRo ro = get(categoryId);
        return ro == null ? null : ro.getFilterJson();
    }
}
