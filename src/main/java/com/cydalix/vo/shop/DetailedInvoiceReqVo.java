/*
 * Holds a list of DetailedInvoiceVo for a request. The list is stored as given and returned as
 * given, with no copying or checks.
 */
package com.cydalix.vo.shop;

import com.cydalix.common.vo.shop.DetailedInvoiceVo;

import java.util.List;

public class DetailedInvoiceReqVo {
    private List<DetailedInvoiceVo> detailedInvoiceVos;

    public List<DetailedInvoiceVo> getDetailedInvoiceVos() {
        return detailedInvoiceVos;
    }

    public void setDetailedInvoiceVos(List<DetailedInvoiceVo> detailedInvoiceVos) {
        this.detailedInvoiceVos = detailedInvoiceVos;
    }
}
