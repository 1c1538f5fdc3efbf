/*
 * Looks up a shop delivery address by id. A missing row is turned into a CommonException, so a
 * caller gets either a non-null address or an exception; the class-level annotation runs each
 * public method in a transaction.
 */
package com.cydalix.service.order;

import com.cydalix.common.po.shop.ShopDeliveryPo;
import com.cydalix.dao.mysql.shop.ShopDeliveryRepository;
import com.cydalix.exception.CommonException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ShopDeliveryServiceImpl implements ShopDeliveryService {

    @Autowired
    private ShopDeliveryRepository shopDeliveryRepository;

    @Override
    public ShopDeliveryPo findShopDeliveryById(Long shopDeliveryId) throws CommonException {
        ShopDeliveryPo shopDeliveryPo = shopDeliveryRepository.findOne(shopDeliveryId);
        if (shopDeliveryPo == null) {
            throw new CommonException("收货地址不存在");
        }
        return shopDeliveryPo;
    }

}
