/*
 * Records one access entry as an identity string, a long timestamp and a content string.
 */
package com.cydalix.common.vo.security;

/**
 * 一条访问记录: 标识、记录时间(毫秒)与内容
 */
public class SecurityReqVo {

    private String identity;
    /**
     * Primitive long, so it can never be null and is 0 after the no-argument constructor.
     */
    private long time;
    private String content;

    public SecurityReqVo() {
    }

    /**
     * Sets all three fields at once, in identity, time, content order.
     */
    public SecurityReqVo(String identity, long time, String content) {
        this.identity = identity;
        this.time = time;
        this.content = content;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
