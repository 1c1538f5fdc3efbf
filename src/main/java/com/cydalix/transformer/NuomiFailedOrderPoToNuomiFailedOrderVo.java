/*
 * Builds the view of a failed Nuomi order from its stored row. Bean properties are copied first,
 * then the original create-order request kept as JSON is parsed and copied over them. Finally each
 * request item is enriched with depot product data. The items' product ids are collected by
 * transNuomiCreateOrderItemReqVoToNuomiIds and looked up once in the BAI_DU_NUO_MI depot through
 * DepotProductService. The result is handed to NuomiCreateOrderItemVoToNuomiFailedOrderItemVo.
 */
package com.cydalix.transformer;

import com.cydalix.common.depot.DepotId;
import com.cydalix.common.po.order.NuomiFailedOrderPo;
import com.cydalix.common.po.product.DepotProductPo;
import com.cydalix.common.util.JsonUtil;
import com.cydalix.service.depot.DepotProductService;
import com.cydalix.vo.nuomi.NuomiCreateOrderItemReqVo;
import com.cydalix.vo.nuomi.NuomiCreateOrderReqVo;
import com.cydalix.vo.nuomi.NuomiFailedOrderItemVo;
import com.cydalix.vo.nuomi.NuomiFailedOrderVo;
import com.cydalix.vo.nuomi.NuomiOrderConsigneeReqVo;
import com.google.common.base.Function;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;

/**
 * Trans NuomiFailedOrderPo to NuomiFailedOrderVo
 */

public class NuomiFailedOrderPoToNuomiFailedOrderVo implements Function<NuomiFailedOrderPo,
        NuomiFailedOrderVo>, Serializable {

    /**
     * Optional; when null, items are left out of the vo entirely.
     */
    private DepotProductService depotProductService;

    public NuomiFailedOrderPoToNuomiFailedOrderVo(DepotProductService depotProductService) {
        this.depotProductService = depotProductService;
    }

    @Override
    public NuomiFailedOrderVo apply(NuomiFailedOrderPo po) {
        NuomiFailedOrderVo vo = new NuomiFailedOrderVo();
        BeanUtils.copyProperties(po, vo);
        vo.setFailedType(po.getType());

        if (StringUtils.isNotEmpty(po.getJson())) {
            NuomiCreateOrderReqVo nuomiCreateOrderReqVo = JsonUtil.json2Obj(po.getJson(),
                    NuomiCreateOrderReqVo.class);
            // Copied after the po, so request properties with matching names replace values taken
            // from the stored row.
            BeanUtils.copyProperties(nuomiCreateOrderReqVo, vo);
            NuomiOrderConsigneeReqVo consignee = (NuomiOrderConsigneeReqVo) nuomiCreateOrderReqVo.getConsignee();
            vo.setConsignee(consignee);
            List<NuomiCreateOrderItemReqVo> items = nuomiCreateOrderReqVo.getItems();
            if (depotProductService != null && CollectionUtils.isNotEmpty(items)) {
                //trans
                List<Long> productIds = transNuomiCreateOrderItemReqVoToNuomiIds(items);
                List<DepotProductPo> depotProducts = depotProductService.findByDepotIdAndProductIdIn(DepotId.BAI_DU_NUO_MI.getId(), productIds);

                // Guava's Lists.transform returns a lazy view, so the item function runs again on
                // every access and the vo keeps references to items and depotProducts.
                List<NuomiFailedOrderItemVo> failedOrderItemVos = Lists.transform(items,
                        new NuomiCreateOrderItemVoToNuomiFailedOrderItemVo(depotProducts));
                vo.setItems(failedOrderItemVos);
            }
        }

        return vo;
    }


    /**
     * 取出下单明细中的商品ID
     */
    List<Long> transNuomiCreateOrderItemReqVoToNuomiIds(List<NuomiCreateOrderItemReqVo> vos) {
        // Keeps item order and duplicates, one id per item.
        ArrayList<Long> productIds = Lists.newArrayList();
        for (NuomiCreateOrderItemReqVo vo : vos) {
            productIds.add(vo.getProductId());
        }
        return productIds;
    }
}
