/*
 * Stand-in for the IMS RPC client library (com.chinayanghe.ims.rpc), which no registry serves.
 * Own code: only what this project calls.
 */
package com.chinayanghe.ims.rpc.vo.req;

import java.io.Serializable;
import java.util.Date;

/**
 * 终端扫码出库的一个箱码
 */
public class OutStoreBcodeRpcVo implements Serializable {

    private String barcode;
    private String matnr;
    private String maktx;
    private String kunnr;
    private String kunnrName;
    private String tvbeln;
    private Date crdat;
    private String zStatus;
    private String exceptionFlag;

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

    public String getTvbeln() {
        return tvbeln;
    }

    public void setTvbeln(String tvbeln) {
        this.tvbeln = tvbeln;
    }

    public Date getCrdat() {
        return crdat;
    }

    public void setCrdat(Date crdat) {
        this.crdat = crdat;
    }

    public String getzStatus() {
        return zStatus;
    }

    public void setzStatus(String zStatus) {
        this.zStatus = zStatus;
    }

    public String getExceptionFlag() {
        return exceptionFlag;
    }

    public void setExceptionFlag(String exceptionFlag) {
        this.exceptionFlag = exceptionFlag;
    }
}
