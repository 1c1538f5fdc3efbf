package com.cydalix.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for Qiniu file storage on a loopback port, the url of setting qiniu.url, reached through
 * com.cydalix.util.CydalixQiNiuUtils: PUT /bucket/name keeps the body, GET returns it, HEAD tells
 * whether it is there (404 when not). Files are held in memory; put() adds one.
 */
public class QiniuStandIn {

    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();

    private HttpServer server;

    public QiniuStandIn start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public void put(String bucket, String name, byte[] content) {
        files.put("/" + bucket + "/" + name, content);
    }

    public byte[] get(String bucket, String name) {
        return files.get("/" + bucket + "/" + name);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if ("PUT".equals(method) || "POST".equals(method)) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            files.put(path, body.toByteArray());
            exchange.sendResponseHeaders(200, -1);
        } else {
            byte[] content = files.get(path);
            if (content == null) {
                exchange.sendResponseHeaders(404, -1);
            } else if ("HEAD".equals(method)) {
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(content.length));
                exchange.sendResponseHeaders(200, -1);
            } else {
                exchange.sendResponseHeaders(200, content.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(content);
                }
            }
        }
        exchange.close();
    }
}
