package com.cydalix.common.model;

/**
 * 通用的数据状态(整数), 存于各表的 status 列.
 */
public interface IStatus {

    int STATUS_DELETE = 0;

    int STATUS_NORMAL = 1;
}
