/*
 * JPA entity for a shop account. It holds contact data, three depot links, province, city and
 * district links, a shop type, a location and a delivery contact. It also holds licence and
 * corporate documents, audit and status codes, a price level, channel, payment restrictions, a
 * sale area, growth and spending totals, and a rebate record that it owns. Most ids and codes are
 * plain columns, so the only associations JPA follows from a shop are the depots, regions, shop
 * type and rebate record. Through cascade ALL, the rebate record follows the shop through every
 * JPA operation.
 */
package com.cydalix.common.po.shop;

import com.cydalix.common.po.depot.DepotPo;
import com.cydalix.common.po.distribution.TotalRebatePo;
import com.cydalix.common.po.geo.CityPo;
import com.cydalix.common.po.geo.DistrictPo;
import com.cydalix.common.po.geo.ProvincePo;
import com.cydalix.common.po.user.ShopTypePo;
import java.math.BigDecimal;
import java.sql.Timestamp;
import javax.persistence.*;

/**
 * 商户. id 由调用方分配; inviterCode 为邀请人(上级商户)的id; disabledPaymentIds 为逗号分隔的禁用支付方式
 */
@Entity
@Table(name = "shop")
public class ShopPo {

    @Id
    private Long id;

    /**
     * oldId is a separate Long column next to the caller-assigned id, and nothing here ties the
     * two together.
     */
    private Long oldId;
    private String name;
    private String mobile;
    private String tel;
    private String avatar;
    /**
     * depot, assartDepot and deliveryDepot are three separate foreign keys to the same DepotPo
     * table; they can hold the same depot or different ones, and each can be null.
     */
    @ManyToOne
    private DepotPo depot;

    @ManyToOne
    private DepotPo assartDepot;

    @ManyToOne
    private DepotPo deliveryDepot;

    @ManyToOne
    private ProvincePo province;

    @ManyToOne
    private CityPo city;

    @ManyToOne
    private DistrictPo district;

    @ManyToOne
    private ShopTypePo shopType;

    private String shopAddress;
    /**
     * These are Double, while SearchLogPo keeps its coordinates as BigDecimal, so convert
     * explicitly when comparing the two.
     */
    private Double latitude;
    private Double longitude;
    /**
     * These delivery fields are the shop's own copy, separate from any ShopDeliveryPo rows;
     * updating one does not change the other.
     */
    private String deliveryName;
    private String deliveryMobile;
    private String deliveryAddress;
    private String businessLicenceId;
    private String businessLicenceName;
    private String businessLicence;
    private String shopPhoto;
    private String corporateName;
    private String corporateId;
    private String corporateIdPhoto;
    private String liquorSellLicenceId;
    private String liquorSellLicence;
    /**
     * Holds the inviting shop's id as text, so a Long id such as 1001 is stored as "1001" and must
     * be parsed or formatted when matched against ShopPo.id.
     */
    private String inviterCode;
    /**
     * The two audit statuses and status are bare Integers with no default, so a new shop holds
     * null in each until they are set.
     */
    private Integer detailAuditStatus;
    private Integer qualificationAuditStatus;
    private Integer status;
    private ShopLevel shopLevel;
    /**
     * channel and channelUserId are plain columns, not relations, and their codes are not defined
     * here.
     */
    private Integer channel;
    private Long channelUserId;
    /**
     * Stored as one string, for example "2,5" for two disabled methods; splitting it and matching
     * ids is left to callers.
     */
    private String disabledPaymentIds;
    /**
     * saleAreaId has the same Integer type as SaleAreaPo.id but is a bare column, so no sale area
     * is loaded with the shop.
     */
    private Integer saleAreaId;
    /**
     * cityShopId has the same Long type as this entity's id but is not a relation.
     */
    private Long cityShopId;
    /**
     * advanceDeposit has no default and starts null, unlike consumptionAmount, so arithmetic on it
     * needs a null check first.
     */
    private BigDecimal advanceDeposit;
    /**
     * New shops start with growthValue 0 and consumptionAmount BigDecimal.ZERO, so adding to them
     * works before any value has been set.
     */
    private Integer growthValue = 0;
    private String rankRight;
    private BigDecimal consumptionAmount = BigDecimal.ZERO;
    /**
     * Cascade ALL means that saving, merging, refreshing, detaching or removing the shop does the
     * same to its TotalRebatePo, so deleting a shop also deletes its rebate record.
     */
    @OneToOne(cascade = CascadeType.ALL)
    private TotalRebatePo totalRebatePo;

    /**
     * The creation time is taken when the object is constructed, not at insert; loaded rows keep
     * their stored time.
     */
    private Timestamp createTime = new Timestamp(System.currentTimeMillis());

    public Long getId() {
        return id;
    }

