/*
 * Upload request with a page number, a type and images keyed by string.
 */
package com.cydalix.vo.account;

import com.cydalix.vo.CommonReqVoBindUserId;

import java.util.HashMap;

public class ImageUploadReqVo extends CommonReqVoBindUserId{

    public Integer page;
    public String type;
    public HashMap<String ,String> images;
}
