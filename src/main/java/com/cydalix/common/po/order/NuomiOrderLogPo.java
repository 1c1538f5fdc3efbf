/*
 * Stores one row per caller-assigned id, holding a Nuomi status code and the time of success.
 */
package com.cydalix.common.po.order;

import javax.persistence.*;
import java.sql.Timestamp;

@Entity
@Table(name = "nuomi_order_log")
public class NuomiOrderLogPo {
    /**
     * Supplied by the caller; no generator is declared.
     */
    @Id
    private Long id;
    /**
     * An Integer code whose values this class does not define.
     */
    private Integer nuomiStatus;
    private Timestamp successTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getNuomiStatus() {
        return nuomiStatus;
    }

    public void setNuomiStatus(Integer nuomiStatus) {
        this.nuomiStatus = nuomiStatus;
    }

    public Timestamp getSuccessTime() {
        return successTime;
    }

    public void setSuccessTime(Timestamp successTime) {
        this.successTime = successTime;
    }

}
