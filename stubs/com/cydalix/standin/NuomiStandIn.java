package com.cydalix.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

/**
 * Stand-in for the Baidu Nuomi open API on a loopback port (settings nuomi.*Path): it keeps the orders
 * pushed to /order/callback and answers /collate statements from them, keeps the products pushed to
 * /product/push (giving each a Nuomi id), accepts area prices on /dealcity/*, and answers /user/info for
 * the users put() into it. Signatures are not checked. Success is errno "1011030200".
 */
public class NuomiStandIn extends LoopbackServer {

    private static final String SUCCESS = "1011030200";

    private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<String, Map<String, String>>();

    private final Map<String, Long> products = new ConcurrentHashMap<String, Long>();

    private final Map<String, Map<String, String>> pushedProducts = new ConcurrentHashMap<String, Map<String, String>>();

    private final Map<String, JSONObject> users = new ConcurrentHashMap<String, JSONObject>();

    private final AtomicLong ids = new AtomicLong(900000);

    public Map<String, Map<String, String>> getOrders() {
        return orders;
    }

    public Map<String, Long> getProducts() {
        return products;
    }

    /** The last push of each product (thirdDealId -> posted fields). */
    public Map<String, Map<String, String>> getPushedProducts() {
        return pushedProducts;
    }

    public void putUser(String bduss, String id, String name, String mobile) {
        users.put(bduss, json("id", id, "name", name, "mobile", mobile));
    }

    @Override
    protected void handle(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = params(exchange);
        if (path.endsWith("/order/callback")) {
            orders.put(params.get("orderId"), params);
            replyJson(exchange, json("errno", SUCCESS, "errmsg", "ok"));
        } else if (path.endsWith("/collate")) {
            List<JSONObject> statements = new ArrayList<JSONObject>();
            for (Map<String, String> order : orders.values()) {
                statements.add(json("orderId", Long.valueOf(order.get("orderId")), "count", order.get("actualCount"),
                        "actualCount", order.get("actualCount"), "totalMoney", order.get("payMoney"),
                        "payMoney", order.get("payMoney"), "settlePrice", order.get("payMoney")));
            }
            replyJson(exchange, json("errno", SUCCESS, "errmsg", "ok", "data", statements));
        } else if (path.endsWith("/product/push")) {
            String dealId = params.get("thirdDealId");
            pushedProducts.put(dealId, params);
            Long id = products.get(dealId);
            if (id == null) {
                id = ids.incrementAndGet();
                products.put(dealId, id);
            }
            replyJson(exchange, json("errno", SUCCESS, "errmsg", "ok", "data", json("id", id, "thirdDealId", Long.valueOf(dealId))));
        } else if (path.endsWith("/user/info")) {
            JSONObject user = users.get(String.valueOf(params.get("bduss")));
            replyJson(exchange, user == null ? json("code", 1, "info", "no such user") : json("code", 0, "info", "ok", "res", user));
        } else {
            replyJson(exchange, json("errno", SUCCESS, "errmsg", "ok"));
        }
    }
}
