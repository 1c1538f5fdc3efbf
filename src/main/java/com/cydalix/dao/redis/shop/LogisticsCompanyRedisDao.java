/*
 * Filters all cached logistics companies from the base findAll by comparing each one's status with
 * the given ShopTypeStatus value.
 */
package com.cydalix.dao.redis.shop;

import com.cydalix.common.ro.shop.LogisticsCompanyRo;
import com.cydalix.common.shop.ShopTypeStatus;
import com.cydalix.dao.redis.AbstractRedisDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springframework.stereotype.Repository;

/**
 * 物流公司缓存
 */
@Repository
public class LogisticsCompanyRedisDao extends AbstractRedisDao<LogisticsCompanyRo> {

    public List<LogisticsCompanyRo> findAll(ShopTypeStatus status) {
        List<LogisticsCompanyRo> result = new ArrayList<>();
        for (LogisticsCompanyRo ro : findAll()) {
            // Objects.equals tolerates a null stored status, which then matches only a null value.
            if (Objects.equals(ro.getStatus(), status.getValue())) {
                result.add(ro);
            }
        }
        return result;
    }
}
