/*
 * Turns a sale-promotion gift item into an OMS order line, with its price looked up through
 * PriceService for a fixed area. The line takes the item's center id as bn, plus its name and
 * quantity, and carries price and amount only when a price is found.
 */
package com.cydalix.transformer;

import com.cydalix.common.po.order.OrderSalePromotionItemPo;
import com.cydalix.common.ro.price.PriceRo;
import com.cydalix.service.price.PriceService;
import com.cydalix.vo.oms.OMSOrderItemVo;
import com.google.common.base.Function;

import java.io.Serializable;
import java.math.BigDecimal;

import org.codelogger.utils.ValueUtils;

/**
 * OrderSalePromotionItemPo转换为{@link OMSOrderItemVo}.
 */
public class OrderSalePromotionPoToOMSOrderItemVo implements Function<OrderSalePromotionItemPo, OMSOrderItemVo>,
        Serializable {

    /**
     * 未传areano默认的PA002
     */
    public static final String DEFAULT_AREA_NO = "PA002";
    private String depotId;
    private PriceService priceService;

    public OrderSalePromotionPoToOMSOrderItemVo(String depotId, PriceService priceService) {
        this.depotId = depotId;
        this.priceService = priceService;
    }

    @Override
    public OMSOrderItemVo apply(final OrderSalePromotionItemPo salePromotionPo) {
        if (salePromotionPo == null) {
            return null;
        }
        OMSOrderItemVo omsOrderItemVo = new OMSOrderItemVo();
        omsOrderItemVo.bn = salePromotionPo.getCenterId();
        omsOrderItemVo.name = salePromotionPo.getName();
        omsOrderItemVo.quantity = ValueUtils.getValue(salePromotionPo.getQuantity());
        // Every line built here gets the same fixed gift product type and a zero gPrice, whatever
        // the price lookup returns.
        omsOrderItemVo.productType = "赠品";
        omsOrderItemVo.gPrice = BigDecimal.valueOf(0L);
        // The lookup always uses DEFAULT_AREA_NO. If no record or no price comes back, price stays
        // null, and so does amount.
        PriceRo priceRo = priceService.findByAreaNoAndProductId(DEFAULT_AREA_NO, salePromotionPo.getProductId());
        if (priceRo != null) {
            //价格除以 100
            if (priceRo.getPrice() != null) {
                // The stored price is in hundredths, so 1358 becomes 13.58, rounded to two
                // decimals by the format before it is parsed into BigDecimal.
                omsOrderItemVo.price = new BigDecimal(String.format("%.2f", priceRo.getPrice().intValue() / 100.0));
            }
        }
        // The amount is price times quantity, so 13.58 with quantity 3 gives 40.74. It is only
        // computed when a price was found.
        if (omsOrderItemVo.price != null) {
            omsOrderItemVo.amount = omsOrderItemVo.price.multiply(new BigDecimal(omsOrderItemVo.quantity));
        }
        return omsOrderItemVo;
    }
}
