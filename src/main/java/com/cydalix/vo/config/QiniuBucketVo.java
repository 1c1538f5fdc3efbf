/*
 * Mutable pair of a download domain and a storage-space type code, filled either through the
 * two-argument constructor or by assigning the public fields.
 */
package com.cydalix.vo.config;

/**
 * 一个七牛存储空间: 下载域名与空间类型(QiniuBucket.type)
 */
public class QiniuBucketVo {

    public String domain;

    public Integer type;

    public QiniuBucketVo() {
    }

    public QiniuBucketVo(String domain, Integer type) {
        this.domain = domain;
        this.type = type;
    }
}
