/*
 * Promotion event carrying both the stored promotion record and its view object. Both are set in
 * the constructor and each has its own setter. The parent takes only the source, so these two
 * fields make up the whole payload. They are passed independently, so nothing here keeps them
 * consistent with each other.
 */
package com.cydalix.event.salePromotion;

import com.cydalix.common.po.promotion.SalePromotionPo;
import com.cydalix.vo.statistic.SalePromotionVo;

public class CreateSalePromotionEvent extends SalePromotionEvent {

    private SalePromotionPo salePromotionPo;
    private SalePromotionVo salePromotionVo;
    
    public CreateSalePromotionEvent(Object source,SalePromotionPo salePromotionPo,SalePromotionVo salePromotionVo) {
        super(source);
        this.salePromotionPo = salePromotionPo;
        this.salePromotionVo = salePromotionVo;
    }

	public SalePromotionPo getSalePromotionPo() {
		return salePromotionPo;
	}

	public void setSalePromotionPo(SalePromotionPo salePromotionPo) {
		this.salePromotionPo = salePromotionPo;
	}

	public SalePromotionVo getSalePromotionVo() {
		return salePromotionVo;
	}

	public void setSalePromotionVo(SalePromotionVo salePromotionVo) {
		this.salePromotionVo = salePromotionVo;
	}
	
}
