/*
 * Persists one price message in mns_price, adding a product centerId and a price area to the
 * fields of AbstractMnsPo.
 */
package com.cydalix.common.po.mns;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * OMS价格消息, centerId取自matnr, area为价格区域.
 */
@Entity
@Table(name = "mns_price")
public class MnsPricePo extends AbstractMnsPo {

    private String centerId;

    /**
     * Kept as free text; no set of area values is checked here.
     */
    private String area;

    public String getCenterId() {
        return centerId;
    }

    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
