/*
 * Copies data from MySQL into Redis on request, either one data set or all of them: products,
 * depot products, users, shops, orders, price tags and depots. syncData runs the chosen syncs in a
 * fixed order under the instance lock, guarded by a static in-progress flag. Failures are logged
 * and end the run early without being thrown to the caller.
 */
package com.cydalix.service.task;

import com.cydalix.common.po.product.DepotProductPo;
import com.cydalix.service.DepotService;
import com.cydalix.service.ShopService;
import com.cydalix.service.UserService;
import com.cydalix.service.depot.DepotProductService;
import com.cydalix.service.order.OrderService;
import com.cydalix.service.product.ProductService;
import com.cydalix.service.tag.PriceTagService;

import java.util.List;
import java.util.Objects;

import org.codelogger.utils.JudgeUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DataSyncService {

    /**
     * Shared by all instances; set while a sync runs and cleared once the try block completes,
     * including when an exception is caught.
     */
    private static Boolean isProcess = false;

    @Autowired
    ProductService productService;

    @Autowired
    ShopService shopService;

    @Autowired
    UserService userService;

    @Autowired
    DepotService depotService;

    @Autowired
    DepotProductService depotProductService;

    @Autowired
    OrderService orderService;

    @Autowired
    PriceTagService priceTagService;

    /**
     * targets[0] names the data set ("all", "product", "depotProduct", "user", "shop", "order",
     * "priceTag" or "depot"). For depotProduct, targets[1] may be "product" or "depot" and
     * targets[2] an id. For example, {"depotProduct","product","42"} syncs only the depot rows of
     * product 42.
     */
    public synchronized void  syncData(String[] targets){
        if(!isProcess){
        isProcess = true;
        // Page size passed to the paged bulk syncs.
        int pageSize = 10000;
        try {
            // An empty array throws here and is caught below, so nothing is synced.
            String target = targets[0];
            String subTarget = targets.length > 1? targets[1]:null;
            String targetId = targets.length > 2? targets[2]: null;
            logger.debug("sync mysql data to redis begin.");
            if (Objects.equals(target, "all") || Objects.equals(target, "product")) {
                productService.syncAllProductToRedis(pageSize);
            }

            if (Objects.equals(target, "all") || Objects.equals(target, "depotProduct")) {
                // With both a sub-target and an id, only matching rows are synced; an unknown
                // sub-target leaves the list null and syncs nothing. Without them, for example
                // under "all", every depot product is synced.
                if(JudgeUtils.allIsNotNull(subTarget, targetId)){
                    List<DepotProductPo> depotProductPos = null;
                    if(subTarget.equals("product")){
                        depotProductPos = depotProductService.findDepotProductsByProductId(Long.valueOf(targetId));

                    }else if(subTarget.equals("depot")){
                        depotProductPos = depotProductService.findDepotProductsByDepotId(targetId);
                    }

                    if(depotProductPos != null){
                        for(DepotProductPo depotProductPo : depotProductPos){
                            depotProductService.syncDepotProductToRedis(depotProductPo);
                        }
                    }
                }else{
                    depotProductService.syncAllDepotProductFromMysqlToRedis(pageSize);
                }

            }

            if (Objects.equals(target, "all") || Objects.equals(target, "user")) {
                userService.syncAllUserFromMysqlToRedis(pageSize);
            }

            if (Objects.equals(target, "all") || Objects.equals(target, "shop")) {
                shopService.syncAllShopFromMysqlToRedis(pageSize);
            }

            if (Objects.equals(target, "all") || Objects.equals(target, "order")) {
                orderService.syncAllOrdersFromMysqlToRedis(pageSize);
            }

            if (Objects.equals(target, "all") || Objects.equals(target, "priceTag")) {
                priceTagService.syncToRedis();
            }

            if (Objects.equals(target, "all") || Objects.equals(target, "depot")) {
                depotService.syncAllDepotToRedis();
            }

            logger.debug("sync mysql data to redis finished.");
        } catch (Exception e) {
            // Any exception stops the remaining steps and is only logged.
            logger.info("Sync data failed.", e);
        }
        // Cleared outside the try so a caught failure does not block later runs.
        isProcess = false;
        }
    }

    private final static Logger logger = LoggerFactory.getLogger(DataSyncService.class);
}
