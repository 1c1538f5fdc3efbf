package com.cydalix.dao.mysql.shop;

import java.sql.Timestamp;

/**
 * ShopRepository 的自定义查询, 由 ShopRepositoryImpl 实现
 */
public interface ShopDao {

    /** endTime 及之前创建的商户数; 省份名称或商户类型为空时不限制 */
    int getShopCountBy(String provinceName, Long shopTypeId, Timestamp endTime);
}
