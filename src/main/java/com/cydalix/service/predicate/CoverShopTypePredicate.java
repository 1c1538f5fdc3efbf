/*
 * Filters covers by shop type: a predicate built for one required shop type id accepts a cover
 * when the cover's shop type id equals that id or when ValueUtils.getValue yields 0 for it, and it
 * rejects null covers.
 */
package com.cydalix.service.predicate;

import com.cydalix.common.ro.cover.CoverRo;
import com.google.common.base.Predicate;

import org.codelogger.utils.ValueUtils;

/**
 * 按店铺类型匹配合适的cover. <br>
 * <p>
 * 店铺类型为空或0的cover适用于所有店铺类型.
 */
public class CoverShopTypePredicate implements Predicate<CoverRo> {

    private Long shopTypeId;

    public CoverShopTypePredicate(final Long shopTypeId) {

        if (shopTypeId == null) {
            throw new IllegalArgumentException("ShopTypeId can not be null.");
        }
        this.shopTypeId = shopTypeId;
    }

    @Override
    public boolean apply(final CoverRo coverRo) {

        return coverRo != null
               && (ValueUtils.getValue(coverRo.getShopTypeId()) == 0 || coverRo.getShopTypeId().equals(this.shopTypeId));
    }
}
