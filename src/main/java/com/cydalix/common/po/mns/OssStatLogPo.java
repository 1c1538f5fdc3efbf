/*
 * Records one run of a full data reset from an OSS file as an oss_stat_log row, with its OssType,
 * start and finish timestamps and the counts it reached. Nothing in this class computes the
 * durations or counts, so every value except createTime comes from the caller.
 */
package com.cydalix.common.po.mns;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 一次OSS全量数据重置的统计: 文件, 下载与总用时(毫秒), 写入条数与文件总条数.
 */
@Entity
@Table(name = "oss_stat_log")
public class OssStatLogPo implements Serializable {

    /**
     * Assigned by the caller; no generator is declared.
     */
    @Id
    private Long id;

    private OssType ossType;

    private Timestamp startTime;

    private Timestamp finishTime;

    private String filePath;

    /**
     * A Long, so sizes above Integer.MAX_VALUE (2,147,483,647) still fit.
     */
    private Long fileSize;

    private Long downloadUsedTime;

    private Long usedTime;

    private Integer finishedRoCount;

    private Integer recordTotal;

    /**
     * Set from the clock when the Java object is constructed, not when the row is inserted; an
     * instance loaded by JPA has this replaced by the stored value.
     */
    private Timestamp createTime = new Timestamp(System.currentTimeMillis());

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public OssType getOssType() {
        return ossType;
    }

    public void setOssType(OssType ossType) {
        this.ossType = ossType;
    }

    public Timestamp getStartTime() {
        return startTime;
    }

    public void setStartTime(Timestamp startTime) {
        this.startTime = startTime;
    }

    public Timestamp getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Timestamp finishTime) {
        this.finishTime = finishTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public Long getDownloadUsedTime() {
        return downloadUsedTime;
    }

    public void setDownloadUsedTime(Long downloadUsedTime) {
        this.downloadUsedTime = downloadUsedTime;
    }

    public Long getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(Long usedTime) {
        this.usedTime = usedTime;
    }

    public Integer getFinishedRoCount() {
        return finishedRoCount;
    }

    public void setFinishedRoCount(Integer finishedRoCount) {
        this.finishedRoCount = finishedRoCount;
    }

    public Integer getRecordTotal() {
        return recordTotal;
    }

    public void setRecordTotal(Integer recordTotal) {
        this.recordTotal = recordTotal;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }
}
