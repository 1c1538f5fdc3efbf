/*
 * Models a customer order as the root of the order entities: a JPA entity in order_info holding
 * amounts, buyer and channel ids, and status codes. It also holds the order's items, payments,
 * consignee, ticket, vouchers, promotion lines, logistics, refund lines and delivery orders. Each
 * is mapped by the child's orderPo field and cascaded with CascadeType.ALL. Besides accessors, it
 * computes the amount to pay. It also answers whether the order can be accepted, rejected,
 * cancelled, timed out, refunded or synced, by matching the numeric status and payStatus against
 * fixed code sets through two shared helpers. Orders sort by creation time, then by id.
 */
package com.cydalix.common.po.order;

import javax.persistence.*;
import com.cydalix.common.po.depot.DepotPo;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;

@Entity
@Table(name = "order_info")
public class OrderPo implements Comparable<OrderPo>, java.io.Serializable {
    /**
     * No generator is declared, so the id must be set before persist. Cascaded children need their
     * own ids too, except promotion items, which use an identity column.
     */
    @Id
    private Long id;
    /**
     * The only field with an explicit column name; the others use the provider's default naming.
     */
    @Column(name = "order_code")
    private String orderCode;
    private Integer type;
    /**
     * Stored through the converter nested in OrderSource, which maps the value to and from its
     * column form on every read and write.
     */
    @Convert(converter = OrderSource.Converter.class)
    private OrderSource source;
    private Timestamp createTime;
    /**
     * calcPayAmount combines these whole-number amounts. payAmount itself is a stored field, and
     * calcPayAmount does not update it.
     */
    private Integer orderAmount;
    private Integer freeAmount;
    private Integer payAmount;
    private Integer voucherOffsetAmount;
    /**
     * Unlike the other amounts, this one is a BigDecimal, and it takes no part in calcPayAmount.
     */
    private BigDecimal advancePayAmount;
    private Long buyerId;
    private Long shopId;
    private Integer channelId;
    private Long channelUserId;
    private String dealerCode;
    private String dealerName;
    private String subCompanyCode;
    private String subCompanyName;
    private String description;
    private String sellerNote;
    private String subject;
    private String detail;
    private Integer paymentType;
    private Integer payStatus;
    /**
     * status and payStatus drive the state checks below. Both are boxed, and each check handles a
     * null value in its own way.
     */
    private Integer status;
    private String statusMsg;
    private String statusDesc;
    /**
     * Read only by isCanApplyRefund, where null passes just like a value below 10.
     */
    private Integer refundStatus;
    private Integer deliveryStatus;
    /**
     * The deadline used by isPayTimeout. If it is null, the order never times out.
     */
    private Timestamp payLimitTime;
    private Timestamp acceptTime;
    private String acceptAdmin;
    private Long nuomiId;
    private Long nuomiBuyerId;
    private Integer nuomiStatus;
    private Integer tdBoxSwepted;
    private Integer sendNum;
    private Integer signNum;
    private Integer boxSignedNum;
    private Integer boxNum;
    private Long oldId;
    /**
     * Two independent links to DepotPo, one for pricing and one for delivery, each with its own
     * foreign key column.
     */
    @ManyToOne
    private DepotPo priceDepot;
    @ManyToOne
    private DepotPo deliveryDepot;
    /**
     * Each collection below is the inverse (mappedBy) side of a child's orderPo field. Saving,
     * merging or deleting this order cascades to the children, but the link columns come only from
     * each child's orderPo, so set it on every child you add.
     */
    @OneToMany(mappedBy = "orderPo", cascade = CascadeType.ALL)
    private List<OrderItemPo> items;
    @OneToMany(mappedBy = "orderPo", cascade = CascadeType.ALL)
    private List<OrderPaymentPo> payments;
    @OneToOne(mappedBy = "orderPo", cascade = CascadeType.ALL)
    private OrderConsigneePo consignee;
    @OneToOne(mappedBy = "orderPo", cascade = CascadeType.ALL)
    private OrderTicketPo ticket;
    @OneToMany(mappedBy = "orderPo", cascade = CascadeType.ALL)
    private List<OrderVoucherPo> vouchers;
    @OneToMany(mappedBy = "orderPo", cascade = CascadeType.ALL)
    private List<OrderSalePromotionItemPo> promotionItems;
    @OneToMany(mappedBy = "orderPo", cascade = CascadeType.ALL)
    private List<OrderLogisticsPo> logisticses;
    @OneToMany(mappedBy = "orderPo", cascade = CascadeType.ALL)
    private List<OrderRefundItemPo> orderRefundItems;
    @OneToMany(mappedBy = "orderPo", cascade = CascadeType.ALL)
    private List<DeliveryOrderPo> deliveryOrderPos;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public OrderSource getSource() {
        return source;
    }

