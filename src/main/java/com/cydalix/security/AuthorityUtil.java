/*
 * Static helpers over the current administrator taken from ManageServlet: fetch it, read its
 * username without failing on null, and check whether an administrator holds an exact authority
 * string.
 */
package com.cydalix.security;

import com.cydalix.common.po.admin.Admin;
import com.cydalix.manage.servlet.ManageServlet;

/**
 * 当前登录的后台管理员(由 ManageServlet 按请求绑定)及其权限
 */
public final class AuthorityUtil {

    private AuthorityUtil() {
    }

    public static Admin getLoginUser() {
        return ManageServlet.getAdmin();
    }

    /** 未登录时为 null */
    public static String getLoginUsername() {
        Admin admin = getLoginUser();
        return admin == null ? null : admin.getUsername();
    }

    public static boolean hasAuthentication(Admin admin, String authority) {
        // Returns false rather than throwing when the admin or its authority collection is null.
        return admin != null && admin.getAuthorities() != null && admin.getAuthorities().contains(authority);
    }
}
