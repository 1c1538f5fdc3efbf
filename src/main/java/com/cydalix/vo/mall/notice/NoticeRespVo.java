/*
 * Response bean for one notice, holding an id, a link URL, a title, the content and a creation
 * time.
 */
package com.cydalix.vo.mall.notice;

public class NoticeRespVo {

    private Long id;

    private String url;

    private String title;

    private String content;

    /**
     * Primitive long, so an unset creation time reads as 0 rather than null; this class does not
     * fix its unit.
     */
    private long createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

}
