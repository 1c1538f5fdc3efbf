/*
 * Bean holding two strings, url and fileName, with plain getters and setters and no checks.
 */
package com.cydalix.vo.qrcode;

/**
 * 门店二维码: url 为二维码指向的下载地址, fileName 为二维码图片的访问地址.
 */
public class QrcodeVo {

    private String url;

    private String fileName;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
