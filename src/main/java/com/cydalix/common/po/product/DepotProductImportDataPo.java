/*
 * Holds one imported line with a store id, a productCenterId and a price, linked to the batch it
 * came from. The ids are plain strings, not relations, so callers must match them to stores and
 * products.
 */
package com.cydalix.common.po.product;

import javax.persistence.*;

/**
 * 门店商品价格导入数据
 */
@Entity
@Table(name = "depot_product_import_data")
public class DepotProductImportDataPo {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Many rows share one batch; JPA fetches a ManyToOne eagerly by default, so loading a row also
     * loads its batch.
     */
    @ManyToOne
    private DepotProductImportBatchPo batch;

    private String depotId;

    private String productCenterId;

    private Integer price;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public DepotProductImportBatchPo getBatch() {
        return batch;
    }

    public void setBatch(DepotProductImportBatchPo batch) {
        this.batch = batch;
    }

    public String getDepotId() {
        return depotId;
    }

    public void setDepotId(String depotId) {
        this.depotId = depotId;
    }

    public String getProductCenterId() {
        return productCenterId;
    }

    public void setProductCenterId(String productCenterId) {
        this.productCenterId = productCenterId;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }
}
