/*
 * Immutable pair built only through of; equals and hashCode use both elements via Objects, so null
 * elements are allowed and equal pairs work as the same map key.
 */
package com.cydalix.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * 不可变的二元组, 可作缓存键
 */
public final class Pair<K, V> implements Serializable {

    /**
     * Serializing a Pair succeeds only when both elements are themselves serializable, since the
     * fields are written as they are.
     */
    private final K key;
    private final V value;

    private Pair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public static <K, V> Pair<K, V> of(K key, V value) {
        return new Pair<K, V>(key, value);
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Pair && Objects.equals(key, ((Pair<?, ?>) o).key) && Objects.equals(value, ((Pair<?, ?>) o).value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, value);
    }

    @Override
    public String toString() {
        return "(" + key + ", " + value + ")";
    }
}
