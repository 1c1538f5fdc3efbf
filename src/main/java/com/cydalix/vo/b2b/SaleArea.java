/*
 * Holds one sale area record as four public fields with no defaults.
 */
package com.cydalix.vo.b2b;

/**
 * 销售区域
 */
public class SaleArea {
    public Integer id;
    public String name;
    public Integer status;
    public String description;
}
