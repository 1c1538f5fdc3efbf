/*
 * Pairs a property name with its text value. Both can be set at construction or later through
 * setters, and both stay null after the empty constructor.
 */
package com.cydalix.common.vo.product;

/**
 * 商品属性(名称-值)
 */
public class ProductProperty {

    private String name;

    private String value;

    public ProductProperty() {
    }

    public ProductProperty(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
