/*
 * Links a company to a product with its own quantity, two prices and two status fields, under a
 * database-assigned id. Every new instance starts with commonStatus set to CommonStatus.ENABLE,
 * while status starts null. A freshly built row is therefore enabled by one field and unset in the
 * other until a caller fills it.
 */
package com.cydalix.common.po.product;

import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.po.organization.CompanyPo;
import javax.persistence.*;

/**
 * 省公司(锁货)商品
 */
@Entity
@Table(name = "product_company")
public class ProductCompanyPo {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Eager by JPA default, so loading the row also loads the company and the product.
     */
    @ManyToOne
    private CompanyPo company;

    @ManyToOne
    private ProductPo product;

    private CommonStatus commonStatus = CommonStatus.ENABLE;

    private Integer status;

    private Integer realQuantity;

    /**
     * basePrice and warehousePrice are independent Integers; nothing here keeps either in step
     * with the product's own prices.
     */
    private Integer basePrice;

    private Integer warehousePrice;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public CompanyPo getCompany() {
        return company;
    }

    public void setCompany(CompanyPo company) {
        this.company = company;
    }

    public ProductPo getProduct() {
        return product;
    }

    public void setProduct(ProductPo product) {
        this.product = product;
    }

    public CommonStatus getCommonStatus() {
        return commonStatus;
    }

    public void setCommonStatus(CommonStatus commonStatus) {
        this.commonStatus = commonStatus;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getRealQuantity() {
        return realQuantity;
    }

    public void setRealQuantity(Integer realQuantity) {
        this.realQuantity = realQuantity;
    }

    public Integer getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(Integer basePrice) {
        this.basePrice = basePrice;
    }

    public Integer getWarehousePrice() {
        return warehousePrice;
    }

    public void setWarehousePrice(Integer warehousePrice) {
        this.warehousePrice = warehousePrice;
    }
}
