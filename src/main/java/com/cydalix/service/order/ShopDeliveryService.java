package com.cydalix.service.order;

import com.cydalix.common.po.shop.ShopDeliveryPo;
import com.cydalix.exception.CommonException;

/**
 * Lookup fails with an exception rather than returning null.
 */
public interface ShopDeliveryService {

    /**
     * 根据收货地址Id获取收货地址
     * @param shopDeliveryId 收货地址Id
     * @return 收货地址
     * @throws CommonException
     */
    ShopDeliveryPo findShopDeliveryById(Long shopDeliveryId) throws CommonException;

}
