/*
 * Carries a product's full listing data for a signed request. That covers identifiers and
 * category, titles, image fields, three prices, inventory, listing status, sale area,
 * closed-product flag, priority and an optional properties object. Bean Validation @NotNull
 * constraints mark the required fields. Some of them (minQuantity, image, tinyImage, area) start
 * with non-null defaults and pass unless overwritten with null. A three-argument constructor
 * pre-fills only the signing fields. toString builds its text by hand.
 */
package com.cydalix.vo.nuomi;

import javax.validation.constraints.NotNull;

public class NuomiProductReqVo {
    @NotNull(message = "签名值不能为空") // 签名值
    private String sign;
    @NotNull(message = "appid不能为空")  // 应用id
    private String appid;
    @NotNull(message = "时间戳不能为空")
    private Long timestamp;             // 时间戳

    @NotNull(message = "商品id不能为空")
    private Long thirdDealId;           // 商品id

    private Long id;                    // 商品在糯米的id
    @NotNull(message = "分类id不能为空")
    private Long thirdCategoryId;       // 商品所在的分类id
    @NotNull(message = "分类名称不能为空")
    private String thirdCategoryName;   // 商品所在分类的名称

    @NotNull(message = "商品名称不能为空")
    private String minTitle;            // 商品名称

    @NotNull(message = "商品描述不能为空")
    private String title;               // 商品描述

    /**
     * Starts at 1, so validation passes without an explicit value.
     */
    @NotNull(message = "最少起售数量不能为空")
    private Integer minQuantity = 1;              // 最少起售数量

    @NotNull(message = "商品大图不能为空")
    private String image = "";               // 商品大图

    @NotNull(message = "商品小图不能为空")
    private String tinyImage = "";           // 商品小图

    /**
     * Not validated at all; defaults to an empty string.
     */
    private String introImages = "";         // 图文详情图片

    @NotNull(message = "市场价不能为空")
    private Integer marketPrice;        // 市场价

    @NotNull(message = "售卖价不能为空")
    private Integer currentPrice;      // 售卖价

    @NotNull(message = "结算价不能为空")
    private Integer settlePrice;     // 结算价

    @NotNull(message = "商品库存不能为空")
    private Integer inventory;     // 当前库存

    /**
     * Defaults to 1 and carries no constraint, so it may also be set to null.
     */
    private Integer status = 1;              // 上下架状态，默认为1

    @NotNull(message = "销售区域不能为空")
    private String area = "";              // 可售卖区域

    /**
     * Has no default, so it must be set before validation or the check fails.
     */
    @NotNull(message = "是否封闭产品不能为空")
    private Boolean sole;                // 是否封闭产品
    @NotNull(message = "热度值不能为空")
    private Integer priority;               // 热度值
    private ProductPropertiesRespVo properties;         // 商品的附属属性内容

    /**
     * Declaring the three-argument constructor removes Java's implicit no-arg one. This explicit
     * constructor keeps no-arg construction available to tools that need it.
     */
    public NuomiProductReqVo() {
    }

    /**
     * Fills only the signing trio; the long argument is autoboxed into the Long field. All other
     * required fields keep their defaults or null.
     */
    public NuomiProductReqVo(String sign, String appid, long timestamp) {
        this.sign = sign;
        this.appid = appid;
        this.timestamp = timestamp;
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

    public Long getThirdDealId() {
        return thirdDealId;
    }

    public void setThirdDealId(Long thirdDealId) {
        this.thirdDealId = thirdDealId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getThirdCategoryId() {
        return thirdCategoryId;
    }

    public void setThirdCategoryId(Long thirdCategoryId) {
        this.thirdCategoryId = thirdCategoryId;
    }

    public String getThirdCategoryName() {
        return thirdCategoryName;
    }

    public void setThirdCategoryName(String thirdCategoryName) {
        this.thirdCategoryName = thirdCategoryName;
    }

    public String getMinTitle() {
        return minTitle;
    }

    public void setMinTitle(String minTitle) {
        this.minTitle = minTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(Integer minQuantity) {
        this.minQuantity = minQuantity;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTinyImage() {
        return tinyImage;
    }

    public void setTinyImage(String tinyImage) {
        this.tinyImage = tinyImage;
    }

    public String getIntroImages() {
        return introImages;
    }

    public void setIntroImages(String introImages) {
        this.introImages = introImages;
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

    public Integer getInventory() {
        return inventory;
    }

    public void setInventory(Integer inventory) {
        this.inventory = inventory;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public Boolean getSole() {
        return sole;
    }

    public void setSole(Boolean sole) {
        this.sole = sole;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public ProductPropertiesRespVo getProperties() {
        return properties;
    }

    public void setProperties(ProductPropertiesRespVo properties) {
        this.properties = properties;
    }

    @Override
    public String toString() {
        // Quotes string fields with single quotes and prints null as "null". The properties object
        // is rendered through its own toString. image, tinyImage and introImages are not included
        // in the output.
        final StringBuilder sb = new StringBuilder("NuomiProductReqVo{");
        sb.append("sign='").append(sign).append('\'');
        sb.append(", appid='").append(appid).append('\'');
        sb.append(", timestamp=").append(timestamp);
        sb.append(", thirdDealId=").append(thirdDealId);
        sb.append(", id=").append(id);
        sb.append(", thirdCategoryId=").append(thirdCategoryId);
        sb.append(", thirdCategoryName='").append(thirdCategoryName).append('\'');
        sb.append(", minTitle='").append(minTitle).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", minQuantity=").append(minQuantity);
        sb.append(", marketPrice=").append(marketPrice);
        sb.append(", currentPrice=").append(currentPrice);
        sb.append(", settlePrice=").append(settlePrice);
        sb.append(", inventory=").append(inventory);
        sb.append(", status=").append(status);
        sb.append(", area='").append(area).append('\'');
        sb.append(", sole=").append(sole);
        sb.append(", priority=").append(priority);
        sb.append(", properties=").append(properties);
        sb.append('}');
        return sb.toString();
    }
}
