/*
 * Manages a product's per-area prices stored in MySQL through Spring Data repositories, plus a
 * custom DAO for list queries. Saving replaces a product's whole set of area prices inside one
 * transaction and can also change the product's own status.
 */
package com.cydalix.service.price;

import org.springframework.transaction.annotation.Transactional;
import com.cydalix.common.po.price.AreaPricePo;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.vo.price.AreaPriceVo;
import com.cydalix.dao.mysql.product.ProductAreaPriceDao;
import com.cydalix.dao.mysql.product.ProductAreaPriceRepository;
import com.cydalix.dao.mysql.product.ProductRepository;
import com.cydalix.security.AuthorityUtil;
import com.cydalix.service.product.ProductService;

import java.util.ArrayList;
import java.util.List;


import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 商品区域价格 <br>
 */
@Service
public class ProductAreaPriceService {

    @Autowired
    private ProductAreaPriceDao productAreaPriceRepositoryImpl;

    @Autowired
    private ProductAreaPriceRepository productAreaPriceRepository;

    @Autowired
    private ProductRepository productRepository;

    @Autowired
    private ProductService productService;

    public List<AreaPriceVo> findProductList(final AreaPriceVo vo) {

        // The empty list is replaced by the DAO result, so the method returns exactly what
        // findAreaPriceList returns.
        List<AreaPriceVo> areaPriceVoList = new ArrayList<>();
        areaPriceVoList = productAreaPriceRepositoryImpl.findAreaPriceList(vo);
        return areaPriceVoList;
    }

    public List<AreaPricePo> findAreaPriceByProductId(final Long productId) {

        List<AreaPricePo> areaPricePos = productAreaPriceRepository.findAreaPriceByProductId(productId);
        return areaPricePos;
    }

    @Transactional
    public void saveProductPrice(final List<AreaPricePo> areaPricePos, final Integer status,
            final Long proId) throws Exception {

        // When status is 1 the product is loaded and its status set to 10 before prices are
        // written; status is unboxed here, so it must not be null.
        if (status==1){
            ProductPo productPo =productService.getProductPo(proId);
            productPo.setStatus(10);
            productService.save(productPo);
        }

        // Every row is stamped with the current login user as both creator and updater.
        for (AreaPricePo areaPricePo : areaPricePos) {
            areaPricePo.setCreateBy(AuthorityUtil.getLoginUsername());
            areaPricePo.setUpdateBy(AuthorityUtil.getLoginUsername());
        }
        // Deleting first and then saving makes the given list replace all existing rows for this
        // product rather than merge with them.
        productAreaPriceRepository.deleteByProductId(proId);
        productAreaPriceRepository.save(areaPricePos);
        List<AreaPricePo> redisPos = areaPricePos;

    }

    public void deleteAllByProId(final Long proId) throws Exception {

        productAreaPriceRepository.deleteByProductId(proId);

    }

    public void updateProductPrice(AreaPricePo areaPricePo) throws Exception {

    }

}
