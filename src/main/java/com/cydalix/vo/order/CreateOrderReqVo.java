/*
 * Holds a create-order request and exposes it through ICreateOrderReqVo, with defaults set at
 * construction for type, free amount, voucher offset, payment type, source and creation time.
 * Setters fill the request fields, and the validation annotations apply only when a validator
 * runs. Many interface getters (ticket, pay status, app id, global params, id, buyer, consignee)
 * always return null here, so callers get no data from them through this class.
 */
package com.cydalix.vo.order;

import com.cydalix.common.model.GlobalParams;
import com.cydalix.common.model.IOrder;
import com.cydalix.common.model.order.ICreateOrderConsigneeReqVo;
import com.cydalix.common.model.order.ICreateOrderReqVo;
import com.cydalix.common.model.order.ICreateOrderTicketReqVo;
import com.cydalix.common.po.order.OrderSource;
import com.cydalix.util.DateTool;

import java.sql.Timestamp;
import java.util.List;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

public class CreateOrderReqVo implements ICreateOrderReqVo {


    protected Long userId;
    
    protected String mobile;
    
    /**
     * There is no setter, so type stays 0 unless a subclass changes this protected field.
     */
    protected Integer type=0;

    /**
     * Hard-coded to false for every instance.
     */
    @Override
    public Boolean isFailed() {
        return false;
    }

    @NotNull(message = "订单总金额不能为空") protected Integer orderAmount;

    private Integer freeAmount = 0;

    @NotNull(message = "减免金额不能为空") private Integer voucherOffsetAmount = 0; //抵用金减免金额

    @Size(max = 255, message = "备注超出长度限制")
    private String description;
    /**
     * voucherTypeId and voucherCount have no setters and can only be assigned by subclasses or the
     * same package.
     */
    protected Long voucherTypeId;
    protected Integer voucherCount;
    @NotNull(message = "用户付款金额不能为空") private Integer payAmount;
    @Size(max = 255, message = "发票抬头超出长度限制") private String ticketTitle;
    private Integer paymentType = IOrder.PaymentType.PAY_ONLINE;
    @NotNull(message = "请至少选择一个商品") private List<CreateOrderItemReqVo> items;
    private Integer source = OrderSource.KA.getValue();
    /**
     * Set when the object is constructed, not when the order is submitted, so a request built
     * early carries the earlier time unless setCreateTime overrides it.
     */
    private Timestamp createTime = DateTool.nowTimestamp();

    @Override
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
    
    public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

    @Override
    public Integer getType() {
        return type;
    }

    @Override
    public Integer getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(Integer orderAmount) {
        this.orderAmount = orderAmount;
    }

    @Override
    public Integer getFreeAmount() {
        return freeAmount;
    }

    public void setFreeAmount(Integer freeAmount) {
        this.freeAmount = freeAmount;
    }

    @Override
    public String getDescription() {
        return description;
    }


    @Override
    public Long getVoucherTypeId() {
        return voucherTypeId;
    }


    /**
     * Turns a null count into 0 so the int return type never unboxes null. With voucherCount unset
     * the result is 0, and with 3 it is 3.
     */
    @Override
    public int getVoucherCount() {
        return voucherCount == null ? 0 : voucherCount;
    }



    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public Integer getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(Integer payAmount) {
        this.payAmount = payAmount;
    }

    @Override
    public String getTicketTitle() {
        return ticketTitle;
    }

    public void setTicketTitle(String ticketTitle) {
        this.ticketTitle = ticketTitle;
    }

    @Override
    public ICreateOrderTicketReqVo getTicket() {
        return null;
    }

    @Override
    public Integer getPayStatus() {
        return null;
    }

    @Override
    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    @Override
    public List<CreateOrderItemReqVo> getItems() {
        return items;
    }

    public void setItems(List<CreateOrderItemReqVo> items) {
        this.items = items;
    }

    @Override
    public Timestamp getCreateTime() {
        return createTime;
    }

    @Override
    public String getAppId() {
        return null;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }


    /**
     * The getter name differs from the field and setter names, but it returns voucherOffsetAmount.
     */
    @Override
    public Integer getVouchOffsetAmount() {
        return voucherOffsetAmount;
    }

    public void setVoucherOffsetAmount(Integer voucherOffsetAmount) {
        this.voucherOffsetAmount = voucherOffsetAmount;
    }

    @Override
    public GlobalParams getGlobalParams() {
        return null;
    }

    /**
     * The argument is discarded, and getGlobalParams returns null whatever is passed.
     */
    public void setGlobalParams(GlobalParams globalParams) {

    }

    @Override
    public Long getId() {
        return null;
    }


    @Override
    public Long getBuyerId() {
        return null;
    }

    @Override
    public ICreateOrderConsigneeReqVo getConsignee() {
        return null;
    }

    @Override
    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public Integer getChannelId() {
        return null;
    }
}
