/*
 * Stores, per order id, a request id, message id and message body MD5 next to a success time, in
 * oms_order_log.
 */
package com.cydalix.common.po.order;

import javax.persistence.*;
import java.sql.Timestamp;

@Entity
@Table(name = "oms_order_log")
public class OMSOrderLogPo {
    /**
     * Assigned id, so there is one row per id; a second persist with the same id clashes with the
     * primary key.
     */
    @Id
    private Long id;
    private String requestId;
    private String messageId;
    /**
     * Held as text; nothing here computes or checks the digest.
     */
    private String messageBodyMd5;
    private Timestamp successTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageBodyMd5() {
        return messageBodyMd5;
    }

    public void setMessageBodyMd5(String messageBodyMd5) {
        this.messageBodyMd5 = messageBodyMd5;
    }

    public Timestamp getSuccessTime() {
        return successTime;
    }

    public void setSuccessTime(Timestamp successTime) {
        this.successTime = successTime;
    }

}
