/*
 * Acts both as one display item holding id, title and content and as a Guava Function that
 * converts a HelperContentPo into such an item.
 */
package com.cydalix.common.vo.Helper;

import com.cydalix.common.po.helper.HelperContentPo;
import com.google.common.base.Function;

/**
 * 内容条展示项, 本身也是 HelperContentPo 到展示项的转换器
 */
public class HelperContentItemVo implements Function<HelperContentPo, HelperContentItemVo> {

    private String id;

    private String title;

    private String content;

    @Override
    public HelperContentItemVo apply(HelperContentPo po) {
        HelperContentItemVo vo = new HelperContentItemVo();
        vo.id = String.valueOf(po.getId());
        vo.title = po.getTitle();
        vo.content = po.getContent();
        return vo;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

}
