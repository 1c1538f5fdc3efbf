/*
 * Notice that a full data file is ready in object storage. Bucket and key locate the file, and md5
 * lets the reader verify the download. type says which data the file holds, and time says when it
 * was made.
 */
package com.cydalix.vo.mns;

import com.cydalix.common.po.mns.OssType;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * OSS全量数据文件就绪消息.
 */
public class MnsOssMessageVo implements Serializable {

	private String bucket; // OSS bucket
	private String key; // OSS文件key
	private String md5; // 文件md5
	private OssType type; // 数据类型
	/**
	 * Boxed Long, so a message without a generation time carries null rather than 0.
	 */
	private Long time; // 生成时间(毫秒)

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

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
