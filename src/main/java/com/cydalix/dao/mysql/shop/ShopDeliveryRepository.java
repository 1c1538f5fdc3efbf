package com.cydalix.dao.mysql.shop;

import com.cydalix.common.po.shop.ShopDeliveryPo;
import java.util.List;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

/**
 * 收货地址
 */
public interface ShopDeliveryRepository extends JpaRepository<ShopDeliveryPo, Long> {

    /** 商户的默认收货地址 */
    @Query("select d from ShopDeliveryPo d where d.shop.id = ?1 and d.defaultDetail = 1 order by d.createTime desc")
    List<ShopDeliveryPo> findDefaultByShopId(Long shopId);

    /** 门店账号的默认收货地址 */
    @Query("select d from ShopDeliveryPo d where d.userId = ?1 and d.defaultDetail = 1 order by d.createTime desc")
    List<ShopDeliveryPo> findDefaultByUserId(String userId);
}
