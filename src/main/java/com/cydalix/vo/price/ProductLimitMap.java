/*
 * Caches product price and quantity limits by day, kept separately for platform-wide limits and
 * company-specific limits, and each further split by product and depot type. putPriceLimit and
 * putQuantityLimit store a limit under whatever date the caller passes. findPlatformLimit and
 * findCompanyLimit always look up the start of the current day, so a limit is found only if it was
 * stored under that exact start-of-day instant. The nested maps are concurrent and are created
 * lazily under a lock on this object, so loading and reading can happen on different threads.
 */
package com.cydalix.vo.price;

import com.cydalix.common.po.depot.DepotType;
import com.cydalix.common.po.product.ProductLimitLevel;
import com.cydalix.common.po.product.ProductLimitPricePo;
import com.cydalix.common.po.product.ProductLimitQuantityPo;
import com.google.common.collect.Maps;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codelogger.utils.CollectionUtils;
import org.codelogger.utils.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProductLimitMap extends HashMap<Long, ProductLimitMap> {

    private static final Logger logger = LoggerFactory.getLogger(ProductLimitMap.class);

    /**
     * Day, then product id, then depot type value, leading to the platform limit holder.
     */
    private Map<Date, Map<Long, Map<Integer, ProductLimitVo>>> dateToProductIdToDepotTypeToProductLimit =
            Maps.newConcurrentMap();
    /**
     * Day, then product id, then company id, then depot type value, leading to the company limit
     * holder.
     */
    private Map<Date, Map<Long, Map<Long, Map<Integer, ProductLimitVo>>>> dateToProductIdToCompanyIdToDepotTypeProductLimit =
            Maps.newConcurrentMap();

    /**
     * Returns null when nothing is loaded for today, when the product id is null, or when no
     * holder exists for this product and depot type. The holder's time windows are not checked
     * here, so the caller still has to ask the holder for the current limit.
     */
    public ProductLimitVo findPlatformLimit(Long productId, DepotType depotType) {
        Map<Long, Map<Integer, ProductLimitVo>> productIdToDepotTypeToProductLimit =
                dateToProductIdToDepotTypeToProductLimit.get(DateUtils.formatToStartOfDay(new Date()));
        if (productIdToDepotTypeToProductLimit == null || productId == null) {
            return null;
        }
        Map<Integer, ProductLimitVo> depotTypeToProductLimit = productIdToDepotTypeToProductLimit.get(productId);
        if (depotTypeToProductLimit == null) {
            return null;
        }
        ProductLimitVo productLimitVo = depotTypeToProductLimit.get(depotType.getValue());
        if (productLimitVo == null) {
            return null;
        }
        return productLimitVo;
    }

    /**
     * Follows the same path as findPlatformLimit, with a company level between product and depot
     * type, and a null company id also gives null. Company and platform limits for the same
     * product are kept apart, and this method never falls back to the platform one.
     */
    public ProductLimitVo findCompanyLimit(Long productId, Long companyId, DepotType depotType) {
        Map<Long, Map<Long, Map<Integer, ProductLimitVo>>> productIdToCompanyIdToDepotTypeProductLimit =
                dateToProductIdToCompanyIdToDepotTypeProductLimit.get(DateUtils.formatToStartOfDay(new Date()));
        if (productIdToCompanyIdToDepotTypeProductLimit == null || productId == null || companyId == null) {
            return null;
        }
        Map<Long, Map<Integer, ProductLimitVo>> companyIdToDepotTypeProductLimit =
                productIdToCompanyIdToDepotTypeProductLimit.get(productId);
        if (companyIdToDepotTypeProductLimit == null) {
            return null;
        }
        Map<Integer, ProductLimitVo> depotTypeProductLimit = companyIdToDepotTypeProductLimit.get(companyId);
        if (depotTypeProductLimit == null) {
            return null;
        }
        ProductLimitVo productLimitVo = depotTypeProductLimit.get(depotType.getValue());
        if (productLimitVo == null) {
            return null;
        }
        return productLimitVo;
    }

    /**
     * Appends the limit to one holder per listed depot type, so a record that names two depot
     * types is stored twice with the same price and window. Levels other than platform and company
     * store nothing, and so does a null or empty depot-type list. Repeated calls add more records
     * rather than replacing earlier ones, and earlier records take precedence when windows
     * overlap.
     */
    public void putPriceLimit(Date date, ProductLimitPricePo productLimitPricePo) {
        if (productLimitPricePo.getProductLimitLevel() == ProductLimitLevel.LEVEL_PLATFORM) {
            List<DepotType> depotTypes = productLimitPricePo.getLimitDepotType();
            if (CollectionUtils.isNotEmpty(depotTypes)) {
                for (DepotType depotType : depotTypes) {
                    ProductLimitVo productLimitVo =
                            getOrCreateLimitVoForPlatformByDateAndProduct(date, productLimitPricePo.getProduct().getId(),
                                    depotType);
                    productLimitVo.addPriceLimit(productLimitPricePo.getLimitPrice(), productLimitPricePo
                            .getStartTime(), productLimitPricePo.getEndTime());
                }
            }
        } else if (productLimitPricePo.getProductLimitLevel() == ProductLimitLevel.LEVEL_COMPANY) {
            List<DepotType> depotTypes = productLimitPricePo.getLimitDepotType();
            if (CollectionUtils.isNotEmpty(depotTypes)) {
                for (DepotType depotType : depotTypes) {
                    ProductLimitVo productLimitVo =
                            getOrCreateLimitVoForCompanyByDateAndProduct(date, productLimitPricePo.getProduct().getId(),
                                    productLimitPricePo.getCompany().getId(), depotType);
                    productLimitVo.addPriceLimit(productLimitPricePo.getLimitPrice(), productLimitPricePo
                            .getStartTime(), productLimitPricePo.getEndTime());
                }
            }
        }
    }

    /**
     * Works like putPriceLimit but for the maximum quantity, writing to the quantity records of
     * the same holders, so one holder can carry both a price limit and a quantity limit.
     */
    public void putQuantityLimit(Date date, ProductLimitQuantityPo productLimitQuantityPo) {
        if (productLimitQuantityPo.getProductLimitLevel() == ProductLimitLevel.LEVEL_PLATFORM) {
            List<DepotType> depotTypes = productLimitQuantityPo.getLimitDepotType();
            if (CollectionUtils.isNotEmpty(depotTypes)) {
                for (DepotType depotType : depotTypes) {
                    ProductLimitVo limitVo =
                            getOrCreateLimitVoForPlatformByDateAndProduct(date, productLimitQuantityPo.getProduct()
                                    .getId(), depotType);
                    limitVo.addLimitQuantityLimit(productLimitQuantityPo.getMaxQuantity(), productLimitQuantityPo
                            .getStartTime(), productLimitQuantityPo.getEndTime());
                }
            }
        } else if (productLimitQuantityPo.getProductLimitLevel() == ProductLimitLevel.LEVEL_COMPANY) {
            List<DepotType> depotTypes = productLimitQuantityPo.getLimitDepotType();
            if (CollectionUtils.isNotEmpty(depotTypes)) {
                for (DepotType depotType : depotTypes) {
                    ProductLimitVo limitVo =
                            getOrCreateLimitVoForCompanyByDateAndProduct(date, productLimitQuantityPo.getProduct()
                                    .getId(), productLimitQuantityPo.getCompany().getId(), depotType);
                    limitVo.addLimitQuantityLimit(productLimitQuantityPo.getMaxQuantity(), productLimitQuantityPo
                            .getStartTime(), productLimitQuantityPo.getEndTime());
                }
            }
        }
    }

    /**
     * Creates each missing level with a double check. The unlocked read handles the common case
     * where the level exists. The second read inside the lock stops two threads from each creating
     * a map for the same key, since the later put would throw away limits already added to the
     * first map. The maps come from Guava's newConcurrentMap and reject null keys, so a null date
     * or product id throws here.
     */
    private ProductLimitVo getOrCreateLimitVoForPlatformByDateAndProduct(Date date, Long productId, DepotType depotType) {
        Map<Long, Map<Integer, ProductLimitVo>> productToDepotTypeToLimitMap =
                dateToProductIdToDepotTypeToProductLimit.get(date);
        if (productToDepotTypeToLimitMap == null) {
            synchronized (this) {
                productToDepotTypeToLimitMap = dateToProductIdToDepotTypeToProductLimit.get(date);
                if (productToDepotTypeToLimitMap == null) {
                    productToDepotTypeToLimitMap = Maps.newConcurrentMap();
                    dateToProductIdToDepotTypeToProductLimit.put(date, productToDepotTypeToLimitMap);
                }
            }
        }
        Map<Integer, ProductLimitVo> depotTypeToLimitMap = productToDepotTypeToLimitMap.get(productId);
        if (depotTypeToLimitMap == null) {
            synchronized (this) {
                depotTypeToLimitMap = productToDepotTypeToLimitMap.get(productId);
                if (depotTypeToLimitMap == null) {
                    depotTypeToLimitMap = Maps.newConcurrentMap();
                    productToDepotTypeToLimitMap.put(productId, depotTypeToLimitMap);
                }
            }
        }
        // Depot types are keyed by their integer value, the same key that findPlatformLimit uses.
        ProductLimitVo productLimitVo = depotTypeToLimitMap.get(depotType.getValue());
        if (productLimitVo == null) {
            synchronized (this) {
                productLimitVo = depotTypeToLimitMap.get(depotType.getValue());
                if (productLimitVo == null) {
                    productLimitVo = new ProductLimitVo();
                    depotTypeToLimitMap.put(depotType.getValue(), productLimitVo);
                }
            }
        }
        return productLimitVo;
    }

    /**
     * Uses the same lazy double-checked creation as the platform version, with one more level for
     * the company id, which must not be null either.
     */
    private ProductLimitVo getOrCreateLimitVoForCompanyByDateAndProduct(Date date, Long productId, Long companyId,
            DepotType depotType) {
        Map<Long, Map<Long, Map<Integer, ProductLimitVo>>> productIdToCompanyIdToDepotTypeProductLimit =
                dateToProductIdToCompanyIdToDepotTypeProductLimit.get(date);
        if (productIdToCompanyIdToDepotTypeProductLimit == null) {
            synchronized (this) {
                productIdToCompanyIdToDepotTypeProductLimit = dateToProductIdToCompanyIdToDepotTypeProductLimit.get(date);
                if (productIdToCompanyIdToDepotTypeProductLimit == null) {
                    productIdToCompanyIdToDepotTypeProductLimit = Maps.newConcurrentMap();
                    dateToProductIdToCompanyIdToDepotTypeProductLimit.put(date, productIdToCompanyIdToDepotTypeProductLimit);
                }
            }
        }
        Map<Long, Map<Integer, ProductLimitVo>> companyIdToDepotTypeProductLimit =
                productIdToCompanyIdToDepotTypeProductLimit.get(productId);
        if (companyIdToDepotTypeProductLimit == null) {
            synchronized (this) {
                companyIdToDepotTypeProductLimit = productIdToCompanyIdToDepotTypeProductLimit.get(productId);
                if (companyIdToDepotTypeProductLimit == null) {
                    companyIdToDepotTypeProductLimit = Maps.newConcurrentMap();
                    productIdToCompanyIdToDepotTypeProductLimit.put(productId, companyIdToDepotTypeProductLimit);
                }
            }
        }
        Map<Integer, ProductLimitVo> depotTypeToProductLimit =
                companyIdToDepotTypeProductLimit.get(companyId);
        if (depotTypeToProductLimit == null) {
            synchronized (this) {
                depotTypeToProductLimit = companyIdToDepotTypeProductLimit.get(companyId);
                if (depotTypeToProductLimit == null) {
                    depotTypeToProductLimit = Maps.newConcurrentMap();
                    companyIdToDepotTypeProductLimit.put(companyId, depotTypeToProductLimit);
                }
            }
        }
        ProductLimitVo productLimitVo = depotTypeToProductLimit.get(depotType.getValue());
        if (productLimitVo == null) {
            synchronized (this) {
                productLimitVo = depotTypeToProductLimit.get(depotType.getValue());
                if (productLimitVo == null) {
                    productLimitVo = new ProductLimitVo();
                    depotTypeToProductLimit.put(depotType.getValue(), productLimitVo);
                }
            }
        }
        return productLimitVo;
    }
}
