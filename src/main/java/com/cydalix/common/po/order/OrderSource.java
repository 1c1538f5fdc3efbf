/*
 * Gives each order source a fixed integer code. The nested converter stores that code in the
 * column rather than the constant's name or position, and reads it back by matching codes, so 1
 * loads as KA.
 */
package com.cydalix.common.po.order;

import javax.persistence.AttributeConverter;

/**
 * 订单来源.
 */
public enum OrderSource {
    /** App 普通下单 */
    APP_NORMAL(0),
    /** KA 下单 */
    KA(1);

    private final int value;

    OrderSource(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * 以数值存库; 未知或空值转为 null.
     */
    public static class Converter implements AttributeConverter<OrderSource, Integer> {

        @Override
        public Integer convertToDatabaseColumn(OrderSource attribute) {
            return attribute == null ? null : attribute.getValue();
        }

        @Override
        public OrderSource convertToEntityAttribute(Integer dbData) {
            // Checked first because the comparison below unboxes dbData, and unboxing null would
            // throw.
            if (dbData == null) {
                return null;
            }
            for (OrderSource source : values()) {
                if (source.value == dbData) {
                    return source;
                }
            }
            return null;
        }
    }
}
