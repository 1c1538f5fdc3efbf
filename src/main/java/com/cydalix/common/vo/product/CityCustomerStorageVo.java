/*
 * Carries one city-customer product stock adjustment: the product record's id and the storage
 * value to apply.
 */
package com.cydalix.common.vo.product;

/**
 * 城市客户商品库存调整
 */
public class CityCustomerStorageVo {

    private Long cityCustomerProductId;

    /**
     * An Integer, so null means no value was sent; no lower bound is enforced here.
     */
    private Integer cityCustomerStorage;

    public Long getCityCustomerProductId() {
        return cityCustomerProductId;
    }

    public void setCityCustomerProductId(Long cityCustomerProductId) {
        this.cityCustomerProductId = cityCustomerProductId;
    }

    public Integer getCityCustomerStorage() {
        return cityCustomerStorage;
    }

    public void setCityCustomerStorage(Integer cityCustomerStorage) {
        this.cityCustomerStorage = cityCustomerStorage;
    }
}
