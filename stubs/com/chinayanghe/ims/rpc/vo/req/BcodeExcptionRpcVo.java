/*
 * Stand-in for the IMS RPC client library (com.chinayanghe.ims.rpc), which no registry serves.
 * Own code: only what this project calls.
 */
package com.chinayanghe.ims.rpc.vo.req;

import java.io.Serializable;
import java.util.Date;

/**
 * 扫码异常的箱码
 */
public class BcodeExcptionRpcVo implements Serializable {

    private String barcode;
    private String matnr;
    private String maktx;
    private String kunnr;
    private String kunnrName;
    private Date rpdat;
    private String ymblnr;
    private String chType;
    private String mess;
    private String point;
    private String orderNo;
    private String customerFlag;
    private String terminalCode;
    private String terminalName;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getMatnr() {
        return matnr;
    }

    public void setMatnr(String matnr) {
        this.matnr = matnr;
    }

    public String getMaktx() {
        return maktx;
    }

    public void setMaktx(String maktx) {
        this.maktx = maktx;
    }

    public String getKunnr() {
        return kunnr;
    }

    public void setKunnr(String kunnr) {
        this.kunnr = kunnr;
    }

    public String getKunnrName() {
        return kunnrName;
    }

    public void setKunnrName(String kunnrName) {
        this.kunnrName = kunnrName;
    }

    public Date getRpdat() {
        return rpdat;
    }

    public void setRpdat(Date rpdat) {
        this.rpdat = rpdat;
    }

    public String getYmblnr() {
        return ymblnr;
    }

    public void setYmblnr(String ymblnr) {
        this.ymblnr = ymblnr;
    }

    public String getChType() {
        return chType;
    }

    public void setChType(String chType) {
        this.chType = chType;
    }

    public String getMess() {
        return mess;
    }

    public void setMess(String mess) {
        this.mess = mess;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCustomerFlag() {
        return customerFlag;
    }

    public void setCustomerFlag(String customerFlag) {
        this.customerFlag = customerFlag;
    }

    public String getTerminalCode() {
        return terminalCode;
    }

    public void setTerminalCode(String terminalCode) {
        this.terminalCode = terminalCode;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }
}
