/*
 * Entity for mns_depot that inherits id, data and createTime from AbstractMnsPo and adds one
 * mcuCode column, so rows can be found by that code without parsing data.
 */
package com.cydalix.common.po.mns;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * OMS门店主数据消息, mcuCode取自消息的werks.
 */
@Entity
@Table(name = "mns_depot")
public class MnsDepotPo extends AbstractMnsPo {

    private String mcuCode;

    public String getMcuCode() {
        return mcuCode;
    }

    public void setMcuCode(String mcuCode) {
        this.mcuCode = mcuCode;
    }
}
