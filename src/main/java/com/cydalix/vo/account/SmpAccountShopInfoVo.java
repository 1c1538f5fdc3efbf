/*
 * Carries a shop's delivery addresses and invoice details as vo lists, and converts persistence
 * records into those vos. The two apply methods build and return new lists without touching this
 * object's fields, so a caller converts first and then stores the results through the setters.
 * Both conversions copy field by field and return an empty list for empty input.
 */
package com.cydalix.vo.account;

import com.cydalix.common.po.geo.CityPo;
import com.cydalix.common.po.geo.DistrictPo;
import com.cydalix.common.po.geo.ProvincePo;
import com.cydalix.common.po.shop.ShopDeliveryPo;
import com.cydalix.common.po.shop.ShopInvoicePo;
import com.cydalix.vo.shop.ShopDeliveryVo;
import com.cydalix.vo.shop.ShopInvoiceVo;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

import org.codelogger.utils.CollectionUtils;

/**
 * Desc:创建门店账号 快速创建 免注册快速充值门店信息需求类
 */
public class SmpAccountShopInfoVo implements Serializable{

      /**
       * Package-private fields, reachable from outside only through the getters and setters below;
       * both start null until set.
       */
      List<ShopDeliveryVo> shopDeliveryVoList;
      List<ShopInvoiceVo> shopInvoiceVoList;

    public List<ShopDeliveryVo> getShopDeliveryVoList() {
        return shopDeliveryVoList;
    }

    public void setShopDeliveryVoList(List<ShopDeliveryVo> shopDeliveryVoList) {
        this.shopDeliveryVoList = shopDeliveryVoList;
    }

    public List<ShopInvoiceVo> getShopInvoiceVoList() {
        return shopInvoiceVoList;
    }

    public void setShopInvoiceVoList(List<ShopInvoiceVo> shopInvoiceVoList) {
        this.shopInvoiceVoList = shopInvoiceVoList;
    }

    /**
     * Builds one delivery vo per record, in input order, resolving the province, city and district
     * objects to their names. For example, a record with a province but no city or district yields
     * that province's name and two empty strings.
     */
    public List<ShopDeliveryVo> applyDeliveryVos(List<ShopDeliveryPo> lists){
        List<ShopDeliveryVo> retLists = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(lists)) {
            ProvincePo provincePo = null;
            CityPo cityPo = null;
            DistrictPo districtPo = null;
            for (ShopDeliveryPo po : lists) {
                ShopDeliveryVo vo = new ShopDeliveryVo();

                // All three are reassigned on every pass, so a missing region on one record never
                // inherits the previous record's value.
                provincePo = po.getProvince();
                cityPo     = po.getCity();
                districtPo = po.getDistrict();

                // A missing region gives an empty string rather than null for its name.
                if (provincePo != null) {
                    vo.setProvinceName(provincePo.getName());
                } else {
                    vo.setProvinceName("");
                }
                if (cityPo != null) {
                    vo.setCityName(cityPo.getName());
                } else {
                    vo.setCityName("");
                }

                if (districtPo != null) {
                    vo.setDistrictName(districtPo.getName());
                } else {
                    vo.setDistrictName("");
                }
                vo.setDefaultDetail(po.getDefaultDetail());
                vo.setCreateTime(po.getCreateTime());
                vo.setDeliveryAddress(po.getDeliveryAddress());
                vo.setDeliveryMobile(po.getDeliveryMobile());
                vo.setDeliveryName(po.getDeliveryName());
                retLists.add(vo);

            }

        }
        return retLists;
    }
    /**
     * Copies each invoice record, including its id, into a new vo in input order; an empty input
     * gives an empty list.
     */
    public List<ShopInvoiceVo> applyShopInvoiceVos(List<ShopInvoicePo> lists){
        List<ShopInvoiceVo> retLists = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(lists)) {
            for (ShopInvoicePo po : lists) {
                ShopInvoiceVo vo = new ShopInvoiceVo();
                vo.setCreateTime(po.getCreateTime());
                vo.setDefaultDetail(po.getDefaultDetail());
                vo.setDescription(po.getDescription());
                vo.setTicketCode(po.getTicketCode());
                vo.setTitle(po.getTitle());
                vo.setType(po.getType());
                vo.setId(po.getId());
                retLists.add(vo);
            }

        }
        return retLists;
    }

}
