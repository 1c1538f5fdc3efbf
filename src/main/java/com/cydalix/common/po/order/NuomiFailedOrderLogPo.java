/*
 * Stores one row per nuomiId with a successTime; the id is supplied by the caller, so persisting
 * the same nuomiId twice clashes with the primary key.
 */
package com.cydalix.common.po.order;

import javax.persistence.*;
import java.sql.Timestamp;

@Entity
@Table(name = "nuomi_failed_order_log")
public class NuomiFailedOrderLogPo {
    @Id
    private Long nuomiId;
    private Timestamp successTime;

    public Long getNuomiId() {
        return nuomiId;
    }

    public void setNuomiId(Long nuomiId) {
        this.nuomiId = nuomiId;
    }

    public Timestamp getSuccessTime() {
        return successTime;
    }

    public void setSuccessTime(Timestamp successTime) {
        this.successTime = successTime;
    }

}
