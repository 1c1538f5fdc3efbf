/*
 * Builds Redis key strings for objects whose key joins two ids, grouped by kind in nested holder
 * classes. Depot product keys reuse RoKeyGenerator's "ro:<SimpleName>:" prefix with a
 * depotId@productId id, while the two stock keys are written as literals.
 */
package com.cydalix.common.ro;

import com.cydalix.common.ro.bean.RoKeyGenerator;
import com.cydalix.common.ro.product.DepotProductRo;

/**
 * 不以单个id为键的Redis对象的键
 */
public final class RedisKeyGenerator {

    private RedisKeyGenerator() {
    }

    public static final class DepotProduct {

        private DepotProduct() {
        }

        /** 门店商品的id: 门店id@商品id */
        public static String getDepotProductId(Long productId, String depotId) {
            // The depot id comes first: product 5 in depot "D1" gives "D1@5". A null on either
            // side becomes the text "null".
            return depotId + "@" + productId;
        }

        public static String getDepotProductHashKey(Long productId, String depotId) {
            // For product 5 in depot "D1" this gives "ro:DepotProductRo:D1@5", the same key
            // getHashKey builds for that id.
            return RoKeyGenerator.getHashKey(DepotProductRo.class, getDepotProductId(productId, depotId));
        }
    }

    public static final class Stock {

        private Stock() {
        }

        /** 门店(或仓库)编码@商品编码 的库存对象键 */
        public static String getDepotProductStockHashKey(String code, String centerId) {
            // The argument order decides the key: ("A", "B") gives "ro:DepotProductStockRo:A@B",
            // and swapping the arguments gives a different key.
            return "ro:DepotProductStockRo:" + code + "@" + centerId;
        }

        /** 门店(或仓库)编码@商品编码 的订单占用库存键 */
        public static String getDepotProductBlockStockKey(String code, String centerId) {
            // Uses the same code@centerId suffix as the stock key under a "stock:block:" prefix,
            // so both keys for one pair come from the same two arguments.
            return "stock:block:" + code + "@" + centerId;
        }
    }
}