    /**
     * No generator backs the id, so Hibernate rejects saving a shop whose id is still null; set it
     * here before the first save.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Long getOldId() {
        return oldId;
    }

    public void setOldId(Long oldId) {
        this.oldId = oldId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public DepotPo getDepot() {
        return depot;
    }

    public void setDepot(DepotPo depot) {
        this.depot = depot;
    }

    public DepotPo getAssartDepot() {
        return assartDepot;
    }

    public void setAssartDepot(DepotPo assartDepot) {
        this.assartDepot = assartDepot;
    }

    public DepotPo getDeliveryDepot() {
        return deliveryDepot;
    }

    public void setDeliveryDepot(DepotPo deliveryDepot) {
        this.deliveryDepot = deliveryDepot;
    }

    public ProvincePo getProvince() {
        return province;
    }

    public void setProvince(ProvincePo province) {
        this.province = province;
    }

    public CityPo getCity() {
        return city;
    }

    public void setCity(CityPo city) {
        this.city = city;
    }

    public DistrictPo getDistrict() {
        return district;
    }

    public void setDistrict(DistrictPo district) {
        this.district = district;
    }

    public ShopTypePo getShopType() {
        return shopType;
    }

    public void setShopType(ShopTypePo shopType) {
        this.shopType = shopType;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public String getDeliveryMobile() {
        return deliveryMobile;
    }

    public void setDeliveryMobile(String deliveryMobile) {
        this.deliveryMobile = deliveryMobile;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getBusinessLicenceId() {
        return businessLicenceId;
    }

    public void setBusinessLicenceId(String businessLicenceId) {
        this.businessLicenceId = businessLicenceId;
    }

    public String getBusinessLicenceName() {
        return businessLicenceName;
    }

    public void setBusinessLicenceName(String businessLicenceName) {
        this.businessLicenceName = businessLicenceName;
    }

    public String getBusinessLicence() {
        return businessLicence;
    }

    public void setBusinessLicence(String businessLicence) {
        this.businessLicence = businessLicence;
    }

    public String getShopPhoto() {
        return shopPhoto;
    }

    public void setShopPhoto(String shopPhoto) {
        this.shopPhoto = shopPhoto;
    }

    public String getCorporateName() {
        return corporateName;
    }

    public void setCorporateName(String corporateName) {
        this.corporateName = corporateName;
    }

    public String getCorporateId() {
        return corporateId;
    }

    public void setCorporateId(String corporateId) {
        this.corporateId = corporateId;
    }

    public String getCorporateIdPhoto() {
        return corporateIdPhoto;
    }

    public void setCorporateIdPhoto(String corporateIdPhoto) {
        this.corporateIdPhoto = corporateIdPhoto;
    }

    public String getLiquorSellLicenceId() {
        return liquorSellLicenceId;
    }

    public void setLiquorSellLicenceId(String liquorSellLicenceId) {
        this.liquorSellLicenceId = liquorSellLicenceId;
    }

    public String getLiquorSellLicence() {
        return liquorSellLicence;
    }

    public void setLiquorSellLicence(String liquorSellLicence) {
        this.liquorSellLicence = liquorSellLicence;
    }

    public String getInviterCode() {
        return inviterCode;
    }

    public void setInviterCode(String inviterCode) {
        this.inviterCode = inviterCode;
    }

    public Integer getDetailAuditStatus() {
        return detailAuditStatus;
    }

    public void setDetailAuditStatus(Integer detailAuditStatus) {
        this.detailAuditStatus = detailAuditStatus;
    }

    public Integer getQualificationAuditStatus() {
        return qualificationAuditStatus;
    }

    public void setQualificationAuditStatus(Integer qualificationAuditStatus) {
        this.qualificationAuditStatus = qualificationAuditStatus;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public ShopLevel getShopLevel() {
        return shopLevel;
    }

    public void setShopLevel(ShopLevel shopLevel) {
        this.shopLevel = shopLevel;
    }

    public Integer getChannel() {
        return channel;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    public Long getChannelUserId() {
        return channelUserId;
    }

    public void setChannelUserId(Long channelUserId) {
        this.channelUserId = channelUserId;
    }

    public String getDisabledPaymentIds() {
        return disabledPaymentIds;
    }

    public void setDisabledPaymentIds(String disabledPaymentIds) {
        this.disabledPaymentIds = disabledPaymentIds;
    }

    public Integer getSaleAreaId() {
        return saleAreaId;
    }

    public void setSaleAreaId(Integer saleAreaId) {
        this.saleAreaId = saleAreaId;
    }

    public Long getCityShopId() {
        return cityShopId;
    }

    public void setCityShopId(Long cityShopId) {
        this.cityShopId = cityShopId;
    }

    public BigDecimal getAdvanceDeposit() {
        return advanceDeposit;
    }

    public void setAdvanceDeposit(BigDecimal advanceDeposit) {
        this.advanceDeposit = advanceDeposit;
    }

    public Integer getGrowthValue() {
        return growthValue;
    }

    public void setGrowthValue(Integer growthValue) {
        // Passing null here removes the 0 default.
        this.growthValue = growthValue;
    }

    public String getRankRight() {
        return rankRight;
    }

    public void setRankRight(String rankRight) {
        this.rankRight = rankRight;
    }

    public BigDecimal getConsumptionAmount() {
        return consumptionAmount;
    }

    public void setConsumptionAmount(BigDecimal consumptionAmount) {
        this.consumptionAmount = consumptionAmount;
    }

    public TotalRebatePo getTotalRebatePo() {
        return totalRebatePo;
    }

    public void setTotalRebatePo(TotalRebatePo totalRebatePo) {
        // Under cascade ALL, a new rebate record set here is saved with the shop. The old record
        // is not removed, because no orphanRemoval is set.
        this.totalRebatePo = totalRebatePo;
    }

    public Timestamp getCreateTime() {
        // Returns the mutable Timestamp itself, so calling setTime on it changes this shop's
        // creation time.
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }
}
