/*
 * Maintains per-depot stock rows for products and keeps each product's shown quantity equal to the
 * sum of its depot rows. Every method that changes a row (add, batch edit, delete, reduce or
 * increase) then calls updateProductStore. That method re-sums the rows through the repository and
 * saves the total on the product. findSumStoreByProductId reads that saved total back rather than
 * summing again. reduceStore picks the row to change by walking from the buying shop's sale area
 * to the stores mapped to that area, and falls back to any row for the product when none is found.
 */
package com.cydalix.service.store.impl;

import com.cydalix.common.po.depot.DepotStoreProductPo;
import com.cydalix.common.po.depot.StoreAreaPo;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.po.product.SaleAreaCityPo;
import com.cydalix.common.ro.product.ProductRo;
import com.cydalix.common.ro.shop.ShopRo;
import com.cydalix.common.vo.store.DepotStoreProductVo;
import com.cydalix.dao.mysql.depot.StoreAreaRepository;
import com.cydalix.dao.mysql.product.SaleAreaCityRepository;
import com.cydalix.dao.mysql.store.DepotStoreProductRepository;
import com.cydalix.exception.CommonException;
import com.cydalix.exception.CommonRuntimeException;
import com.cydalix.security.AuthorityUtil;
import com.cydalix.service.CommonService;
import com.cydalix.service.ShopService;
import com.cydalix.service.product.ProductService;
import com.cydalix.service.store.DepotStoreProductService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DepotStoreProductServiceImpl extends CommonService implements DepotStoreProductService {
    @Autowired
    private DepotStoreProductRepository depotStoreProductRepository;

    @Autowired
    private ProductService productService;

    @Autowired
    private ShopService shopService;

    @Autowired
    private SaleAreaCityRepository areaCityRepository;

    @Autowired
    private StoreAreaRepository storeAreaRepository;

    /**
     * 终端店信息
     * @return
     */
    @Override
    public List<DepotStoreProductVo> findDepotStoreProduct() {
        List<DepotStoreProductVo> list = depotStoreProductRepository.findDepotStoreProduct();
        return list;
    }

    /**
     * 新增一条库存信息
     * @param po
     * @throws CommonException
     */
    @Override
    public void saveStore(DepotStoreProductPo po) throws CommonException {
        List<DepotStoreProductPo> list= depotStoreProductRepository
                .findDepotStoreProductByDepotIdAndProductId(po.getDepotId(),po.getProductId());
        // At most one row per depot and product is allowed here; a second add for the same pair is
        // rejected before anything is written.
        if (CollectionUtils.isNotEmpty(list)) {
            throw new CommonRuntimeException("该商品在该仓库已经有库存，不需要添加");
        }
        // Creator and last editor both start as the logged-in user.
        po.setCreateBy(AuthorityUtil.getLoginUsername());
        po.setUpdateBy(AuthorityUtil.getLoginUsername());
        depotStoreProductRepository.save(po);
        // Runs after the save so the new row is included in the recomputed product total.
        updateProductStore(po.getProductId());
    }

    /**
     * 批量修改库存信息
     * @param values
     * @throws CommonException
     */
    @Override
    @Transactional
    public void updateAllStore(ArrayList<String> values) throws CommonException {
        if(CollectionUtils.isEmpty(values)){
            throw new CommonRuntimeException("没有需要修改的库存!");
        }
        for (String s : values) {
            // Each entry has the form id:stock, e.g. "15:200" sets row 15 to 200. A missing or
            // non-numeric part throws a runtime exception, and because the method is
            // @Transactional the earlier entries of the batch are rolled back too.
            String[] str = s.split(":");
            String updateBy = AuthorityUtil.getLoginUsername();
            depotStoreProductRepository.updateStoreByIdAndStore(Long.parseLong(str[0]),
                    updateBy, Integer.parseInt(str[1]));
            // The row is reloaded only to learn its product, whose total is recomputed after every
            // entry.
            updateProductStore(depotStoreProductRepository.findOne(Long.parseLong(str[0])).getProductId());
        }
    }

    /**
     * 根据库存表id删除
     * @param id
     */
    @Override
    @Transactional
    public void deleteStore(Long id) throws CommonException {
        if(id == null){
            throw new CommonRuntimeException("传入数据有误");
        }
        String updateBy = AuthorityUtil.getLoginUsername();
        depotStoreProductRepository.deleteStoreById(id,updateBy);
        // The row is looked up by id after the delete call to find which product's total to
        // recompute.
        updateProductStore(depotStoreProductRepository.findOne(id).getProductId());
    }

    /**
     * 根据商品id查询总库存
     * @param productId
     * @return
     */
    @Override
    public Integer findSumStoreByProductId(Long productId) {
        ProductRo productRo = productService.findOne(productId);
        // Reads the total stored by updateProductStore; null or non-positive values, e.g. -3, are
        // reported as 0.
        Integer showQuantity = productRo.getShowQuantity();
        return (null != showQuantity && showQuantity > 0) ?showQuantity : 0;
    }

    public void updateProductStore(Long productId) throws CommonException {
        // Sums all depot rows for the product via the repository and overwrites the product's
        // showQuantity with that sum.
        Integer showQuantity = depotStoreProductRepository.findSumStoreByProductId(productId);
        ProductPo po = productService.getProductPo(productId);
        po.setShowQuantity(showQuantity);
        productService.save(po);
    }

    /**
     * 根据产品ID 扣减或增加库存，
     *  获取位置优先级
     *  1、获取 该用户所在的销售区域 （优先级：手动设置》系统自动判断）；
     *  2、通过销售区域ID 从站点与区域对应表中获取 对应站点的ID ；
     *  3、根据站点ID & 产品ID 获取 产品库存；
     *  4、 如果没有获取到库存，则进行第5步。
     *  5、进行全国站点搜索，取第一个站点 ；
     * @param productId
     * @param quantity
     * @param isReduce
     * @param buyId
     */
    @Override
    @Transactional
    public void reduceStore(Long productId,int quantity,boolean isReduce,Long buyId) {
        // 根据id查询店铺
        ShopRo shopRo = shopService.findShopById(buyId);
        // An unknown shop is ignored: no stock changes and no error.
        if (null == shopRo) {
            return;
        }

        // 先获取 该用户所在的销售区域
        String area = shopRo.getSaleAreas();
        // A sale area set on the shop wins; otherwise it is derived from the shop's city.
        if (StringUtils.isBlank(area)) {
            // 获取门店对应的sale区域
            // With neither a sale area nor a city, the area stays blank and the nationwide
            // fallback below is used.
            SaleAreaCityPo areaCityPo = null == shopRo.getCityId() ? null
                    : areaCityRepository.findSaleAreaCityPoByCityId(shopRo.getCityId().intValue());
            if (null != areaCityPo) {
                area = areaCityPo.getSaleAreaId().toString();
            }
        }

        List<DepotStoreProductPo> depotStoreProductPos = null;
        if (!StringUtils.isBlank(area)) {

            // 查询该区域对应的站点
            List<StoreAreaPo> storeAreaPos = storeAreaRepository.findByAreaId(Integer.parseInt(area));
            if (CollectionUtils.isNotEmpty(storeAreaPos)) {
                // Stores are tried in the order returned, and the first one holding any row for
                // this product is used.
                for (StoreAreaPo storeAreaPo : storeAreaPos) {
                    depotStoreProductPos = depotStoreProductRepository.findDepotStoreProductByDepotIdAndProductId(storeAreaPo.getStoreId().longValue(),productId);
                    if (CollectionUtils.isNotEmpty(depotStoreProductPos)) {
                        break;
                    }
                }
            }
        }

        // 未找到数据，从全局进行搜索
        if (CollectionUtils.isEmpty(depotStoreProductPos)) {
            depotStoreProductPos = depotStoreProductRepository.findDepotStoreProductBydProductId(productId);
        }

        // If the product has no rows anywhere, the call changes nothing and does not fail.
        if (CollectionUtils.isNotEmpty(depotStoreProductPos)) {
            if (isReduce) {
                // Only the first matching row is adjusted, by the full quantity.
                depotStoreProductRepository.reduceStore(depotStoreProductPos.get(0).getId(), quantity);
            } else {
                depotStoreProductRepository.incStore(depotStoreProductPos.get(0).getId(), quantity);
            }
            // The checked exception is rethrown as an unchecked one, which also lets this
            // @Transactional method roll back the stock change.
            try {
                updateProductStore(productId);
            } catch (CommonException e) {
                throw new CommonRuntimeException(e.getMessage());
            }
        }
    }
}
