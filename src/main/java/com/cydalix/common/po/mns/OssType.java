/*
 * Lists the three full data file types, each carrying a name string and a description.
 */
package com.cydalix.common.po.mns;

/**
 * OSS全量主数据文件的类型. name用作本地目录名, description用于日志.
 */
public enum OssType {

    STOCK("stock", "门店库存"),
    WAREHOUSE_STOCK("warehouseStock", "省仓库存"),
    PRICE("price", "价格");

    /**
     * Separate from Enum.name(): for WAREHOUSE_STOCK, getName() returns warehouseStock while
     * name() returns WAREHOUSE_STOCK.
     */
    private final String name;

    private final String description;

    OssType(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
