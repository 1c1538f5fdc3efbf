/*
 * Plain cache holder for one logistics company, with a code, name, contact mobile, a URL and a
 * status. Each field has a getter and setter pair and no checks.
 */
package com.cydalix.common.ro.shop;

import com.cydalix.common.ro.AbstractRedisObj;

/**
 * 物流公司缓存
 */
public class LogisticsCompanyRo extends AbstractRedisObj {

    private Long id;
    private String logistcsCode;
    private String logistcsName;
    private String logistcsMobile;
    private String url;
    /**
     * Kept as a raw Integer, null when unset. ShopTypeStatus defines 1 for normal and 0 for
     * disabled, and its comment names logistics companies as users of those states.
     */
    private Integer status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLogistcsCode() {
        return logistcsCode;
    }

    public void setLogistcsCode(String logistcsCode) {
        this.logistcsCode = logistcsCode;
    }

    public String getLogistcsName() {
        return logistcsName;
    }

    public void setLogistcsName(String logistcsName) {
        this.logistcsName = logistcsName;
    }

    public String getLogistcsMobile() {
        return logistcsMobile;
    }

    public void setLogistcsMobile(String logistcsMobile) {
        this.logistcsMobile = logistcsMobile;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
