package com.cydalix.standin;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.HttpExchange;

/**
 * Stand-in for the OMS member API on a loopback port (settings oms.member.*.url): POST /member/create,
 * /member/check and /member/resetPassword with the member fields as JSON or form fields. It keeps the
 * members it is sent, by name (the mobile number when no name is sent), and answers {code, code_msg, respBody} with code "0" on success.
 * POST /order/cancel (setting oms.cancel.url) keeps the order cancellations it is sent, in order, and answers code "0".
 */
public class OmsMemberStandIn extends LoopbackServer {

    private final Map<String, Map<String, String>> members = new ConcurrentHashMap<String, Map<String, String>>();

    private final List<Map<String, String>> cancels = new CopyOnWriteArrayList<Map<String, String>>();

    public Map<String, Map<String, String>> getMembers() {
        return members;
    }

    public List<Map<String, String>> getCancels() {
        return cancels;
    }

    @Override
    protected void handle(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = params(exchange);
        if (path.endsWith("/order/cancel")) {
            cancels.add(params);
            replyJson(exchange, json("code", "0", "code_msg", "success"));
            return;
        }
        String name = params.get("name") != null ? params.get("name") : params.get("mobile");
        boolean known = name != null && members.containsKey(name);
        boolean success;
        if (path.endsWith("/create")) {
            success = name != null && !known;
            if (success) {
                members.put(name, params);
            }
        } else if (path.endsWith("/resetPassword")) {
            success = known;
            if (success) {
                members.get(name).putAll(params);
            }
        } else {
            success = known;
        }
        replyJson(exchange, json("code", success ? "0" : "1", "code_msg", success ? "success" : "failed",
                "respBody", success ? members.get(name) : null));
    }
}
