/*
 * Names the kinds of client a template cover targets; APP is the only constant.
 */
package com.cydalix.enums.cover;

/**
 * 模版封面面向的客户端
 */
public enum CoverClientTypeEnum {
    APP
}
