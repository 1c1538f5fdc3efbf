/*
 * Holds a product's id, name, quantity sold and sale amount, set once by the four-argument
 * constructor and read only through getters.
 */
package com.cydalix.vo.statistic;

/**
 * 商品销售统计
 */
public class ProductSalesStatisticResultVo {

    private Long productId;
    private String productName;
    /**
     * Long, so quantities past the int range still fit.
     */
    private Long quantity;
    private Long saleAmount;

    /**
     * Leaves every field null, with no way to set them later.
     */
    public ProductSalesStatisticResultVo() {
    }

    public ProductSalesStatisticResultVo(Long productId, String productName, Long quantity, Long saleAmount) {
        this.productId = productId;
        this.productName = productName;
        this.quantity = quantity;
        this.saleAmount = saleAmount;
    }

    public Long getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public Long getQuantity() {
        return quantity;
    }

    public Long getSaleAmount() {
        return saleAmount;
    }
}
