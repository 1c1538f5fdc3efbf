/*
 * Wraps a depot product with a stock figure, a price record and an optional limit price, and
 * copies them into the product when asked. The constructor only stores the four values.
 * getDepotProductRoAndFillStockAndSalePrice then writes them into the held DepotProductRo.
 */
package com.cydalix.vo.product;

import com.cydalix.common.ro.price.PriceRo;
import com.cydalix.common.ro.product.DepotProductRo;

public class DepotProductRoWithStockAndPrices {
    private DepotProductRo depotProductRo;
    private Integer stock;
    private Integer limitPrice;
    private PriceRo priceRo;

    public DepotProductRoWithStockAndPrices(DepotProductRo depotProductRo, Integer stock, PriceRo priceRo,
                                            Integer limitPrice) {
        this.depotProductRo = depotProductRo;
        this.stock = stock;
        this.limitPrice = limitPrice;
        this.priceRo = priceRo;
    }

    /**
     * Changes the held DepotProductRo in place and returns that same object, or null if none was
     * given. Calling it again writes the same values again. Note that the constructor takes
     * priceRo before limitPrice.
     */
    public DepotProductRo getDepotProductRoAndFillStockAndSalePrice() {
        if (this.depotProductRo != null) {
            this.depotProductRo.setShowQuantity(this.stock);
            if(this.priceRo != null){
                this.depotProductRo.setDepotPrice(this.priceRo.getPrice());
                // When the price record has no cost price, the cost price falls back to its price.
                this.depotProductRo.setCostPrice(this.priceRo.getCostPrice()!=null ?this.priceRo.getCostPrice():this.priceRo.getPrice());
                this.depotProductRo.setSalePrice(this.priceRo.getPrice());
            }
            // A non-null limit price replaces any sale price set from priceRo, even when priceRo
            // is null.
            if (limitPrice != null) {
                this.depotProductRo.setSalePrice(limitPrice);
            }
            // Both prices are derived from the final sale price, and the int cast truncates. For a
            // sale price of 100, market is 120 and suggest is 150. For 99, market is 118 (from
            // 118.8) and suggest is 148 (from 148.5).
            this.depotProductRo.setMarketPrice((int) (this.depotProductRo.getSalePrice() * 1.2));
            this.depotProductRo.setSuggestPrice((int) (this.depotProductRo.getSalePrice() * 1.5));
        }
        return this.depotProductRo;
    }

    public DepotProductRo getDepotProductRo() {
        return depotProductRo;
    }

    public Integer getStock() {
        return stock;
    }
}
