package com.cydalix.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;

/**
 * Stand-in for the legacy B2B system's export pages (GET /b2b/check/{name}.jhtml?pageNumber=..&pageSize=..)
 * on a loopback port (setting legacy.b2b.url), read by ImportDataService: it answers {"data":[...]} with the
 * page of the records put() under that name, and serves the bytes put() under /files/{name}.
 */
public class LegacyB2bStandIn extends LoopbackServer {

    private final Map<String, List<Object>> records = new ConcurrentHashMap<String, List<Object>>();

    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();

    public void put(String name, List<?> list) {
        records.put(name, new ArrayList<Object>(list));
    }

    public void putFile(String name, byte[] content) {
        files.put(name, content);
    }

    @Override
    protected void handle(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            byte[] content = files.get(path.substring("/files/".length()));
            reply(exchange, content == null ? 404 : 200, "application/octet-stream", content);
            return;
        }
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".jhtml", "");
        Map<String, String> params = params(exchange);
        int number = Integer.parseInt(params.get("pageNumber"));
        int size = Integer.parseInt(params.get("pageSize"));
        List<Object> all = records.containsKey(name) ? records.get(name) : new ArrayList<Object>();
        int from = Math.min((number - 1) * size, all.size());
        replyJson(exchange, json("data", all.subList(from, Math.min(from + size, all.size()))));
    }
}
