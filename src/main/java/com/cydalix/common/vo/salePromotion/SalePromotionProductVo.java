/*
 * Describes one product on a promotion page. It has the same display fields as the public ones in
 * ProductListItemVo, here kept private behind accessors, plus the list of promotion types the
 * product takes part in.
 */
package com.cydalix.common.vo.salePromotion;

import com.cydalix.common.vo.product.SalePromotionTypeVo;
import java.util.List;

/**
 * 促销活动页上的商品及其参与的促销
 */
public class SalePromotionProductVo {

    private Long id;

    private String name;

    private String logo;

    /**
     * Prices are boxed Integers, and no unit is stated for them.
     */
    private Integer salesPrice;

    private Integer suggestPrice;

    private String tags;

    /**
     * Null until setSalePromotions is called. The list is stored as given, so later changes to the
     * caller's list show up here, and duplicates are kept.
     */
    private List<SalePromotionTypeVo> salePromotions;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public Integer getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(Integer salesPrice) {
        this.salesPrice = salesPrice;
    }

    public Integer getSuggestPrice() {
        return suggestPrice;
    }

    public void setSuggestPrice(Integer suggestPrice) {
        this.suggestPrice = suggestPrice;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public List<SalePromotionTypeVo> getSalePromotions() {
        return salePromotions;
    }

    public void setSalePromotions(List<SalePromotionTypeVo> salePromotions) {
        this.salePromotions = salePromotions;
    }

}
