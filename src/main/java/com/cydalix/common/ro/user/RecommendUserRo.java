/*
 * Maps a referred phone number to the user id it belongs to. Both are plain nullable fields, with
 * no format check on the number.
 */
package com.cydalix.common.ro.user;

import com.cydalix.common.ro.AbstractRedisObj;

/**
 * 被推荐用户, 以手机号为id
 */
public class RecommendUserRo extends AbstractRedisObj {

    private String tel;
    private Long userId;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
