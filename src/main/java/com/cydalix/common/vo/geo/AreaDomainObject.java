/*
 * Gives every area level one shared id, name and code view.
 */
package com.cydalix.common.vo.geo;

/**
 * 地理位置(大区/省/市/区/商圈)的共同部分.
 */
public interface AreaDomainObject {

    Integer getId();

    String getName();

    String getCode();
}
