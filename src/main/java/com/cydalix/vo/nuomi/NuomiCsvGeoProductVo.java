/*
 * Holds the parameters of a signed request: sign, appid and timestamp are required. Industry and
 * supplier default to 2, and the separator flag defaults to 1.
 */
package com.cydalix.vo.nuomi;

import javax.validation.constraints.NotNull;

public class NuomiCsvGeoProductVo {

    /**
     * These defaults remain unless a setter overwrites them. None of the three is validated, so a
     * null set here passes validation.
     */
    private Integer industryId  = 2;         // 行业标识
    private Integer supplierId  = 2;         // 供应商ID
    private Integer separator   = 1;        // 标识是分隔符

    @NotNull(message = "签名值不能为空") // 签名值
    private String sign;

    @NotNull(message = "appid不能为空")  // 应用id
    private String appid;

    /**
     * Required together with sign and appid; the same trio appears on the other Nuomi request
     * objects.
     */
    @NotNull(message = "时间戳不能为空")
    private Long timestamp;  // 时间戳

    public Integer getIndustryId() {
        return industryId;
    }

    public void setIndustryId(Integer industryId) {
        this.industryId = industryId;
    }

    public Integer getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(Integer supplierId) {
        this.supplierId = supplierId;
    }

    public Integer getSeparator() {
        return separator;
    }

    public void setSeparator(Integer separator) {
        this.separator = separator;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
