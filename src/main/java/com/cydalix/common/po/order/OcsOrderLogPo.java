/*
 * Stores one row per caller-assigned id with the time of success in ocs_order_log; persisting the
 * same id twice clashes with the primary key.
 */
package com.cydalix.common.po.order;

import javax.persistence.*;
import java.sql.Timestamp;

@Entity
@Table(name = "ocs_order_log")
public class OcsOrderLogPo {
    @Id
    private Long id;
    private Timestamp successTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Timestamp getSuccessTime() {
        return successTime;
    }

    public void setSuccessTime(Timestamp successTime) {
        this.successTime = successTime;
    }

}
