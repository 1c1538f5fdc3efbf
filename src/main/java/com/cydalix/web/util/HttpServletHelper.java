/*
 * Static helpers that read and write attributes of a request's HttpSession; reading never creates
 * a session and yields null when none exists, while writing creates one when needed.
 */
package com.cydalix.web.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public final class HttpServletHelper {

    private HttpServletHelper() {
    }

    public static Object getSessionValue(HttpServletRequest request, String key) {
        HttpSession session = request.getSession(false);
        return session == null ? null : session.getAttribute(key);
    }

    public static void putSessionValue(HttpServletRequest request, String key, Object value) {
        request.getSession(true).setAttribute(key, value);
    }
}
