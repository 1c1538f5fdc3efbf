/*
 * Stand-in for the IMS RPC client library (com.chinayanghe.ims.rpc), which no registry serves.
 * Own code: only what this project calls.
 */
package com.chinayanghe.ims.rpc.vo.terminalOrder;

import java.io.Serializable;
import java.util.List;

/**
 * 终端订单
 */
public class TerminalOrderVo implements Serializable {

    private String tvbeln;
    private String address;
    private String tel;
    private String rtperson;
    private String notes;
    private String invoicehd;
    private String dutyPay;
    private String stkunnr;
    private String stname;
    private Integer tdSigned;
    private Integer tdSwepted;
    private Integer tdWarehoused;
    private String rtcode;
    private String rtkunnr;
    private String rtname;
    private String tkunnr;
    private String tname;
    private List<TerminalOrderTs> terminalOrderTsList;

    public String getTvbeln() {
        return tvbeln;
    }

    public void setTvbeln(String tvbeln) {
        this.tvbeln = tvbeln;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getRtperson() {
        return rtperson;
    }

    public void setRtperson(String rtperson) {
        this.rtperson = rtperson;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getInvoicehd() {
        return invoicehd;
    }

    public void setInvoicehd(String invoicehd) {
        this.invoicehd = invoicehd;
    }

    public String getDutyPay() {
        return dutyPay;
    }

    public void setDutyPay(String dutyPay) {
        this.dutyPay = dutyPay;
    }

    public String getStkunnr() {
        return stkunnr;
    }

    public void setStkunnr(String stkunnr) {
        this.stkunnr = stkunnr;
    }

    public String getStname() {
        return stname;
    }

    public void setStname(String stname) {
        this.stname = stname;
    }

    public Integer getTdSigned() {
        return tdSigned;
    }

    public void setTdSigned(Integer tdSigned) {
        this.tdSigned = tdSigned;
    }

    public Integer getTdSwepted() {
        return tdSwepted;
    }

    public void setTdSwepted(Integer tdSwepted) {
        this.tdSwepted = tdSwepted;
    }

    public Integer getTdWarehoused() {
        return tdWarehoused;
    }

    public void setTdWarehoused(Integer tdWarehoused) {
        this.tdWarehoused = tdWarehoused;
    }

    public String getRtcode() {
        return rtcode;
    }

    public void setRtcode(String rtcode) {
        this.rtcode = rtcode;
    }

    public String getRtkunnr() {
        return rtkunnr;
    }

    public void setRtkunnr(String rtkunnr) {
        this.rtkunnr = rtkunnr;
    }

    public String getRtname() {
        return rtname;
    }

    public void setRtname(String rtname) {
        this.rtname = rtname;
    }

    public String getTkunnr() {
        return tkunnr;
    }

    public void setTkunnr(String tkunnr) {
        this.tkunnr = tkunnr;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public List<TerminalOrderTs> getTerminalOrderTsList() {
        return terminalOrderTsList;
    }

    public void setTerminalOrderTsList(List<TerminalOrderTs> terminalOrderTsList) {
        this.terminalOrderTsList = terminalOrderTsList;
    }
}
