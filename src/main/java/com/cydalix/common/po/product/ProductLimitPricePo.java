/*
 * Persists one price limit on a product, scoped by a ProductLimitLevel and a company link, and
 * active from startTime to endTime for the store types listed in depotTypeIds. The store types are
 * stored only as one comma-separated string. getLimitDepotType rebuilds DepotType constants from
 * it on every call. The id comes from the database on insert.
 */
package com.cydalix.common.po.product;

import com.cydalix.common.po.admin.Admin;
import com.cydalix.common.po.depot.DepotType;
import com.cydalix.common.po.organization.CompanyPo;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.persistence.*;

/**
 * 商品限价(平台级或公司级), 在开始与结束时间内对所列门店类型生效
 */
@Entity
@Table(name = "product_limit_price")
public class ProductLimitPricePo {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne
    private ProductPo product;

    @ManyToOne
    private CompanyPo company;

    private ProductLimitLevel productLimitLevel;

    // A new limit starts as INIT: the overlap check and the limit map read INIT limits only.
    private ProductLimitStatus status = ProductLimitStatus.INIT;

    private Date startTime;

    private Date endTime;

    private String depotTypeIds;

    private Integer limitPrice;

    /**
     * createAdmin is an Admin relation, but updateAdmin is plain text, so the two editors are
     * recorded in different forms.
     */
    @ManyToOne
    private Admin createAdmin;

    private String updateAdmin;

    private Date createTime;

    private Date updateTime;

    /** depotTypeIds(逗号分隔的门店类型值)对应的门店类型 */
    public List<DepotType> getLimitDepotType() {
        // Builds a new list on each call, so changing it leaves depotTypeIds untouched; a null
        // string gives an empty list.
        List<DepotType> depotTypes = new ArrayList<DepotType>();
        if (depotTypeIds != null) {
            // Example: "1, 3" splits into "1" and " 3". After trimming, each token is compared
            // with every DepotType value, so the result lists the matches in string order and
            // skips tokens that match nothing.
            for (String depotTypeId : depotTypeIds.split(",")) {
                for (DepotType depotType : DepotType.values()) {
                    // Only the token is trimmed, and the other side is String.valueOf(getValue()),
                    // so the match is exact text: "01" does not match a value printed as "1".
                    if (depotTypeId.trim().equals(String.valueOf(depotType.getValue()))) {
                        depotTypes.add(depotType);
                    }
                }
            }
        }
        return depotTypes;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public ProductPo getProduct() {
        return product;
    }

    public void setProduct(ProductPo product) {
        this.product = product;
    }

    public CompanyPo getCompany() {
        return company;
    }

    public void setCompany(CompanyPo company) {
        this.company = company;
    }

    public ProductLimitLevel getProductLimitLevel() {
        return productLimitLevel;
    }

    public void setProductLimitLevel(ProductLimitLevel productLimitLevel) {
        this.productLimitLevel = productLimitLevel;
    }

    public ProductLimitStatus getStatus() {
        return status;
    }

    public void setStatus(ProductLimitStatus status) {
        this.status = status;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getDepotTypeIds() {
        return depotTypeIds;
    }

    public void setDepotTypeIds(String depotTypeIds) {
        this.depotTypeIds = depotTypeIds;
    }

    public Integer getLimitPrice() {
        return limitPrice;
    }

    public void setLimitPrice(Integer limitPrice) {
        this.limitPrice = limitPrice;
    }

    public Admin getCreateAdmin() {
        return createAdmin;
    }

    public void setCreateAdmin(Admin createAdmin) {
        this.createAdmin = createAdmin;
    }

    public String getUpdateAdmin() {
        return updateAdmin;
    }

    public void setUpdateAdmin(String updateAdmin) {
        this.updateAdmin = updateAdmin;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
