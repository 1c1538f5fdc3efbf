/*
 * Stores the current HTTP request and calls the afterSetRequest hook after every setRequest call.
 */
package com.cydalix.web.bean;

import javax.servlet.http.HttpServletRequest;

/**
 * 请求上下文的基类: 设置请求后调用 afterSetRequest
 */
public class MarvelServlet {

    private HttpServletRequest request;

    public HttpServletRequest getRequest() {
        return request;
    }

    public void setRequest(HttpServletRequest request) {
        this.request = request;
        // Runs after the field is assigned, so an override can already read the new request
        // through getRequest.
        afterSetRequest();
    }

    public void afterSetRequest() {
    }
}
