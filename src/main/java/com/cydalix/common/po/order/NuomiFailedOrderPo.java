/*
 * Persists a failed Nuomi order with the buyer's Nuomi id and mobile, the order as JSON text and a
 * message, plus a status and who handled it and when.
 */
package com.cydalix.common.po.order;

import javax.persistence.*;
import java.sql.Timestamp;

@Entity
@Table(name = "nuomi_failed_order")
public class NuomiFailedOrderPo {
    /**
     * Assigned id; no generator is declared.
     */
    @Id
    private Long id;
    private Long nuomiBuyerId;
    private String mobile;
    /**
     * type and status are Integer codes with no meaning fixed here, and both may be null.
     */
    private Integer type;
    private Timestamp createTime;
    @Lob
    private String json;
    private String message;
    private Integer status;
    /**
     * operator and operateTime are separate from createTime, and none of these fields has a
     * default, so the caller sets each one.
     */
    private String operator;
    private Timestamp operateTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getNuomiBuyerId() {
        return nuomiBuyerId;
    }

    public void setNuomiBuyerId(Long nuomiBuyerId) {
        this.nuomiBuyerId = nuomiBuyerId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public Timestamp getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(Timestamp operateTime) {
        this.operateTime = operateTime;
    }

}
