/*
 * Persists one product master data message in mns_product, adding only the product's centerId to
 * the fields of AbstractMnsPo.
 */
package com.cydalix.common.po.mns;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * OMS商品主数据消息, centerId取自消息的matnr.
 */
@Entity
@Table(name = "mns_product")
public class MnsProductPo extends AbstractMnsPo {

    private String centerId;

    public String getCenterId() {
        return centerId;
    }

    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }
}
