package com.cydalix.vo.b2b;

import java.util.List;

/**
 * 商品
 */
public class Product {
    /**
     * No field has a default, so unset prices, quantities and flags are null and throw
     * NullPointerException when unboxed. Id types differ from the referenced types: flavorId is a
     * String while Flavor.id is Integer. saleAreas and businessTags hold strings, while
     * SaleArea.id is Integer and BusinessTag.id is Long.
     */
    public Long id;

    /**
     * 小程序展示名称
     */
    public String name;
    /**
     * 第三方系统商品名称
     */
    public String title;

    /**
     * 简述/字词翻译
     */
    public String brief;
    /**
     * 净含量（ml）
     */
    public Integer netContent;
    /**
     * 商品标签
     */
    public String tags;
    /**
     * 规格
     */
    public String standard;
    /**
     * 原价
     */
    public Integer salesPrice;

    /**
     * 市场价
     */
    public Integer marketPrice;

    /**
     * 建议零售价
     */
    public Integer suggestedPrice;

    /**
     * 最低进货价
     */
    public Integer costPrice;

    /**
     * 起售量
     */
    public Integer minQuantity;

    /**
     * 酒精度
     */
    public Integer alc;

    /**
     * 商品logo 默认主图
     */
    public String logo;

    public String logo2;
    /**
     * 商品图片集合"|"拼接
     */
    public String images;
    /**
     * 详情界面商品简介图
     */
    public String introImages;
    /**
     * 地方中台ID
     */
    public String centerId;
    /**
     * 真实库存
     */
    public Integer realQuantity;
    /**
     * 展示库存
     */
    public Integer showQuantity;
    /**
     * 销量
     */
    public Integer salesVolume;

    /**
     * 浏览量
     */
    public Integer pageView;

    /**
     * 状态 正常\废弃\ 下架  \ 锁定 \ 售罄
     */
    public Integer status;

    /**
     * 包装材质
     */
    public String material;

    /**
     * 制法
     */
    public String craft;

    /**
     * 国家
     */
    public String country;

    /**
     * 产地
     */
    public String origin;

    /**
     * 年份
     */
    public Integer year;

    /**
     * 保质期 单位:月
     */
    public String shelfLife;

    /**
     * 焙度
     */
    public Integer wort;

    /**
     * 浓醇
     */
    public Integer boost;

    /**
     * 重量 单位:g
     */
    public Integer weight;

    /**
     * 是否独家货源
     */
    public Boolean sole;

    /**
     * 关联类目
     */
    public Long categoryId;

    /**
     * 所属品牌
     */
    public Long brandId;

    /**
     * 所属香气
     */
    public String flavorId;

    /**
     * 所属酒种
     */
    public Long wineTypeId;

    /**
     * 多个关联销售区域
     */
    public List<String> saleAreas;
    /**
     * 多个业务经营标识
     */
    public List<String> businessTags;
}
