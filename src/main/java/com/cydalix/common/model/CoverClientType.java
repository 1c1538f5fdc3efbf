/*
 * Client kinds a page targets: native app or mobile browser.
 */
package com.cydalix.common.model;

/**
 * 页面面向的客户端
 */
public enum CoverClientType {
    APP,
    MOBILE_BROWSER
}
