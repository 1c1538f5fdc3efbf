/*
 * Persists the notice that a full data file is ready in OSS, holding enough to locate the file,
 * check its md5 and tell its OssType.
 */
package com.cydalix.common.po.mns;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * OSS全量数据文件就绪的消息: 文件所在bucket与key, 文件md5, 数据类型与生成时间(毫秒).
 */
@Entity
@Table(name = "mns_oss_message")
public class MnsOssMessagePo extends AbstractMnsPo {

    private String bucket;

    /**
     * SQL queries use the column oss_key, while JPQL queries use the field name key.
     */
    @Column(name = "oss_key")
    private String key;

    private String md5;

    private OssType type;

    @Column(name = "file_time")
    private Long time;

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public OssType getType() {
        return type;
    }

    public void setType(OssType type) {
        this.type = type;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
