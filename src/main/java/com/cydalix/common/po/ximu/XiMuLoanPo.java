/*
 * Maps one row of the ximu_loan table through JPA and links it to its order by the order_id
 * column. The row holds what goes into a loan request (agreeCode, client IP, amount in fen,
 * period, charge rate, interest kind) next to what is recorded afterwards (xmListCode, actual pay
 * price, status and timestamps). It holds no logic, so callers set each value before the entity is
 * saved. The one preset value is loanPeriod, which starts at 30 days in a new instance.
 */
package com.cydalix.common.po.ximu;

import com.cydalix.common.po.order.OrderPo;
import com.cydalix.vo.ximu.constants.XiMuLoanStatus;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 徙木贷款记录: 一笔徙木支付的订单对应一条, 提交徙木后记下徙木贷款单号(xmListCode)
 */
@Entity
@Table(name = "ximu_loan")
public class XiMuLoanPo implements Serializable {

    /**
     * Fixed at 1, so Java serialization of this entity does not depend on a class hash the JVM
     * computes.
     */
    private static final long serialVersionUID = 1L;

    @Id
    private Long id;

    private String agreeCode;

    /**
     * ManyToOne lets the schema hold several loan rows per order, so keeping to one record per
     * order is up to the code that inserts rows.
     */
    @ManyToOne
    @JoinColumn(name = "order_id")
    private OrderPo order;

    /**
     * A bare shop id with no JPA relation, so nothing ties it to a shop entity here.
     */
    private Long shopId;

    private String clientIp;

    private XiMuLoanStatus status;

    // 申请金额(分)
    private Integer applyBal;

    // 贷款期限(天), 按LoanType.DAY提交
    private Integer loanPeriod = 30;

    // 费率, 取自徙木可用额度查询
    private String chargeRate;

    // 计息方式
    private String inteCompKind;

    // 徙木贷款单号
    private String xmListCode;

    // 徙木实际支付金额(分)
    private Long xiMuPayPrice;

    /**
     * None of the timestamps is filled by this class, so createTime stays null unless a caller
     * sets it.
     */
    private Timestamp applyTime;

    private Timestamp actionDate;

    private Timestamp createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAgreeCode() {
        return agreeCode;
    }

    public void setAgreeCode(String agreeCode) {
        this.agreeCode = agreeCode;
    }

    public OrderPo getOrder() {
        return order;
    }

    public void setOrder(OrderPo order) {
        this.order = order;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public XiMuLoanStatus getStatus() {
        return status;
    }

    public void setStatus(XiMuLoanStatus status) {
        this.status = status;
    }

    public Integer getApplyBal() {
        return applyBal;
    }

    public void setApplyBal(Integer applyBal) {
        this.applyBal = applyBal;
    }

    /**
     * A fresh instance returns 30 until setLoanPeriod changes it; passing null stores null.
     */
    public Integer getLoanPeriod() {
        return loanPeriod;
    }

    public void setLoanPeriod(Integer loanPeriod) {
        this.loanPeriod = loanPeriod;
    }

    /**
     * The rate is kept as text, so no numeric parsing or rounding happens here.
     */
    public String getChargeRate() {
        return chargeRate;
    }

    public void setChargeRate(String chargeRate) {
        this.chargeRate = chargeRate;
    }

    public String getInteCompKind() {
        return inteCompKind;
    }

    public void setInteCompKind(String inteCompKind) {
        this.inteCompKind = inteCompKind;
    }

    public String getXmListCode() {
        return xmListCode;
    }

    public void setXmListCode(String xmListCode) {
        this.xmListCode = xmListCode;
    }

    /**
     * This is a Long while applyBal is an Integer, although the field comments give both in fen.
     */
    public Long getXiMuPayPrice() {
        return xiMuPayPrice;
    }

    public void setXiMuPayPrice(Long xiMuPayPrice) {
        this.xiMuPayPrice = xiMuPayPrice;
    }

    public Timestamp getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(Timestamp applyTime) {
        this.applyTime = applyTime;
    }

    public Timestamp getActionDate() {
        return actionDate;
    }

    public void setActionDate(Timestamp actionDate) {
        this.actionDate = actionDate;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }
}
