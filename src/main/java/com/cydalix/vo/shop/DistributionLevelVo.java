/*
 * Pairs a list of ScaleReqVo with one ShopReqVo so that both can travel in one request. It only
 * has plain accessors and checks nothing.
 */
package com.cydalix.vo.shop;

import com.cydalix.vo.distribution.ScaleReqVo;

import java.util.List;

public class DistributionLevelVo {
    private List<ScaleReqVo> scaleReqVos;
    private ShopReqVo shopReqVo;

    public List<ScaleReqVo> getScaleReqVos() {
        return scaleReqVos;
    }

    public void setScaleReqVos(List<ScaleReqVo> scaleReqVos) {
        this.scaleReqVos = scaleReqVos;
    }

    public ShopReqVo getShopReqVo() {
        return shopReqVo;
    }

    public void setShopReqVo(ShopReqVo shopReqVo) {
        this.shopReqVo = shopReqVo;
    }
}
