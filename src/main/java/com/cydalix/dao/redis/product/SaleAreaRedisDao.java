/*
 * Filters every sale area from the base findAll in memory, keeping only those whose status is 1.
 */
package com.cydalix.dao.redis.product;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

import com.cydalix.common.ro.product.SaleAreaRo;
import com.cydalix.dao.redis.AbstractRedisDao;

/**
 * 销售区域的Redis对象
 */
@Repository
public class SaleAreaRedisDao extends AbstractRedisDao<SaleAreaRo> {

    /** 正常状态(1)的区域 */
    public List<SaleAreaRo> findNormal() {
        List<SaleAreaRo> ros = new ArrayList<SaleAreaRo>();
        for (SaleAreaRo ro : findAll()) {
            // The null check avoids unboxing a null status; areas without a status are left out.
            if (ro.getStatus() != null && ro.getStatus() == 1) {
                ros.add(ro);
            }
        }
        return ros;
    }
}
