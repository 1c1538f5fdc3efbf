/*
 * Holds one wine type as name, status and description; unlike Flavor and SaleArea it has no id
 * field.
 */
package com.cydalix.vo.b2b;

/**
 * 酒种
 */
public class WineType {
    public String name;
    public Integer status;
    public String description;
}
