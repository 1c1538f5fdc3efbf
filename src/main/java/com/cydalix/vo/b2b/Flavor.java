/*
 * Holds one flavor record as four public fields with no defaults.
 */
package com.cydalix.vo.b2b;

/**
 * 香型
 */
public class Flavor {
    public Integer id;
    public String name;
    public Integer status;
    public String description;
}
