/*
 * Stand-in for the IMS RPC client library (com.chinayanghe.ims.rpc), which no registry serves.
 * Own code: only what this project calls.
 */
package com.chinayanghe.ims.rpc.vo.terminalOrder;

import java.io.Serializable;

/**
 * 终端订单行
 */
public class TerminalOrderTs implements Serializable {

    private String tvbeln;
    private String matnr;
    private String maktx;
    private String groes;
    private String meins;
    private Integer menge;
    private Double unitprice;
    private Integer amout1;
    private Integer amout2;
    private Integer amout3;
    private Integer amout4;
    private Integer tsDelivered;
    private Integer tsSigned;
    private Integer tsSwepted;
    private Integer tsUnsign;

    public String getTvbeln() {
        return tvbeln;
    }

    public void setTvbeln(String tvbeln) {
        this.tvbeln = tvbeln;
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

    public String getGroes() {
        return groes;
    }

    public void setGroes(String groes) {
        this.groes = groes;
    }

    public String getMeins() {
        return meins;
    }

    public void setMeins(String meins) {
        this.meins = meins;
    }

    public Integer getMenge() {
        return menge;
    }

    public void setMenge(Integer menge) {
        this.menge = menge;
    }

    public Double getUnitprice() {
        return unitprice;
    }

    public void setUnitprice(Double unitprice) {
        this.unitprice = unitprice;
    }

    public Integer getAmout1() {
        return amout1;
    }

    public void setAmout1(Integer amout1) {
        this.amout1 = amout1;
    }

    public Integer getAmout2() {
        return amout2;
    }

    public void setAmout2(Integer amout2) {
        this.amout2 = amout2;
    }

    public Integer getAmout3() {
        return amout3;
    }

    public void setAmout3(Integer amout3) {
        this.amout3 = amout3;
    }

    public Integer getAmout4() {
        return amout4;
    }

    public void setAmout4(Integer amout4) {
        this.amout4 = amout4;
    }

    public Integer getTsDelivered() {
        return tsDelivered;
    }

    public void setTsDelivered(Integer tsDelivered) {
        this.tsDelivered = tsDelivered;
    }

    public Integer getTsSigned() {
        return tsSigned;
    }

    public void setTsSigned(Integer tsSigned) {
        this.tsSigned = tsSigned;
    }

    public Integer getTsSwepted() {
        return tsSwepted;
    }

    public void setTsSwepted(Integer tsSwepted) {
        this.tsSwepted = tsSwepted;
    }

    public Integer getTsUnsign() {
        return tsUnsign;
    }

    public void setTsUnsign(Integer tsUnsign) {
        this.tsUnsign = tsUnsign;
    }
}
