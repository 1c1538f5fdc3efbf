/*
 * Recomputes the market and suggested prices of each product in a ProductEvent from that product's
 * highest depot price, then persists only the products whose stored prices differ. A first loop
 * computes prices over the whole set and collects the changed products. A second loop saves them
 * through ProductService, so no save happens until every price has been computed.
 */
package com.cydalix.listener.product;

import com.cydalix.common.listener.AbstractListener;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.dao.mysql.product.DepotProductRepository;
import com.cydalix.event.product.ProductEvent;
import com.cydalix.exception.CommonException;
import com.cydalix.service.product.ProductService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.codelogger.utils.CollectionUtils;
import org.codelogger.utils.ValueUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Description: 
 * Listen the {@link ProductEvent} event, and update market price and suggest price to product according to the depot's
 * max depot price of product.
 */
public class ProductUpdateSuggestPriceListener extends AbstractListener<ProductEvent> {

    private static Logger logger = LoggerFactory.getLogger(ProductUpdateSuggestPriceListener.class);

    @Autowired
    ProductService productService;
    @Autowired
    DepotProductRepository depotProductRepository;

    @Override
    public void onApplicationEvent(ProductEvent productEvent) {

        Set<ProductPo> productPos = productEvent.getProductPos();
        List<ProductPo> updateProductPos = new ArrayList<ProductPo>();
        if (CollectionUtils.isNotEmpty(productPos)) {
            for (ProductPo productPo : productPos) {
                if (productPo != null) {
                    logger.debug("Update product[{}] market price and suggest price.", productPo.getId());
                    //查找该商品的最高仓库价格
                    Integer maxPrice = ValueUtils.getValue(depotProductRepository.findMaxDepotPrice(productPo.getId()));
                    // 计算该商品的市场价格、建议售价
                    int marketPrice = (int) (maxPrice * 1.25);
                    // The int cast truncates toward zero: a max depot price of 99 gives a market
                    // price of 123 (from 123.75) and a suggested price of 148 (from 148.5), while
                    // 100 gives 125 and 150.
                    int suggestedPrice = (int) (maxPrice * 1.5);
                    // A product whose stored prices already match both computed values is left
                    // out, so an unchanged product triggers no save.
                    if (ValueUtils.getValue(productPo.getMarketPrice()) != marketPrice
                            || ValueUtils.getValue(productPo.getSuggestedPrice()) != suggestedPrice) {
                        productPo.setMarketPrice(marketPrice);
                        productPo.setSuggestedPrice(suggestedPrice);
                        updateProductPos.add(productPo);
                    }
                }
            }
        }

        // 更新计算结果到商品中
        try {
            // The catch sits outside the loop, so a CommonException from one save skips every
            // remaining product and is only logged, not rethrown.
            for (ProductPo productpo : updateProductPos) {
                productService.saveAndNotUpdateDepotProductIndex(productpo);
            }
            logger.info("更新参考价格成功");
        } catch (CommonException e) {
            logger.error("修改参考价格失败", e);
        }

    }

}
