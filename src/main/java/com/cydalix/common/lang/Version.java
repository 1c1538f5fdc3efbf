/*
 * Parses the dotted string once into integer segments so that comparing and hashing work on the
 * array; equals and hashCode follow compareTo, so "1.2" and "1.2.0" are equal and hash alike.
 */
package com.cydalix.common.lang;

/**
 * 点分版本号, 如 "2.10.1". 逐段按数字比较, 缺少的段视为0; compareTo 只返回 -1、0、1
 */
public class Version implements Comparable<Version> {

    private final int[] parts;

    public Version(String version) {
        String[] items = version.trim().split("\\.");
        parts = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            // Keeps only the leading digits of a segment: "10-beta" gives 10 and "rc1" gives 0; a
            // run of digits too long for an int throws NumberFormatException.
            String digits = items[i].replaceAll("\\D.*$", "");
            parts[i] = digits.isEmpty() ? 0 : Integer.parseInt(digits);
        }
    }

    @Override
    public int compareTo(Version other) {
        int length = Math.max(parts.length, other.parts.length);
        for (int i = 0; i < length; i++) {
            int a = i < parts.length ? parts[i] : 0;
            int b = i < other.parts.length ? other.parts[i] : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Version && compareTo((Version) o) == 0;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Starts from the last segment and skips trailing zeros: for 1.2 and for 1.2.0 the hash is
        // 2, then 2*31+1 = 63.
        for (int i = parts.length - 1; i >= 0; i--) {
            if (hash != 0 || parts[i] != 0) {
                hash = hash * 31 + parts[i];
            }
        }
        return hash;
    }
}
