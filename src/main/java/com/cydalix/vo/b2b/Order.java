/*
 * Carries one order as public fields: its code, the buyer and shop ids, lifecycle times, status
 * codes, money totals, recipient and depot details, delivery numbers and its list of OrderItem
 * lines. The times are plain strings, so callers must parse them before comparing or doing date
 * arithmetic. The four money totals start at 0 rather than null, while the other numbers stay null
 * until set. toString is the only method.
 */
package com.cydalix.vo.b2b;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class Order {
    public Long id;
    /**
     * 订单编码
     */
    public String orderCode;
    /**
     * 下单人
     */
    public Long buyerId;
    /**
     * 下单商家id
     */
    public Long shopId;
    /**
     * 下单时间
     */
    public String createTime;
    /**
     * 支付限制时间
     */
    public String payLimitTime;
    /**
     * 订单被接单时间
     */
    public String acceptTime;
    /**
     * 订单完成时间
     */
    public String finishTime;
    /**
     * 订单主状态：1.待支付 2.待接单 3.已接单、4.已完成  5.已取消
     */
    public Integer status;
    /**
     * 退款状态 2.待退款 3.已退款 4.不退款
     */
    public Integer refundStatus;

    /**
     * 状态详情
     */
    public String statusDesc;

    /**
     * 状态提示Msg
     */
    public String statusMsg;
    /**
     * 支付状态：0未支付、1已支付
     */
    public Integer payStatus;
    /**
     * 支付方式
     */
    public Integer paymentType;
    /**
     * 应付总金额
     */
    public Integer orderAmount = 0;
    /**
     * 免单金额
     */
    public Integer freeAmount = 0;
    /**
     * 代金券抵扣金额
     */
    public Integer voucherOffsetAmount = 0;
    /**
     * 实际总支付金额
     */
    public Integer payAmount = 0;
    /**
     * 标题
     */
    public String subject;
    /**
     * 详情
     */
    public String detail;
    /**
     * 处理人名称
     */
    public String acceptAdmin;

    /**
     * 类型：默认1普通，2.0元拍
     */
    public Integer type;

    /**
     * 【暂定用于0元拍】标题
     */
    public String title;

    /**
     * 【暂定用于0元拍】数量
     */
    public Integer amount;

    /**
     * 【暂定用于0元拍】描述
     */
    public String description;

    /**
     * 【暂定用于0元拍】收件人名称
     */
    public String name;

    /**
     * 【暂定用于0元拍】收件人电话
     */
    public String mobile;

    /**
     * 【暂定用于0元拍】收件人地址
     */
    public String address;

    /**
     * 【暂定用于0元拍】仓库名
     */
    public String depotName;

    /**
     * 订单详情项
     */
    public List<OrderItem> items;

    /**
     * ocs订单号
     */
    public String ocsOrderNo;

    /**
     * 配送物流单号
     */
    public String logisticsNo;

    /**
     * 配送员姓名
     */
    public String logisticsName;

    /**
     * Builds the text by Commons Lang reflection, so every field, including ones added later,
     * appears without editing this method; the items list is printed through the list's own
     * toString, which calls toString on each OrderItem.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
