/*
 * Holds one upload page for clients: its name, image slots and next-button text; the constructor
 * keeps the given list reference as is.
 */
package com.cydalix.vo.account;

import java.util.List;

/**
 * Desc:图片上传信息集合，用于客户端统一显示信息
 */
public class ImageUploadPageRequireParam {
    public String name;
    public List<ImageUploadRequireParam> images;
    public String nextButtonText;

    public ImageUploadPageRequireParam(String name, List<ImageUploadRequireParam> images, String nextButtonText) {
        this.name           = name;
        this.images         = images;
        this.nextButtonText = nextButtonText;
    }

}
