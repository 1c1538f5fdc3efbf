/*
 * Builds a shop search result from a ShopPo. It copies the basic fields, looks up a rank from the
 * shop's growth value through ScaleRepository, and assembles a slash-separated delivery address. A
 * null shop yields an empty result object.
 */
package com.cydalix.transformer;

import com.cydalix.common.po.distribution.ScalePo;
import com.cydalix.common.po.shop.ShopPo;
import com.cydalix.dao.mysql.distribution.ScaleRepository;
import com.cydalix.vo.shop.SearchShopRespVo;
import com.google.common.base.Function;

import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class ShopPoToSearchShopRespVo implements Function<ShopPo, SearchShopRespVo>, Serializable {

    /**
     * Filled by Spring field injection. apply reads it only when the shop has a growth value.
     */
    @Autowired
    private ScaleRepository scaleRepository;

    @Override
    public SearchShopRespVo apply(final ShopPo po) {
        final SearchShopRespVo vo = new SearchShopRespVo();
        if (po == null) {
            return vo;
        }
        String deliveryAddress = "";
        vo.setId(po.getId());
        vo.setMobile(po.getMobile());
        vo.setName(po.getName());
        vo.setStatus(po.getStatus());
        vo.setShopAddress(po.getShopAddress());
        vo.setShopType(po.getShopType());
        vo.setAuditStatus(po.getDetailAuditStatus());
        // When a city is present, its name replaces the shop address copied just above.
        if(po.getCity() != null){
            vo.setShopAddress(po.getCity().getName());
        }
        //等级信息
        if(po.getGrowthValue() != null){
            // The rank is the scale name of the first matching scale. When no scale matches, it
            // falls back to "VIP1". Without a growth value, no rank is set.
            List<ScalePo> scalePos =  scaleRepository.findScalePoByGrowthValue(po.getGrowthValue());
            if (scalePos.size() < 1){
                vo.setRank("VIP1");
            }else{
                vo.setRank(scalePos.get(0).getScalename());
            }
        }
        //预付款
        if (po.getAdvanceDeposit() != null){
            vo.setAdvanceDeposit(po.getAdvanceDeposit());
        }

        //地址
        if (po.getProvince() != null){
            // Each present region part is followed by '/'. For example, province A, city B, no
            // district and address X give "A/B/X".
            deliveryAddress += po.getProvince().getName()+'/';
        }
        if (po.getCity() != null){
            deliveryAddress +=po.getCity().getName()+'/';
        }
        if (po.getDistrict() != null){
            deliveryAddress += po.getDistrict().getName()+'/';
        }
        if (po.getDeliveryAddress() != null){
            deliveryAddress  += po.getDeliveryAddress();
        }else{
            // Without a delivery address, fixed placeholder text is appended after whatever region
            // parts were added.
            deliveryAddress +="尚无收货地址";
        }
        vo.setDeliveryAddress(deliveryAddress);

        return vo;
    }

}
