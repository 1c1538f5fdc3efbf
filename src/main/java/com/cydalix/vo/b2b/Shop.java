/*
 * Holds one shop as public fields: names and contact numbers, the three depot company names,
 * coordinates, delivery contact and address, province, city and district codes, licence and
 * identity numbers with their photo fields, tag and sale-area lists, invite code and two status
 * codes. Coordinates are BigDecimal, so decimal degrees are kept exactly instead of going through
 * float rounding. Unlike the string times in Order and User, createTime here is a
 * java.sql.Timestamp. No field has a default.
 */
package com.cydalix.vo.b2b;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;

public class Shop {
    /**
     * 商家ID
     */
    public Long id;

    /**
     * 商家名
     */
    public String name;

    /**
     * 商家法人姓名
     */
    public String corporateName;

    /**
     * 商家头像地址
     */
    public String avatar;

    /**
     * 商家类型：KA 等
     */
    public String shopType;

    /**
     * Mobile and tel are two separate contact numbers, and this class applies no format to either.
     */
    public String mobile;

    public String tel;

    /**
     * 开票公司
     */
    public String priceDepot;

    /**
     * 组仓公司
     */
    public String assartDepot;

    /**
     * 配送公司
     */
    public String deliveryDepot;

    /**
     * 商家所在地经度
     */
    public BigDecimal longitude;

    /**
     * 商家所在地纬度
     */
    public BigDecimal latitude;

    /**
     * 收货人姓名
     */
    public String deliveryName;

    /**
     * 收货人电话
     */
    public String deliveryMobile;

    /**
     * 默认收货地址
     */
    public String deliveryAddress;

    /**
     * 商家地址
     */
    public String shopAddress;

    /**
     * 省代码
     */
    public String province;

    /**
     * 市代码
     */
    public String city;

    /**
     * 区代码
     */
    public String district;

    /**
     * Licence number, kept apart from the businessLicence field below that holds its photo
     * information.
     */
    public String businessLicenceId;

    /**
     * Name printed on the business licence, stored beside its number.
     */
    public String businessLicenceName;

    /**
     * 营业执照照片信息
     */
    public String businessLicence;

    /**
     * 商家照片信息
     */
    public String shopPhoto;

    /**
     * 酒类经营许可证号
     */
    public String liquorSellLicenceId;

    /**
     * 酒类经营许可证照片信息
     */
    public String liquorSellLicence;

    /**
     * Identity number paired with the corporateIdPhoto field below.
     */
    public String corporateId;

    /**
     * 法人身份证照片信息
     */
    public String corporateIdPhoto;

    /**
     * A Timestamp rather than a string, so code that copies times between Shop and User or Order
     * must convert the type.
     */
    public Timestamp createTime;

    /**
     * 经营标签
     */
    public List<String> businessTags;

    /**
     * 销售区域
     */
    public List<String> saleAreas;

    /**
     * 邀请码
     */
    public String inviterCode;

    /**
     * 审核状态
     */
    public Integer auditStatus;

    /**
     * 冻结与否
     */
    public Integer status;
}
