package com.cydalix.standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;

/**
 * Stand-in for the WeChat OAuth sign-in call (GET /sns/oauth2/access_token?appid=..&secret=..&code=..
 * &grant_type=authorization_code) on a loopback port, the url of setting weixin.api.url, reached through
 * com.cydalix.service.mall.WeiXinService. It answers from the codes it holds: a known code gives
 * {"access_token","expires_in","openid"}, any other code the WeChat error {"errcode":40029}.
 * put() adds a code.
 */
public class WeixinOAuthStandIn extends LoopbackServer {

    private final Map<String, String> codeToOpenId = new ConcurrentHashMap<String, String>();

    public WeixinOAuthStandIn put(String code, String openId) {
        codeToOpenId.put(code, openId);
        return this;
    }

    @Override
    protected void handle(HttpExchange exchange) throws Exception {
        String code = params(exchange).get("code");
        String openId = code == null ? null : codeToOpenId.get(code);
        replyJson(exchange, openId == null ? json("errcode", 40029, "errmsg", "invalid code")
                : json("access_token", "local-" + code, "expires_in", 7200, "openid", openId));
    }
}
