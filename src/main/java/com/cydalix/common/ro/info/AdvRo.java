/*
 * Keeps one advertisement: id, name, image reference and link target, all stored as given without
 * checks.
 */
package com.cydalix.common.ro.info;

import com.cydalix.common.ro.AbstractRedisObj;

/**
 * 广告: 图片与点击链接
 */
public class AdvRo extends AbstractRedisObj {

    private Long id;

    private String name;

    /**
     * Image and link are free strings, and no format is checked here.
     */
    private String image;

    private String link;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

}
