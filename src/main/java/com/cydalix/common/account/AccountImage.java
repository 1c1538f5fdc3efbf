/*
 * Implementations supply a display label and the upload field name for one account-opening image.
 */
package com.cydalix.common.account;

/**
 * 开户申请需上传的一类图片: 显示给用户的名称与上传字段名
 */
public interface AccountImage {

    String getLabel();

    String getKey();
}
