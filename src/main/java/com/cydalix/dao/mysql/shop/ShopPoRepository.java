/*
 * Second repository over ShopPo, adding a derived lookup of shops by the id of their shopType
 * association.
 */
package com.cydalix.dao.mysql.shop;

import com.cydalix.common.po.shop.ShopPo;
import java.util.List;
import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 商户(与 ShopRepository 同一实体)
 */
public interface ShopPoRepository extends JpaRepository<ShopPo, Long> {

    List<ShopPo> getByShopType_Id(Long shopTypeId);
}
