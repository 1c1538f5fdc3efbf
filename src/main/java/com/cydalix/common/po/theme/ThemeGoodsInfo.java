/*
 * Persists one entry of a theme page. Per the class comment, type 1 is the theme image and any
 * other type is a goods item in the list. Each entry carries an image, a title, a viceTitle, and
 * separate links for the app and for a mobile browser. Entries belong to a ThemePO, whose theme_id
 * and goods_order columns are stored in this table.
 */
package com.cydalix.common.po.theme;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 主题页的一项: type 1 为主题图, 其它为列表中的商品
 */
@Entity
@Table(name = "theme_goods_info")
public class ThemeGoodsInfo {

    /**
     * IDENTITY: the database assigns the id on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * A primitive int defaults to 0, so a new entry counts as a list item until type is set to 1.
     */
    private int type;

    private String imageUrl;

    private String title;

    private String viceTitle;

    private String appUrl;

    private String browserUrl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getViceTitle() {
        return viceTitle;
    }

    public void setViceTitle(String viceTitle) {
        this.viceTitle = viceTitle;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getBrowserUrl() {
        return browserUrl;
    }

    public void setBrowserUrl(String browserUrl) {
        this.browserUrl = browserUrl;
    }

}
