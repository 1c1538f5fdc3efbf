/*
 * Serializable object for one store-to-area mapping: the mapping id, the store id and name, and
 * the area id and name. It can be built in one call through the five-argument constructor, or
 * field by field through the no-argument constructor and setters.
 */
package com.cydalix.common.vo.depot;

import java.io.Serializable;

/**
 * 仓库与销售区域的一条对应, 带两边的名称.
 */
public class StoreAreaVo implements Serializable {

    private Long id;

    private Integer storeId;

    private String storeName;

    private Integer areaId;

    private String areaName;

    public StoreAreaVo() {
    }

    /**
     * Arguments are positional. storeId and areaId are both Integer, and storeName and areaName
     * are both String, so swapping either pair compiles silently and stores the values crossed.
     */
    public StoreAreaVo(Long id, Integer storeId, String storeName, Integer areaId, String areaName) {
        this.id = id;
        this.storeId = storeId;
        this.storeName = storeName;
        this.areaId = areaId;
        this.areaName = areaName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