    public void setSource(OrderSource source) {
        this.source = source;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public Integer getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(Integer orderAmount) {
        this.orderAmount = orderAmount;
    }

    public Integer getFreeAmount() {
        return freeAmount;
    }

    public void setFreeAmount(Integer freeAmount) {
        this.freeAmount = freeAmount;
    }

    public Integer getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(Integer payAmount) {
        this.payAmount = payAmount;
    }

    public Integer getVoucherOffsetAmount() {
        return voucherOffsetAmount;
    }

    public void setVoucherOffsetAmount(Integer voucherOffsetAmount) {
        this.voucherOffsetAmount = voucherOffsetAmount;
    }

    public BigDecimal getAdvancePayAmount() {
        return advancePayAmount;
    }

    public void setAdvancePayAmount(BigDecimal advancePayAmount) {
        this.advancePayAmount = advancePayAmount;
    }

    public Long getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(Long buyerId) {
        this.buyerId = buyerId;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public Integer getChannelId() {
        return channelId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public Long getChannelUserId() {
        return channelUserId;
    }

    public void setChannelUserId(Long channelUserId) {
        this.channelUserId = channelUserId;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getSubCompanyCode() {
        return subCompanyCode;
    }

    public void setSubCompanyCode(String subCompanyCode) {
        this.subCompanyCode = subCompanyCode;
    }

    public String getSubCompanyName() {
        return subCompanyName;
    }

    public void setSubCompanyName(String subCompanyName) {
        this.subCompanyName = subCompanyName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSellerNote() {
        return sellerNote;
    }

    public void setSellerNote(String sellerNote) {
        this.sellerNote = sellerNote;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public Integer getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(Integer refundStatus) {
        this.refundStatus = refundStatus;
    }

    public Integer getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(Integer deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public Timestamp getPayLimitTime() {
        return payLimitTime;
    }

    public void setPayLimitTime(Timestamp payLimitTime) {
        this.payLimitTime = payLimitTime;
    }

    public Timestamp getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(Timestamp acceptTime) {
        this.acceptTime = acceptTime;
    }

    public String getAcceptAdmin() {
        return acceptAdmin;
    }

    public void setAcceptAdmin(String acceptAdmin) {
        this.acceptAdmin = acceptAdmin;
    }

    public Long getNuomiId() {
        return nuomiId;
    }

    public void setNuomiId(Long nuomiId) {
        this.nuomiId = nuomiId;
    }

    public Long getNuomiBuyerId() {
        return nuomiBuyerId;
    }

    public void setNuomiBuyerId(Long nuomiBuyerId) {
        this.nuomiBuyerId = nuomiBuyerId;
    }

    public Integer getNuomiStatus() {
        return nuomiStatus;
    }

    public void setNuomiStatus(Integer nuomiStatus) {
        this.nuomiStatus = nuomiStatus;
    }

    public Integer getTdBoxSwepted() {
        return tdBoxSwepted;
    }

    public void setTdBoxSwepted(Integer tdBoxSwepted) {
        this.tdBoxSwepted = tdBoxSwepted;
    }

    public Integer getSendNum() {
        return sendNum;
    }

    public void setSendNum(Integer sendNum) {
        this.sendNum = sendNum;
    }

    public Integer getSignNum() {
        return signNum;
    }

    public void setSignNum(Integer signNum) {
        this.signNum = signNum;
    }

    public Integer getBoxSignedNum() {
        return boxSignedNum;
    }

    public void setBoxSignedNum(Integer boxSignedNum) {
        this.boxSignedNum = boxSignedNum;
    }

    public Integer getBoxNum() {
        return boxNum;
    }

    public void setBoxNum(Integer boxNum) {
        this.boxNum = boxNum;
    }

    public Long getOldId() {
        return oldId;
    }

    public void setOldId(Long oldId) {
        this.oldId = oldId;
    }

    public DepotPo getPriceDepot() {
        return priceDepot;
    }

    public void setPriceDepot(DepotPo priceDepot) {
        this.priceDepot = priceDepot;
    }

    public DepotPo getDeliveryDepot() {
        return deliveryDepot;
    }

    public void setDeliveryDepot(DepotPo deliveryDepot) {
        this.deliveryDepot = deliveryDepot;
    }

    public List<OrderItemPo> getItems() {
        return items;
    }

    public void setItems(List<OrderItemPo> items) {
        this.items = items;
    }

    public List<OrderPaymentPo> getPayments() {
        return payments;
    }

    public void setPayments(List<OrderPaymentPo> payments) {
        this.payments = payments;
    }

    public OrderConsigneePo getConsignee() {
        return consignee;
    }

    public void setConsignee(OrderConsigneePo consignee) {
        this.consignee = consignee;
    }

    public OrderTicketPo getTicket() {
        return ticket;
    }

    public void setTicket(OrderTicketPo ticket) {
        this.ticket = ticket;
    }

    public List<OrderVoucherPo> getVouchers() {
        return vouchers;
    }

    public void setVouchers(List<OrderVoucherPo> vouchers) {
        this.vouchers = vouchers;
    }

    public List<OrderSalePromotionItemPo> getPromotionItems() {
        return promotionItems;
    }

    public void setPromotionItems(List<OrderSalePromotionItemPo> promotionItems) {
        this.promotionItems = promotionItems;
    }

    public List<OrderLogisticsPo> getLogisticses() {
        return logisticses;
    }

    public void setLogisticses(List<OrderLogisticsPo> logisticses) {
        this.logisticses = logisticses;
    }

    public List<OrderRefundItemPo> getOrderRefundItems() {
        return orderRefundItems;
    }

    public void setOrderRefundItems(List<OrderRefundItemPo> orderRefundItems) {
        this.orderRefundItems = orderRefundItems;
    }

    public List<DeliveryOrderPo> getDeliveryOrderPos() {
        return deliveryOrderPos;
    }

    public void setDeliveryOrderPos(List<DeliveryOrderPo> deliveryOrderPos) {
        this.deliveryOrderPos = deliveryOrderPos;
    }

    /**
     * Treats a null amount as 0 so the arithmetic in calcPayAmount never unboxes null.
     */
    private static int value(Integer i) {
        return i == null ? 0 : i;
    }

    /**
     * 应付金额 = 订单金额 - 优惠金额 - 优惠券抵扣金额.
     */
    public int calcPayAmount() {
        // The result is clamped at 0. Example: order 1000, free 200 and voucher 900 gives 1000 -
        // 200 - 900 = -100, which is returned as 0. With a null voucher, the same order gives 800.
        return Math.max(0, value(orderAmount) - value(freeAmount) - value(voucherOffsetAmount));
    }

    /**
     * Returns null both when payments is null and when it is empty. The first element follows the
     * list's loaded order, since the mapping declares no ordering.
     */
    public OrderPaymentPo getFirstOrderPaymentPo() {
        return payments == null || payments.isEmpty() ? null : payments.get(0);
    }

    /**
     * Shared by the state checks: it is false when status is null, otherwise true if status equals
     * any given code. The null guard must stay before the loop, because status == v unboxes
     * status.
     */
    private boolean isStatus(int... values) {
        if (status == null) {
            return false;
        }
        for (int v : values) {
            if (status == v) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches payStatus the same way isStatus matches status, and a null payStatus never matches.
     */
    private boolean isPayStatus(int... values) {
        if (payStatus == null) {
            return false;
        }
        for (int v : values) {
            if (payStatus == v) {
                return true;
            }
        }
        return false;
    }

    /** 待审核(10/20)且已付款、免付或货到付款. */
    public boolean isAcceptable() {
        // Both code sets must match, so a null status or a null payStatus makes this false.
        return isStatus(10, 20) && isPayStatus(20, 30, 100);
    }

    /**
     * Uses the same status codes as isAcceptable but ignores payStatus, so an order can be
     * rejectable without being acceptable.
     */
    public boolean isRejectable() {
        return isStatus(10, 20);
    }

    /** 买家取消: 未接单且未在线付款. */
    public boolean isCancelable() {
        // Because of the negation, a null payStatus counts as cancelable. Pay codes 20 and 30
        // leave an order both cancelable and acceptable.
        return isStatus(10, 20) && !isPayStatus(100);
    }

    /** 管理员取消: 未取消、未拒绝、未完成. */
    public boolean isManageCancelable() {
        // The explicit null check is needed because isStatus returns false on null, so without it
        // a null status would pass the negation.
        return status != null && !isStatus(1, 5, 100);
    }

    /** 未付款(或付款中)且已过支付期限. */
    public boolean isPayTimeout() {
        // False when payLimitTime is null. The comparison is strict, so a clock exactly equal to
        // the limit is not yet a timeout.
        return isStatus(10, 20) && isPayStatus(1, 40) && payLimitTime != null
                && System.currentTimeMillis() > payLimitTime.getTime();
    }

    /** 已接单或已签收, 且没有进行中的售后. */
    public boolean isCanApplyRefund() {
        // Example: status 40 with refundStatus 5 or 15 gives true, while refundStatus 12 or 20
        // gives false. A null status gives false whatever the refund state.
        return isStatus(20, 40, 50, 100) && (refundStatus == null || refundStatus < 10 || refundStatus == 15);
    }

    /** 已付款、免付或货到付款, 且未取消/拒绝. */
    public boolean isCanSyncOms() {
        // A null status passes the !isStatus(1, 5) part, so a paid order with no status still
        // qualifies.
        return isPayStatus(20, 30, 100) && !isStatus(1, 5);
    }

    /**
     * Reads only scalar fields, so building the string never touches an association.
     */
    public String debugInfo() {
        return "OrderPo{id=" + id + ", orderCode=" + orderCode + ", type=" + type + ", status=" + status
                + ", payStatus=" + payStatus + ", paymentType=" + paymentType + ", refundStatus=" + refundStatus
                + ", payLimitTime=" + payLimitTime + "}";
    }

    /** 按下单时间先后排序. */
    @Override
    public int compareTo(OrderPo o) {
        // A null createTime sorts as time 0, ahead of any later timestamp. Ties are broken by id,
        // with a null id as 0; for example, two orders created at the same instant with ids 5 and
        // 7 put 5 first. o must not be null.
        long t1 = createTime == null ? 0L : createTime.getTime();
        long t2 = o.createTime == null ? 0L : o.createTime.getTime();
        int c = Long.compare(t1, t2);
        return c != 0 ? c : Long.compare(id == null ? 0L : id, o.id == null ? 0L : o.id);
    }

    @Override
    public String toString() {
        // Delegates to debugInfo, so logging an order prints the same short summary.
        return debugInfo();
    }
}
