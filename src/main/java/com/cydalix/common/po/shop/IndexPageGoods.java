/*
 * JPA entity for one home page goods entry: a type label, a link URL, an image URL and a title,
 * under a database identity id.
 */
package com.cydalix.common.po.shop;

import javax.persistence.*;

/**
 * 首页商品
 */
@Entity
@Table(name = "index_page_goods")
public class IndexPageGoods {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * type is a free String and nothing here limits its values; both URLs are stored exactly as
     * set, with no checks.
     */
    private String type;
    private String hrefUrl;
    private String imageUrl;
    private String title;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHrefUrl() {
        return hrefUrl;
    }

    public void setHrefUrl(String hrefUrl) {
        this.hrefUrl = hrefUrl;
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
}
