/*
 * Describes one product's price and listing status in one city for a signed request. It links an
 * identifier, thirdDealId, to a Nuomi deal id. It carries the short title, city id and city name,
 * and market, current and settle prices. Industry and supplier default to 2 and status defaults to
 * 0. Every field is @NotNull, so validation fails if any remains null.
 */
package com.cydalix.vo.nuomi;

import javax.validation.constraints.NotNull;

public class NuomiGeoProductPriceVo {

    @NotNull
    private Integer industryId = 2;  // 行业标识
    @NotNull
    private Integer supplierId = 2;     // 供应商ID

    /**
     * Both identifiers are required; validation checks only that each is present, not that they
     * match.
     */
    @NotNull(message = "商品ID不能为空")
    private Long thirdDealId;   // 商品ID

    @NotNull(message = "糯米商品不能为空")
    private Long dealId;          // 糯米商品

    @NotNull(message = "商品名称不能为空")
    private String minTitle;       // 商品名称

    @NotNull(message = "糯米城市编号不能为空")
    private Integer cityId;               // 糯米城市编号

    @NotNull(message = "糯米城市名称不能为空")
    private String cityName;       // cityId所对应的城市名称

    /**
     * The three prices are checked for presence only; nothing requires, for example, settlePrice
     * to be at most currentPrice.
     */
    @NotNull(message = "市场价不能为空")
    private Integer marketPrice;     // 市场价格

    @NotNull(message = "现价不能为空")
    private Integer currentPrice;    // 现价

    @NotNull(message = "结算价不能为空")
    private Integer settlePrice;     // 结算价

    /**
     * Defaults to 0, unlike NuomiProductReqVo, whose status defaults to 1.
     */
    @NotNull
    private Integer status = 0;             // 上下架状态

    /**
     * The sign, appid and timestamp trio matches the other Nuomi request objects in this package.
     */
    @NotNull(message = "签名值不能为空") // 签名值
    private String sign;

    @NotNull(message = "appid不能为空")  // 应用id
    private String appid;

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

    public Long getThirdDealId() {
        return thirdDealId;
    }

    public void setThirdDealId(Long thirdDealId) {
        this.thirdDealId = thirdDealId;
    }

    public Long getDealId() {
        return dealId;
    }

    public void setDealId(Long dealId) {
        this.dealId = dealId;
    }

    public String getMinTitle() {
        return minTitle;
    }

    public void setMinTitle(String minTitle) {
        this.minTitle = minTitle;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Integer getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(Integer marketPrice) {
        this.marketPrice = marketPrice;
    }

    public Integer getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(Integer currentPrice) {
        this.currentPrice = currentPrice;
    }

    public Integer getSettlePrice() {
        return settlePrice;
    }

    public void setSettlePrice(Integer settlePrice) {
        this.settlePrice = settlePrice;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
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
