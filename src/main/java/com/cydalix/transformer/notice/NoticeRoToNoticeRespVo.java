/*
 * Turns a notice record into the response object sent to clients, copying id, url, title, content
 * and creation time; a null record yields an empty response.
 */
package com.cydalix.transformer.notice;

import com.cydalix.common.ro.info.NoticeRo;
import com.cydalix.vo.mall.notice.NoticeRespVo;
import com.google.common.base.Function;

import java.io.Serializable;

public class NoticeRoToNoticeRespVo implements Function<NoticeRo,NoticeRespVo>, Serializable {
    @Override
    public NoticeRespVo apply(NoticeRo ro){
        NoticeRespVo respVo =  new NoticeRespVo();
        if (ro != null) {
            respVo.setId(ro.getId());
            respVo.setUrl(ro.getUrl());
            respVo.setTitle(ro.getTitle());
            respVo.setContent(ro.getContent());
            // Requires a non-null creation time; getTime() turns it into a number for the
            // response.
            respVo.setCreateTime(ro.getCreateTime().getTime());
        }
        return respVo;
    }

}
