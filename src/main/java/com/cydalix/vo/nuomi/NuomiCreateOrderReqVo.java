/*
 * Carries a create-order request from the Nuomi channel and exposes it through ICreateOrderReqVo.
 * Required fields carry Bean Validation @NotNull constraints with their own messages. Several
 * fields start with defaults: type 1, not failed, and a creation time of "now". The interface's
 * voucher, source, channel and global-parameter methods return fixed values. The app id comes from
 * the shared Configure.appid value.
 */
package com.cydalix.vo.nuomi;

import com.cydalix.common.model.GlobalParams;
import com.cydalix.common.model.order.ICreateOrderConsigneeReqVo;
import com.cydalix.common.model.order.ICreateOrderReqVo;
import com.cydalix.common.nuomi.Configure;
import com.cydalix.util.DateTool;

import java.sql.Timestamp;
import java.util.List;

import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class NuomiCreateOrderReqVo implements ICreateOrderReqVo {

    /**
     * Copied from Configure.appid once, when this class is initialised. getAppId returns this
     * copy.
     */
    public final static String BAIDU_APP_ID = Configure.appid;

    /**
     * There is no setter for this field, so getType returns this initial 1 unless something writes
     * the field directly.
     */
    private Integer type = 1;

    /**
     * Starts false. setFailed and isFailed below read and write it.
     */
    private Boolean isFailed = false;

    @NotNull(message = "糯米订单Id不能空")
    private Long id;            // 糯米订单Id

    @NotNull(message = "糯米用户Id不能空")
    private Long buyerId;       // 糯米买家Id

    private Long userId;        // 系统用户Id

    @NotNull(message = "创建时间毫秒数不能为空")
    private Timestamp createTime = DateTool.nowTimestamp();        // 订单创建时间

    @NotNull(message = "付款状态不能为空")
    private Integer payStatus;  // 付款状态

    @NotNull(message = "支付方式不能为空")
    private Integer paymentType;// 支付方式

    private String description; // 订单remark

    @NotNull(message = "订单总金额不能为空")
    private Integer orderAmount;// 订单总金额

    @NotNull(message = "支付金额不能为空")
    private Integer payAmount;  // 订单支付金额

    @NotNull(message = "订单优惠金额不能为空")
    private Integer freeAmount; // 订单优惠金额

    @NotNull(message = "物流费用不能为空")
    private Integer deliveryFee;// 物流费用

    private NuomiOrderTicketReqVo ticket;       // 优惠券信息

    @NotNull(message = "收货人信息不能为空")
    private NuomiOrderConsigneeReqVo consignee; // 收货人信息

    @NotNull(message = "订单明细不能为空")
    private List<NuomiCreateOrderItemReqVo> items;      // 订单明细

    /**
     * Optional and unvalidated, unlike the amount and party fields above.
     */
    private Integer cityCode; // 收货城市编号

    @Override
    public Integer getType() {
        return type;
    }

    @Override
    public Long getId() {
        return id;
    }

    /**
     * Named setFailed so the bean property "failed" maps onto the isFailed field.
     */
    public void setFailed(Boolean failed) {
        isFailed = failed;
    }

    @Override
    public Boolean isFailed() {
        return isFailed;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Long getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(Long buyerId) {
        this.buyerId = buyerId;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    @Override
    public Timestamp getCreateTime() {
        return createTime;
    }

    @Override
    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    @Override
    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public Integer getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(Integer orderAmount) {
        this.orderAmount = orderAmount;
    }

    @Override
    public Integer getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(Integer payAmount) {
        this.payAmount = payAmount;
    }

    @Override
    public Integer getFreeAmount() {
        return freeAmount;
    }

    public void setFreeAmount(Integer freeAmount) {
        this.freeAmount = freeAmount;
    }

    public Integer getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(Integer deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    @Override
    public NuomiOrderTicketReqVo getTicket() {
        return ticket;
    }

    public void setTicket(NuomiOrderTicketReqVo ticket) {
        this.ticket = ticket;
    }

    /**
     * Returns the concrete NuomiOrderConsigneeReqVo through the interface type. The setter only
     * accepts the concrete class.
     */
    @Override
    public ICreateOrderConsigneeReqVo getConsignee() {
        return consignee;
    }

    public void setConsignee(NuomiOrderConsigneeReqVo consignee) {
        this.consignee = consignee;
    }

    @Override
    public List<NuomiCreateOrderItemReqVo> getItems() {
        return items;
    }

    public void setItems(List<NuomiCreateOrderItemReqVo> items) {
        this.items = items;
    }

    /**
     * The voucher methods here return fixed values (id null, count 0, title null, offset 0)
     * whatever the ticket field holds.
     */
    @Override
    public Long getVoucherTypeId() {
        return null;
    }

    @Override
    public int getVoucherCount() {
        return 0;
    }

    @Override
    public String getTicketTitle() {
        return null;
    }

    @Override
    public String getAppId() {
        return BAIDU_APP_ID;
    }

    @Override
    public Integer getVouchOffsetAmount() {
        return 0;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public Long getUserId() {
        return userId;
    }

    public void setGlobalParams(GlobalParams globalParams) {

    }

    @Override
    public GlobalParams getGlobalParams() {
        return null;
    }

    @Override
    public Integer getSource() {
        return null;
    }

    public Integer getCityCode() {
        return cityCode;
    }

    public void setCityCode(Integer cityCode) {
        this.cityCode = cityCode;
    }

    @Override
    public String toString() {
        // Renders every declared field, including the nested ticket, consignee and item list,
        // through their own toString methods.
        return ToStringBuilder.reflectionToString(this);
    }

    public Integer getChannelId() {
        return null;
    }
}
