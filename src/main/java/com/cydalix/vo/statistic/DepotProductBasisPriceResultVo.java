/*
 * Holds a price and a depot count for one province and product, which the header comment calls the
 * average depot price and the number of depots. It is filled either by the four-argument
 * constructor or through the setters.
 */
package com.cydalix.vo.statistic;

/**
 * 某省某商品的平均门店价与门店数
 */
public class DepotProductBasisPriceResultVo {

    private Integer provinceId;
    private Long productId;
    /**
     * Integer, unlike the Long count, so a price beyond the int range cannot be stored here.
     */
    private Integer depotPrice;
    private Long pcount;

    public DepotProductBasisPriceResultVo() {
    }

    public DepotProductBasisPriceResultVo(Integer provinceId, Long productId, Integer depotPrice, Long pcount) {
        this.provinceId = provinceId;
        this.productId = productId;
        this.depotPrice = depotPrice;
        this.pcount = pcount;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Integer getDepotPrice() {
        return depotPrice;
    }

    public void setDepotPrice(Integer depotPrice) {
        this.depotPrice = depotPrice;
    }

    public Long getPcount() {
        return pcount;
    }

    public void setPcount(Long pcount) {
        this.pcount = pcount;
    }
}
