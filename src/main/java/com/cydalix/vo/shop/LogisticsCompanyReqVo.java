/*
 * Request bean for a logistics company: the id, the creating person, the code, name and mobile,
 * and the url, all with plain accessors.
 */
package com.cydalix.vo.shop;

/**
 * 新建/修改物流公司
 */
public class LogisticsCompanyReqVo {

    /**
     * id may be null, and this bean does not itself mark whether a request creates a company or
     * updates one.
     */
    private Long id;
    private String createPerson;
    /**
     * Bean tools take the property names logistcsCode, logistcsName and logistcsMobile from the
     * accessors, so incoming keys must use that exact spelling.
     */
    private String logistcsCode;
    private String logistcsName;
    private String logistcsMobile;
    private String url;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCreatePerson() {
        return createPerson;
    }

    public void setCreatePerson(String createPerson) {
        this.createPerson = createPerson;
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
}
