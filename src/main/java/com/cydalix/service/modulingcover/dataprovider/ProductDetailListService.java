/*
 * Registers itself at startup in the BeanDiscoverer registry under a fixed identity. On execute it
 * turns a list of string product ids into cover program items. Each id is parsed to a Long, and
 * the products are fetched in one ProductService call. Each product becomes a ProgramItem with its
 * name as text, an empty image URL and a detail link from ProgramLinkGenerator, and the items are
 * returned inside a CoverTemplateData.
 */
package com.cydalix.service.modulingcover.dataprovider;

import com.cydalix.common.ro.product.ProductRo;
import com.cydalix.service.modulingcover.helper.BeanDiscoverer;
import com.cydalix.service.modulingcover.helper.MethodExecutable;
import com.cydalix.service.modulingcover.helper.MethodExecutorMethodParam;
import com.cydalix.service.modulingcover.helper.ProgramLinkGenerator;
import com.cydalix.service.product.ProductService;
import com.cydalix.vo.cover.CoverProductItemVO;
import com.cydalix.vo.cover.CoverTemplateData;
import com.cydalix.vo.cover.ProgramItem;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.codelogger.utils.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProductDetailListService implements MethodExecutable {

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private ProductService productService;

    @PostConstruct
    public void setup() {
        // Runs once after injection; if another bean already registered the same identity,
        // BeanDiscoverer.put throws and creation of this bean fails.
        BeanDiscoverer.put(this);
    }

    @Override
    public String getIdentity() {
        // The registry key; callers reach this provider through BeanDiscoverer.getBean with
        // exactly this string.
        return "ProductDetailInfoProvider";
    }

    @Override
    public String getDescription() {
        return "根据商品标识，返回商品详情";
    }


    /**
     * Loads the requested products through ProductService and builds items keyed by product id,
     * then walks the requested ids so the output keeps request order and skips ids with no
     * product.
     */
    @Override
    public CoverTemplateData execute(MethodExecutorMethodParam param) {
        logger.debug("Load product detail list with ids:{}", param.getDataIds());
        CoverTemplateData coverTemplateData = new CoverTemplateData();
        List<String> stringIds = param.getDataIds();
        // With a null or empty id list, setProgramItems is never called, so the returned data
        // carries whatever CoverTemplateData holds by default.
        if (CollectionUtils.isNotEmpty(stringIds)) {
            List<ProgramItem> products = Lists.newArrayList();
            List<Long> productIds = Lists.newArrayList();
            for (String stringId : stringIds) {
                // Long.valueOf throws NumberFormatException for any non-numeric id, which aborts
                // the whole call before any product is loaded.
                productIds.add(Long.valueOf(stringId));
            }
            List<CoverProductItemVO> productItems = Lists.newArrayList();
            for (ProductRo productRo : productService.getProductRoByIds(productIds)) {
                productItems.add(new CoverProductItemVO(productRo.getId(), productRo.getName()));
            }
            Map<Long, ProgramItem> productIdTODetail = Maps.newHashMap();
            for (CoverProductItemVO coverProductItemVO : productItems) {
                ProgramItem programItem = new ProgramItem();
                programItem.setImgUrl("");
                programItem.setText(coverProductItemVO.getName());
                programItem.setLink(ProgramLinkGenerator.generateProductDetailLink(
                        coverProductItemVO.getProductId().toString()));
                // If the service returns the same id twice, the later product replaces the earlier
                // one in this map.
                productIdTODetail.put(coverProductItemVO.getProductId(), programItem);
            }

            // Duplicates in the request are kept. Example: ids ["3","7","3"] with no product 7
            // give [item3, item3], the same ProgramItem object twice.
            for (String productId : stringIds) {
                ProgramItem programItem = productIdTODetail.get(Long.valueOf(productId));
                if (programItem != null) {
                    products.add(programItem);
                }
            }
            coverTemplateData.setProgramItems(products);
        }
        return coverTemplateData;
    }
}
