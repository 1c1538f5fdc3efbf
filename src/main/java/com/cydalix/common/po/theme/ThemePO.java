/*
 * Persists a theme page: a name, an ordered list of ThemeGoodsInfo entries, and two generated HTML
 * pages, one for the app and one for mobile browsers. The entries are linked through a foreign key
 * in their own table. Their list position is saved too, so the page order survives a reload.
 */
package com.cydalix.common.po.theme;

import java.util.List;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.OneToMany;
import javax.persistence.OrderColumn;
import javax.persistence.Table;

/**
 * 主题页: 主题图与商品列表, 以及据此生成的APP与手机浏览器静态页
 */
@Entity
@Table(name = "theme")
public class ThemePO {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String name;

    /**
     * Unidirectional one-to-many: theme_id is written into the theme_goods_info rows, and
     * goods_order stores each entry's list index, so the entry at index 0 reloads first. No
     * cascade is set, so the entries must be persisted on their own.
     */
    @OneToMany
    @JoinColumn(name = "theme_id")
    @OrderColumn(name = "goods_order")
    private List<ThemeGoodsInfo> goodsInfos;

    @Lob
    private String appHtmlContent;

    @Lob
    private String browserHtmlContent;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ThemeGoodsInfo> getGoodsInfos() {
        return goodsInfos;
    }

    public void setGoodsInfos(List<ThemeGoodsInfo> goodsInfos) {
        this.goodsInfos = goodsInfos;
    }

    public String getAppHtmlContent() {
        return appHtmlContent;
    }

    public void setAppHtmlContent(String appHtmlContent) {
        this.appHtmlContent = appHtmlContent;
    }

    public String getBrowserHtmlContent() {
        return browserHtmlContent;
    }

    public void setBrowserHtmlContent(String browserHtmlContent) {
        this.browserHtmlContent = browserHtmlContent;
    }

}
