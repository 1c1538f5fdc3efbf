/*
 * Persists one warehouse master data message in mns_warehouse, adding only the warehouse bn to
 * AbstractMnsPo's fields.
 */
package com.cydalix.common.po.mns;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * OMS仓库主数据消息, bn取自消息的werks.
 */
@Entity
@Table(name = "mns_warehouse")
public class MnsWarehousePo extends AbstractMnsPo {

    private String bn;

    public String getBn() {
        return bn;
    }

    public void setBn(String bn) {
        this.bn = bn;
    }
}
