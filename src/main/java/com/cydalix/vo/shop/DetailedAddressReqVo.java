/*
 * Holds a list of DetailedAddressVo for a request. The list is stored as given and returned as
 * given, with no copying or checks.
 */
package com.cydalix.vo.shop;

import com.cydalix.common.vo.shop.DetailedAddressVo;

import java.util.List;

public class DetailedAddressReqVo {
    private List<DetailedAddressVo> detailedAddressVos;

    public List<DetailedAddressVo> getDetailedAddressVos() {
        return detailedAddressVos;
    }

    public void setDetailedAddressVos(List<DetailedAddressVo> detailedAddressVos) {
        this.detailedAddressVos = detailedAddressVos;
    }
}
