/*
 * ShopTypePo access keyed by Long, with getById declared to return a single type.
 */
package com.cydalix.dao.mysql.shop;

import com.cydalix.common.po.user.ShopTypePo;
import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 商户类型
 */
public interface ShopTypeRepository extends JpaRepository<ShopTypePo, Long> {

    ShopTypePo getById(Long id);
}
