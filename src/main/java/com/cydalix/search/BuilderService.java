package com.cydalix.search;

/**
 * 搜索服务的索引构建接口
 */
public interface BuilderService {

    /** 重建名为 name 的索引(如 "product"、"depotproduct") */
    void buildIndexByName(String name) throws Exception;
}
