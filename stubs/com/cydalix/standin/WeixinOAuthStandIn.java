package com.cydalix.standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the WeChat OAuth sign-in call (GET /sns/oauth2/access_token?appid=..&secret=..&code=..
 * &grant_type=authorization_code) on a loopback port, the url of setting weixin.api.url, reached through
 * com.cydalix.service.mall.WeiXinService. It answers from the codes it holds: a known code gives
 * {"access_token","expires_in","openid"}, any other code the WeChat error {"errcode":40029}.
 * put() adds a code.
 */
public class WeixinOAuthStandIn {

    private final Map<String, String> codeToOpenId = new ConcurrentHashMap<String, String>();

    private HttpServer server;

    public WeixinOAuthStandIn put(String code, String openId) {
        codeToOpenId.put(code, openId);
        return this;
    }

    public WeixinOAuthStandIn start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/sns/oauth2/access_token", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String openId = params.get("code") == null ? null : codeToOpenId.get(params.get("code"));
        JSONObject answer = new JSONObject();
        if (openId == null) {
            answer.put("errcode", 40029);
            answer.put("errmsg", "invalid code");
        } else {
            answer.put("access_token", "local-" + params.get("code"));
            answer.put("expires_in", 7200);
            answer.put("openid", openId);
        }
        byte[] body = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
