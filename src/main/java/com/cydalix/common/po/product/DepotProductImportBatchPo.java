/*
 * Records one upload of store price data: who uploaded which file, when it was imported, and a
 * latest apply time. DepotProductImportDataPo rows point back here through their batch field, but
 * this class holds no list of them, so finding a batch's rows takes a query on that side.
 */
package com.cydalix.common.po.product;

import java.sql.Timestamp;
import javax.persistence.*;

/**
 * 门店商品价格导入批次
 */
@Entity
@Table(name = "depot_product_import_batch")
public class DepotProductImportBatchPo {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String uploader;

    private String fileName;

    private Timestamp importTime;

    /**
     * Set separately from importTime; nothing here relates or orders the two times.
     */
    private Timestamp latestApplyTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUploader() {
        return uploader;
    }

    public void setUploader(String uploader) {
        this.uploader = uploader;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Timestamp getImportTime() {
        return importTime;
    }

    public void setImportTime(Timestamp importTime) {
        this.importTime = importTime;
    }

    public Timestamp getLatestApplyTime() {
        return latestApplyTime;
    }

    public void setLatestApplyTime(Timestamp latestApplyTime) {
        this.latestApplyTime = latestApplyTime;
    }
}
