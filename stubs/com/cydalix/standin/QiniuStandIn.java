package com.cydalix.standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;

/**
 * Stand-in for Qiniu file storage on a loopback port, the url of setting qiniu.url, reached through
 * com.cydalix.util.CydalixQiNiuUtils: PUT /bucket/name keeps the body, GET returns it, HEAD tells
 * whether it is there (404 when not). Files are held in memory; put() adds one.
 */
public class QiniuStandIn extends LoopbackServer {

    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();

    public void put(String bucket, String name, byte[] content) {
        files.put("/" + bucket + "/" + name, content);
    }

    public byte[] get(String bucket, String name) {
        return files.get("/" + bucket + "/" + name);
    }

    @Override
    protected void handle(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        byte[] content = files.get(path);
        if ("PUT".equals(method) || "POST".equals(method)) {
            files.put(path, readBytes(exchange.getRequestBody()));
            reply(exchange, 200, null, (byte[]) null);
        } else if (content == null) {
            reply(exchange, 404, null, (byte[]) null);
        } else if ("HEAD".equals(method)) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(content.length));
            reply(exchange, 200, null, (byte[]) null);
        } else {
            reply(exchange, 200, "application/octet-stream", content);
        }
    }
}
