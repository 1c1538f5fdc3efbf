/*
 * Gathers a user's UserRo and ShopRo with counts, flags, address text and an avatar into one
 * response object. Every field has plain accessors and no derived values.
 */
package com.cydalix.vo.user;

import com.cydalix.common.ro.shop.ShopRo;
import com.cydalix.common.ro.user.UserRo;

public class UserRoAndShopRoVo {
    private ShopRo shopRo;
    private UserRo userRo;

    /**
     * Starts at 0, so the value reads as zero until it is set.
     */
    private Integer shoppingNumber=0;

    /**
     * Starts at false, so the flag stays off until it is set.
     */
    private Boolean showActivityRedPoint =false;

    /**
     * Starts at 0L, unlike voucherCount and waitForReceiveOrderCount, which start as null.
     */
    private Long msgCount = 0l;
    /**
     * Has no default and stays null until it is set.
     */
    private Integer voucherCount;

    /**
     * These three address strings are set independently. Nothing here builds one from another.
     */
    private String addressDetail;
    private String address;
    private String districtAddress;

    /**
     * Has no default, so callers must handle null until it is set.
     */
    private Integer waitForReceiveOrderCount;

    private String avatar;

    public Integer getShoppingNumber() {
        return shoppingNumber;
    }

    public void setShoppingNumber(Integer shoppingNumber) {
        this.shoppingNumber = shoppingNumber;
    }

    public ShopRo getShopRo() {
        return shopRo;
    }

    public void setShopRo(ShopRo shopRo) {
        this.shopRo = shopRo;
    }

    public UserRo getUserRo() {
        return userRo;
    }

    public void setUserRo(UserRo userRo) {
        this.userRo = userRo;
    }

    public Boolean getShowActivityRedPoint() {
        return showActivityRedPoint;
    }

    public void setShowActivityRedPoint(Boolean showActivityRedPoint) {
        this.showActivityRedPoint = showActivityRedPoint;
    }

    public Long getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(Long msgCount) {
        this.msgCount = msgCount;
    }

    public Integer getVoucherCount() {
        return voucherCount;
    }

    public void setVoucherCount(Integer voucherCount) {
        this.voucherCount = voucherCount;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public Integer getWaitForReceiveOrderCount() {
        return waitForReceiveOrderCount;
    }

    public void setWaitForReceiveOrderCount(Integer waitForReceiveOrderCount) {
        this.waitForReceiveOrderCount = waitForReceiveOrderCount;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistrictAddress() {
        return districtAddress;
    }

    public void setDistrictAddress(String districtAddress) {
        this.districtAddress = districtAddress;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
