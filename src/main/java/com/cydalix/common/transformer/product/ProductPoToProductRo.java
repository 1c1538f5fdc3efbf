package com.cydalix.common.transformer.product;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.po.product.SaleAreaPo;
import com.cydalix.common.ro.product.ProductRo;
import com.google.common.base.Function;

public class ProductPoToProductRo implements Function<ProductPo, ProductRo> {

    @Override
    public ProductRo apply(ProductPo po) {
        if (po == null) {
            return null;
        }
        ProductRo ro = new ProductRo();
        ro.setId(po.getId());
        ro.setName(po.getName());
        ro.setCenterId(po.getCenterId());
        ro.setStatus(po.getStatus());
        if (po.getCategory() != null) {
            ro.setCategoryId(po.getCategory().getId());
        }
        ro.setCategoryCode(po.getCategoryCode());
        ro.setCategoryName(po.getCategoryName());
        if (po.getBrand() != null) {
            ro.setBrandId(po.getBrand().getId());
        }
        ro.setBrandCode(po.getBrandCode());
        ro.setBrandName(po.getBrandName());
        if (po.getFlavor() != null) {
            ro.setFlavorName(po.getFlavor().getName());
        }
        ro.setLogo(po.getLogo());
        ro.setImages(po.getImages());
        ro.setIntroImages(po.getIntroImages());
        ro.setBrief(po.getBrief());
        ro.setTags(po.getTags());
        ro.setSpecification(po.getSpecification());
        ro.setCountry(po.getCountry());
        ro.setOrigin(po.getOrigin());
        ro.setCraft(po.getCraft());
        ro.setMaterial(po.getMaterial());
        ro.setShelfLife(po.getShelfLife());
        ro.setGrapeVariety(po.getGrapeVariety());
        ro.setInternalProxy(po.getInternalProxy());
        ro.setTaste(po.getTaste());
        ro.setWeakTime(po.getWeakTime());
        ro.setWeight(po.getWeight());
        ro.setNetContent(po.getNetContent());
        ro.setMinQuantity(po.getMinQuantity());
        ro.setSalesPrice(po.getSalesPrice());
        ro.setSuggestedPrice(po.getSuggestedPrice());
        ro.setMarketPrice(po.getMarketPrice());
        ro.setShowQuantity(po.getShowQuantity());
        ro.setVirtualQuantity(po.getVirtualQuantity());
        ro.setRealQuantity(po.getRealQuantity());
        ro.setSalesVolume(po.getSalesVolume());
        ro.setPageView(po.getPageView());
        if (po.getSaleAreas() != null) {
            List<Integer> saleAreaIds = new ArrayList<Integer>();
            for (SaleAreaPo saleAreaPo : po.getSaleAreas()) {
                saleAreaIds.add(saleAreaPo.getId());
            }
            ro.setSaleAreaIds(StringUtils.join(saleAreaIds, ","));
        }
        return ro;
    }
}
