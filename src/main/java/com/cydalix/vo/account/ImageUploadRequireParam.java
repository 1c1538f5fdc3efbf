/*
 * Describes one image slot for upload, taking label and field name from an account image.
 */
package com.cydalix.vo.account;

import com.cydalix.common.account.AccountImage;

/**
 * Desc:图片上传类
 */

public class ImageUploadRequireParam {
    public String label;
    public String filedName;
    public Boolean required;
    public String url;

    public ImageUploadRequireParam(AccountImage accountImage,Boolean required,String url) {
        this.label      = accountImage.getLabel();
        this.filedName  = accountImage.getKey();
        this.required   = required;
        // A null url becomes an empty string, so a freshly built slot holds a non-null url.
        this.url        = null == url ? "" : url;
    }

}
