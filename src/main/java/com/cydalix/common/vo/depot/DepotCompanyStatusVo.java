/*
 * Serializable object for one depot-product entry: its id, the depot id and name, a company
 * status, a sale price and a real quantity. The four-argument constructor fills only the first
 * four fields, leaving salePrice and realQuantity null until setters supply them. Code reading
 * those two must therefore handle null.
 */
package com.cydalix.common.vo.depot;

import java.io.Serializable;

/**
 * 公司的一个商品在某门店的状态: 查询得到门店商品id, 门店与公司状态, 售价与可用库存由服务补上.
 */
public class DepotCompanyStatusVo implements Serializable {

    private Long depotProductId;

    private String depotId;

    private String depotName;

    private Integer companyStatus;

    /**
     * The sale price is an Integer, so it holds whole numbers only; any unit scaling is up to the
     * code that fills it.
     */
    private Integer salePrice;

    private Integer realQuantity;

    public DepotCompanyStatusVo() {
    }

    /**
     * Arguments follow field order. depotId and depotName are both Strings, so swapping them still
     * compiles.
     */
    public DepotCompanyStatusVo(Long depotProductId, String depotId, String depotName, Integer companyStatus) {
        this.depotProductId = depotProductId;
        this.depotId = depotId;
        this.depotName = depotName;
        this.companyStatus = companyStatus;
    }

    public Long getDepotProductId() {
        return depotProductId;
    }

    public void setDepotProductId(Long depotProductId) {
        this.depotProductId = depotProductId;
    }

    public String getDepotId() {
        return depotId;
    }

    public void setDepotId(String depotId) {
        this.depotId = depotId;
    }

    public String getDepotName() {
        return depotName;
    }

    public void setDepotName(String depotName) {
        this.depotName = depotName;
    }

    public Integer getCompanyStatus() {
        return companyStatus;
    }

    public void setCompanyStatus(Integer companyStatus) {
        this.companyStatus = companyStatus;
    }

    public Integer getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(Integer salePrice) {
        this.salePrice = salePrice;
    }

    public Integer getRealQuantity() {
        return realQuantity;
    }

    public void setRealQuantity(Integer realQuantity) {
        this.realQuantity = realQuantity;
    }
}
