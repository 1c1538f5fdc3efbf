/*
 * Rebuilds the Redis black list of shop ids from the blocked mobiles that the user service
 * returns. It also rewrites voucher types stored with payment type "0" so they carry both Alipay
 * and WeChat, then saves them to Redis and to the database. Both methods are synchronized, so
 * calls to them on one instance run one at a time.
 */
package com.cydalix.service;

import com.cydalix.common.model.IOrder;
import com.cydalix.common.po.shop.ShopPo;
import com.cydalix.common.po.voucher.VoucherTypePo;
import com.cydalix.dao.mysql.voucher.VoucherTypeRepository;
import com.cydalix.dao.redis.shop.ShopRedisDao;
import com.cydalix.dao.redis.voucher.VoucherTypeRedisDao;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class ImportBlackListService {

    private static final Logger logger = LoggerFactory.getLogger(ImportBlackListService.class);

    @Autowired
    private UserService userService;

    @Autowired
    private ShopRedisDao shopRedisDao;

    @Autowired
    private ShopService shopService;

    @Autowired
    private VoucherTypeRepository voucherTypeRepository;

    @Autowired
    private VoucherTypeRedisDao voucherTypeRedisDao;

    /**
     * Each blocked mobile may match several shops, and every matching shop id goes into the list.
     * A mobile with three shops adds three ids, and a mobile with no shop adds none. The whole
     * list then goes to updateBlackList in a single call.
     */
    public synchronized void init() {
        logger.debug("start import black list");

        List<String> mobiles = userService.getBlockList();
        List<String> userIds = new ArrayList<>(mobiles.size());
        // With no blocked mobiles updateBlackList is called with an empty array, so the black list
        // in Redis is refreshed as well.
        if (! CollectionUtils.isEmpty(mobiles)) {
            logger.debug("{} black list will be import", mobiles.size());
            for (String mobile : mobiles) {
                List<ShopPo> shopPos = shopService.findShopByMobile(mobile);
                if (shopPos != null && ! shopPos.isEmpty()) {
                    for (ShopPo shopPo : shopPos) {
                        userIds.add(shopPo.getId().toString());
                    }
                }
            }

            int size = userIds.size();
            // Copies the ids into an array in the same order, because updateBlackList takes a
            // String array.
            String[] userIdsArr = new String[size];
            for (int i = 0; i < userIdsArr.length; i++) {
                userIdsArr[i] = userIds.get(i);
            }
            shopRedisDao.updateBlackList(userIdsArr);
        } else {
            shopRedisDao.updateBlackList(new String[0]);
        }

        logger.debug("import black list is over");
    }

    /**
     * 刷新VoucherType在Redis中缓存的数据
     */
    public synchronized void updateVoucherTypeInRedis() {
        logger.debug("start updateVoucherTypeInRedis");

        // When no rows are found, nothing is written to Redis or to the database.
        List<VoucherTypePo> voucherTypePos = voucherTypeRepository.findByPaymentType(
                "0");
        if (org.codelogger.utils.CollectionUtils.isNotEmpty(voucherTypePos)) {
            logger.debug("updateVoucherTypeInRedis {} data", voucherTypePos.size());
            for (VoucherTypePo voucherTypePo : voucherTypePos) {
                voucherTypePo
                        .setPaymentType(IOrder.PaymentType.ALIPAY + "," + IOrder.PaymentType.WECHAT);
                // Each voucher type is written to Redis inside the loop. The whole list is saved
                // to the repository once, after the loop.
                voucherTypeRedisDao.save(voucherTypePo.voucherTypePo2Ro());
            }
            voucherTypeRepository.save(voucherTypePos);
        }

        logger.debug("updateVoucherTypeInRedis is over");
    }
}
