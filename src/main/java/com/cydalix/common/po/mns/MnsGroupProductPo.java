/*
 * Entity for mns_group_product that inherits id, data and createTime from AbstractMnsPo and adds a
 * centerId column, so stored messages can be queried by that key without reading data.
 */
package com.cydalix.common.po.mns;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * OMS组合商品主数据消息, centerId取自消息的bzno.
 */
@Entity
@Table(name = "mns_group_product")
public class MnsGroupProductPo extends AbstractMnsPo {

    private String centerId;

    public String getCenterId() {
        return centerId;
    }

    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }
}
