/*
 * Withdrawal states stored as the numbers 1 (applying) and 2 (remitted), with valueOf(Integer)
 * mapping a number back to its constant.
 */
package com.cydalix.common.distribution;

/**
 * 提现状态
 */
public enum WithdrawalStatus {
    IN_THE_APPLICATION(1, "申请中"), REMITTED(2, "已打款");

    private final Integer value;
    private final String description;

    WithdrawalStatus(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    public Integer getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Overloads the built-in valueOf(String); an unknown number such as 3 throws
     * IllegalArgumentException, and null matches no constant and throws as well.
     */
    public static WithdrawalStatus valueOf(Integer value) {
        for (WithdrawalStatus status : values()) {
            if (status.value.equals(value)) {
                return status;
            }
        }
        throw new IllegalArgumentException("Unknown withdrawal status " + value);
    }
}
