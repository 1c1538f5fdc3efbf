/*
 * Manages the rows that link products to depots, and keeps a Redis copy of each row in step with
 * the database. Each method that changes rows passes each changed DepotProductPo to
 * depotProductService.syncDepotProductToRedis, so the cache follows the write within the same
 * call. The class-level transaction wraps each public method. Bulk status updates by company and
 * product go through syncDepotProductDataToRedis, which reloads the touched rows before syncing
 * them. The read method combines repository rows with sale price and available stock taken from
 * other services.
 */
package com.cydalix.service.product;

import com.cydalix.common.po.depot.DepotPo;
import com.cydalix.common.po.product.DepotProductPo;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.product.ProductStatus;
import com.cydalix.common.vo.depot.DepotCompanyStatusVo;
import com.cydalix.common.vo.depot.DepotProductVo;
import com.cydalix.dao.mysql.depot.DepotRepository;
import com.cydalix.dao.mysql.product.DepotProductRepository;
import com.cydalix.dao.mysql.product.ProductRepository;
import com.cydalix.exception.CommonException;
import com.cydalix.service.CommonService;
import com.cydalix.service.DepotService;
import com.cydalix.service.StockService;
import com.cydalix.service.depot.DepotProductService;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.codelogger.utils.ArrayUtils;
import org.codelogger.utils.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.ui.ModelMap;

@Service
@Transactional
public class ProductDepotService extends CommonService {

    @Autowired
    private DepotProductRepository depotProductRepository;

    @Autowired
    private DepotRepository depotRepository;

    @Autowired
    private DepotService depotService;

    @Autowired
    private ProductRepository productRepository;

    @Autowired
    private DepotProductService depotProductService;

    @Autowired
    private StockService stockService;

    /**
     * Adds the comma-separated products in vo to the depot as new off-sale rows, skipping blank
     * entries and products the depot already holds. For example, "3,,7" on a depot that already
     * has product 7 creates only the row for 3. Each new row takes one sale price from the
     * repository for that depot and product, and uses it as depot, cost and sale price. Returns
     * true whenever the method does not throw.
     */
    public boolean saveProductDepot(DepotProductVo vo) {
        List<DepotProductPo> depotProductList = depotService.findByDepotId(vo.getDepotId());
        String[] productIds = vo.getProductIds().split(",");
        List<String> list = new ArrayList<>(Arrays.asList(productIds));
        List<String> tmpList = new ArrayList<>();
        // 过滤掉已经存在的商品id
        for (String productId : list) {
            if (StringUtils.isNotBlank(productId)) {
                boolean flag = false;
                for (DepotProductPo depotProduct : depotProductList) {
                    if (depotProduct.getProduct().getId().toString().equals(productId)) {
                        flag = true;
                    }
                }
                if (!flag) {
                    tmpList.add(productId);
                }
            }
        }
        if (tmpList.size() > 0) {
            for (String productId : tmpList) {
                DepotProductPo po = new DepotProductPo();
                Integer price = depotProductRepository.getSalePriceByDepotAndProductId(vo.getDepotId(), Long.valueOf(
                        productId));
                po.setId(idService.nextId());
                po.setDepot(depotRepository.getOne(vo.getDepotId()));
                po.setDepotPrice(price);
                po.setCostPrice(price);
                po.setSalePrice(price);
                po.setProduct(productRepository.findOne(Long.valueOf(productId)));
                po.setLastUpdateTime(new Timestamp(new Date().getTime()));
                po.setStatus(ProductStatus.OFF_SALE.getValue());
                depotProductRepository.save(po);
                // Each row is synced right after its own save, one row at a time.
                depotProductService.syncDepotProductToRedis(po);
            }
        }
        return true;
    }

    /**
     * Sets the company status on every row that matches the company and product, then refreshes
     * those rows in Redis. Returns the number of rows the update changed; when that is zero, no
     * cache work is done.
     */
    public int updateCompanyStatusByCompanyIdAndProductId(Long companyId, Long productId, Integer companyStatus) {
        int affectedColumns = depotProductRepository.updateCompanyStatusByCompanyIdAndProductId(companyId, productId,
                companyStatus);
        return syncDepotProductDataToRedis(companyId, productId, affectedColumns);
    }

    /**
     * Applies the same update once per product id. Each id must parse as a long, and the
     * affected-row counts are discarded.
     */
    public void updateMultipleProductStatus(ArrayList<String> productIds, Long companyId, Integer companyStatus) {
        for (String productId : productIds) {
            int affectedColumns = depotProductRepository.updateCompanyStatusByCompanyIdAndProductId(companyId, Long.valueOf(productId), companyStatus);
            syncDepotProductDataToRedis(companyId, Long.valueOf(productId), affectedColumns);
        }
    }

    /**
     * When at least one row changed, looks up the ids of the rows for the company and product,
     * loads them and syncs each one to Redis. With zero changes it skips both queries. Returns
     * affectedColumns unchanged so callers can pass it on.
     */
    private int syncDepotProductDataToRedis(Long companyId, Long productId, int affectedColumns) {
        if (affectedColumns > 0) {
            List<Long> depotProductIds =
                    depotProductRepository.findDepotProductIdsByCompanyIdAndProductId(companyId, productId);
            List<DepotProductPo> depotProductPos = depotProductRepository.findAll(depotProductIds);
            for (DepotProductPo depotProductPo : depotProductPos) {
                depotProductService.syncDepotProductToRedis(depotProductPo);
            }
        }
        return affectedColumns;
    }

    /**
     * Lists the company's per-depot status rows for one product and fills each with that depot's
     * sale price and available stock, costing two extra lookups per depot.
     */
    public List<DepotCompanyStatusVo> getDepotCompanyStatusByCompanyIdAndProductId(Long companyId, Long productId) {
        List<DepotCompanyStatusVo> list = depotProductRepository.getDepotCompanyStatusByCompanyIdAndProductId(
                companyId, productId);
        for (DepotCompanyStatusVo vo : list) {
            vo.setSalePrice(depotProductService.findByDepotIdAndProductId(vo.getDepotId(), productId).getSalePrice());
            vo.setRealQuantity(stockService.getAvailableStockQuantity(vo.getDepotId(), productId));
        }
        return list;
    }

    /**
     * Updates by row id first, then reads the row back so the cache receives the stored row rather
     * than an object built locally.
     */
    public void updateCompanyStatus(Long id, Integer companyStatus) {
        depotProductRepository.updateCompanyStatus(id, companyStatus);
        DepotProductPo po = depotProductRepository.findOne(id);
        depotProductService.syncDepotProductToRedis(po);
    }

    /**
     * Sets the company status on each listed row id and syncs it. An empty list returns null
     * instead of a map, and each id must parse as a long. On success returns a map with "data" set
     * to "ok".
     */
    public ModelMap updateSelectStatus(ArrayList<String> productDepotIds, Integer status) throws CommonException {
        if (ArrayUtils.isEmpty(productDepotIds)) {
            return null;
        }
        for (String s : productDepotIds) {
            Long productCompanyId = Long.parseLong(s);
            DepotProductPo po = depotProductRepository.findOne(productCompanyId);
            po.setCompanyStatus(status);
            depotProductRepository.save(po);
            depotProductService.syncDepotProductToRedis(po);
        }
        ModelMap mm = new ModelMap();
        mm.put("data", "ok");
        return mm;
    }
}
