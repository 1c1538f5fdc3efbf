package com.cydalix.common.util;

/**
 * 本进程在服务集群中的序号(soa index), 取自系统属性 soa.idx, 未设置时为 0.
 */
public class SoaIndexFactory {

    public static final String SOA_IDX_PROPERTY = "soa.idx";

    private final int soaIdx;

    private SoaIndexFactory(int soaIdx) {
        this.soaIdx = soaIdx;
    }

    public static SoaIndexFactory newInstance() {
        return new SoaIndexFactory(Integer.getInteger(SOA_IDX_PROPERTY, 0));
    }

    public int getSoaIdx() {
        return soaIdx;
    }
}
