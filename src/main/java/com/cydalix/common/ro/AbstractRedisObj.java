package com.cydalix.common.ro;

import java.io.Serializable;

/**
 * Redis对象的基类: 以JSON保存在 RoKeyGenerator.getHashKey(类, id) 下
 */
public abstract class AbstractRedisObj implements Serializable {

    private static final long serialVersionUID = 1L;
}
