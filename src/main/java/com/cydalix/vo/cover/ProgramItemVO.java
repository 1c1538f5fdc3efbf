/*
 * Element of a home-page module holding an image, a text and a link; the values come only from the
 * three-argument constructor, because there are no setters, and the no-argument constructor leaves
 * all three null.
 */
package com.cydalix.vo.cover;

/**
 * 首页模块中的一个元素
 */
public class ProgramItemVO {

    private String img;

    private String text;

    private String link;

    public ProgramItemVO() {
    }

    public ProgramItemVO(String img, String text, String link) {
        this.img = img;
        this.text = text;
        this.link = link;
    }

    public String getImg() {
        return img;
    }

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }

}
