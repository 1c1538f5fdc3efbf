package com.cydalix.standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;

/**
 * Stand-in for Aliyun OSS on a loopback port (setting oss.endpoint), spoken to by the served
 * aliyun-sdk-oss client: objects are put with PUT /bucket/key and read with GET (HEAD) /bucket/key.
 * Path-style addressing only; requests are not authenticated; objects live in memory.
 */
public class OssStandIn extends LoopbackServer {

    private final Map<String, byte[]> objects = new ConcurrentHashMap<String, byte[]>();

    public void putObject(String bucket, String key, byte[] content) {
        objects.put(bucket + "/" + key, content);
    }

    @Override
    protected void handle(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath().substring(1);
        String method = exchange.getRequestMethod();
        if ("PUT".equals(method)) {
            objects.put(path, readBytes(exchange.getRequestBody()));
            exchange.getResponseHeaders().set("ETag", "\"" + path.hashCode() + "\"");
            reply(exchange, 200, null, (byte[]) null);
        } else if (objects.containsKey(path)) {
            byte[] content = objects.get(path);
            exchange.getResponseHeaders().set("ETag", "\"" + path.hashCode() + "\"");
            exchange.getResponseHeaders().set("Last-Modified", "Thu, 17 Dec 2026 00:00:00 GMT");
            reply(exchange, 200, "application/octet-stream", "HEAD".equals(method) ? null : content);
        } else {
            reply(exchange, 404, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code>"
                    + "<Message>The specified key does not exist.</Message><RequestId>0</RequestId><HostId>127.0.0.1</HostId></Error>");
        }
    }
}
