package com.cydalix.standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;

/**
 * Stand-in for the Aliyun MNS REST API on a loopback port, written from the calls the project makes through
 * the served aliyun-sdk-mns client: queues (create, list, send with delay, long-polling receive, peek, delete,
 * batch forms) and topics (create, list, publish to subscribed queues, subscribe, list subscriptions).
 * Requests are not authenticated. Messages live in memory only.
 */
public class MnsStandIn extends LoopbackServer {

    private static final String NS = "http://mns.aliyuncs.com/doc/v1";

    /**
     * Every message received here stays hidden for this fixed 30 seconds, whereas real MNS takes
     * the hidden time from the queue's VisibilityTimeout attribute, which is 30 seconds by
     * default.
     */
    private static final long VISIBILITY_MILLIS = 30000L;

    private static final Pattern QUEUE_PATH = Pattern.compile("^/queues/([^/?]+)(/messages)?$");

    private static final Pattern TOPIC_PATH = Pattern.compile("^/topics/([^/?]+)(/messages|/subscriptions(?:/([^/?]+))?)?$");

    private static class Msg {
        String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        String body;
        String handle;
        int priority = 8;
        int dequeueCount;
        long enqueueTime = System.currentTimeMillis();
        long firstDequeueTime;
        long visibleAt;
    }

    private final Map<String, List<Msg>> queues = new TreeMap<String, List<Msg>>();

    private final Map<String, Map<String, String>> topics = new TreeMap<String, Map<String, String>>();

    @Override
    protected void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = new TreeMap<String, String>();
            putForm(query, ex.getRequestURI().getRawQuery());
            String method = ex.getRequestMethod();
            String body = new String(readBytes(ex.getRequestBody()), StandardCharsets.UTF_8);
            Matcher q = QUEUE_PATH.matcher(path);
            Matcher t = TOPIC_PATH.matcher(path);
            if ("/queues".equals(path)) {
                listQueues(ex);
            } else if ("/topics".equals(path)) {
                listTopics(ex);
            } else if (q.matches()) {
                String name = q.group(1);
                if (q.group(2) == null) {
                    // A PUT, GET or DELETE on the queue itself comes here. The attributes in the
                    // request body are ignored, GET answers the queue name alone, and DELETE keeps
                    // the queue and answers 200. Real MNS stores the attributes, returns them on
                    // GET and removes the queue on DELETE.
                    queue(name);
                    reply(ex, "PUT".equals(method) ? 201 : 200, "GET".equals(method) ? "<Queue xmlns=\"" + NS + "\"><QueueName>"
                            + name + "</QueueName></Queue>" : null);
                } else if ("POST".equals(method)) {
                    send(ex, name, body);
                } else if ("GET".equals(method)) {
                    receive(ex, name, query);
                } else if ("DELETE".equals(method)) {
                    delete(ex, name, query.get("ReceiptHandle"), body);
                }
            } else if (t.matches()) {
                topic(ex, method, t.group(1), t.group(2), t.group(3), body);
            } else {
                error(ex, 404, "ResourceNotExist");
            }
        } catch (Exception e) {
            error(ex, 500, "InternalError");
        }
    }

    /**
     * Each queue call (create, send, receive, delete) creates the queue here if it is missing, so
     * no call ever gets the 404 QueueNotExist that real MNS gives for an unknown queue.
     */
    private synchronized List<Msg> queue(String name) {
        List<Msg> queue = queues.get(name);
        if (queue == null) {
            queue = new ArrayList<Msg>();
            queues.put(name, queue);
        }
        return queue;
    }

    private void send(HttpExchange ex, String name, String body) throws IOException {
        List<String> parts = elements(body, "Message");
        StringBuilder sb = new StringBuilder();
        synchronized (this) {
            for (String part : parts) {
                Msg msg = new Msg();
                msg.body = text(part, "MessageBody");
                String delay = text(part, "DelaySeconds");
                String priority = text(part, "Priority");
                msg.visibleAt = msg.enqueueTime + (delay == null ? 0 : Long.parseLong(delay) * 1000L);
                msg.priority = priority == null ? 8 : Integer.parseInt(priority);
                queue(name).add(msg);
                sb.append("<Message><MessageId>").append(msg.id).append("</MessageId><MessageBodyMD5>")
                        .append(md5(msg.body)).append("</MessageBodyMD5></Message>");
            }
            notifyAll();
        }
        reply(ex, 201, body.contains("<Messages") ? "<Messages xmlns=\"" + NS + "\">" + sb + "</Messages>"
                : sb.toString().replace("<Message>", "<Message xmlns=\"" + NS + "\">"));
    }

    private void receive(HttpExchange ex, String name, Map<String, String> query) throws IOException, InterruptedException {
        boolean peek = "true".equals(query.get("peekonly"));
        boolean batch = query.containsKey("numOfMessages");
        int count = batch ? Integer.parseInt(query.get("numOfMessages")) : 1;
        long deadline = System.currentTimeMillis() + 1000L * (query.containsKey("waitseconds")
                ? Integer.parseInt(query.get("waitseconds")) : 0);
        List<Msg> found = new ArrayList<Msg>();
        StringBuilder sb = new StringBuilder();
        synchronized (this) {
            while (true) {
                long now = System.currentTimeMillis();
                for (Msg msg : queue(name)) {
                    if (found.size() < count && msg.visibleAt <= now) {
                        found.add(msg);
                    }
                }
                if (!found.isEmpty() || now >= deadline) {
                    break;
                }
                wait(Math.min(deadline - now, 200L));
            }
            for (Msg msg : found) {
                if (!peek) {
                    msg.handle = UUID.randomUUID().toString();
                    msg.dequeueCount++;
                    msg.firstDequeueTime = msg.firstDequeueTime == 0 ? System.currentTimeMillis() : msg.firstDequeueTime;
                    msg.visibleAt = System.currentTimeMillis() + VISIBILITY_MILLIS;
                }
                sb.append("<Message><MessageId>").append(msg.id).append("</MessageId>");
                if (!peek) {
                    sb.append("<ReceiptHandle>").append(msg.handle).append("</ReceiptHandle>");
                }
                sb.append("<MessageBodyMD5>").append(md5(msg.body)).append("</MessageBodyMD5><MessageBody>")
                        .append(escape(msg.body)).append("</MessageBody><EnqueueTime>").append(msg.enqueueTime)
                        .append("</EnqueueTime><FirstDequeueTime>").append(msg.firstDequeueTime)
                        .append("</FirstDequeueTime><NextVisibleTime>").append(msg.visibleAt)
                        .append("</NextVisibleTime><DequeueCount>").append(msg.dequeueCount)
                        .append("</DequeueCount><Priority>").append(msg.priority).append("</Priority></Message>");
            }
        }
        if (found.isEmpty()) {
            error(ex, 404, "MessageNotExist");
        } else {
            reply(ex, 200, batch ? "<Messages xmlns=\"" + NS + "\">" + sb + "</Messages>"
                    : sb.toString().replace("<Message>", "<Message xmlns=\"" + NS + "\">"));
        }
    }

    private void delete(HttpExchange ex, String name, String handle, String body) throws IOException {
        List<String> handles = new ArrayList<String>();
        if (handle != null) {
            handles.add(handle);
        } else {
            for (String part : elements(body, "ReceiptHandle")) {
                handles.add(unescape(part));
            }
        }
        boolean removed = false;
        synchronized (this) {
            for (Iterator<Msg> it = queue(name).iterator(); it.hasNext();) {
                if (handles.contains(it.next().handle)) {
                    it.remove();
                    removed = true;
                }
            }
        }
        if (removed || handle == null) {
            reply(ex, 204, null);
        } else {
            error(ex, 404, "ReceiptHandleError");
        }
    }

    private void topic(HttpExchange ex, String method, String name, String sub, String subName, String body)
            throws IOException {
        Map<String, String> subscriptions;
        synchronized (this) {
            subscriptions = topics.get(name);
            if (subscriptions == null && ("PUT".equals(method) && sub == null)) {
                subscriptions = new LinkedHashMap<String, String>();
                topics.put(name, subscriptions);
            }
        }
        if (subscriptions == null) {
            error(ex, 404, "TopicNotExist");
        } else if (sub == null) {
            // GET on a topic answers its name alone, and DELETE answers 200 but keeps the topic.
            // Real MNS returns the topic's attributes on GET and deletes the topic on DELETE.
            reply(ex, "PUT".equals(method) ? 201 : 200, "GET".equals(method) ? "<Topic xmlns=\"" + NS + "\"><TopicName>"
                    + name + "</TopicName></Topic>" : null);
        } else if ("/messages".equals(sub)) {
            String messageBody = text(body, "MessageBody");
            synchronized (this) {
                for (String endpoint : subscriptions.values()) {
                    Msg msg = new Msg();
                    msg.body = messageBody;
                    queue(endpoint.substring(endpoint.lastIndexOf("queues/") + 7)).add(msg);
                }
                notifyAll();
            }
            reply(ex, 201, "<Message xmlns=\"" + NS + "\"><MessageId>" + UUID.randomUUID().toString().replace("-", "")
                    + "</MessageId><MessageBodyMD5>" + md5(messageBody) + "</MessageBodyMD5></Message>");
        } else if (subName != null) {
            synchronized (this) {
                // Any method on a named subscription stores it under the posted Endpoint,
                // including DELETE. Real MNS removes the subscription on DELETE and returns its
                // attributes on GET.
                subscriptions.put(subName, text(body, "Endpoint"));
            }
            reply(ex, 201, null);
        } else {
            StringBuilder sb = new StringBuilder("<Subscriptions xmlns=\"" + NS + "\">");
            synchronized (this) {
                for (Map.Entry<String, String> e : subscriptions.entrySet()) {
                    sb.append("<Subscription><SubscriptionName>").append(e.getKey()).append("</SubscriptionName><TopicName>")
                            .append(name).append("</TopicName><Endpoint>").append(escape(e.getValue()))
                            .append("</Endpoint><SubscriptionURL>").append(base(ex)).append("/topics/").append(name)
                            .append("/subscriptions/").append(e.getKey()).append("</SubscriptionURL></Subscription>");
                }
            }
            reply(ex, 200, sb.append("</Subscriptions>").toString());
        }
    }

    private void listQueues(HttpExchange ex) throws IOException {
        List<String> names;
        synchronized (this) {
            names = new ArrayList<String>(queues.keySet());
        }
        reply(ex, 200, list(ex, names, "Queues", "Queue", "/queues/"));
    }

    private void listTopics(HttpExchange ex) throws IOException {
        List<String> names;
        synchronized (this) {
            names = new ArrayList<String>(topics.keySet());
        }
        reply(ex, 200, list(ex, names, "Topics", "Topic", "/topics/"));
    }

    /** One page of names after the marker, with NextMarker when more remain. */
    private String list(HttpExchange ex, List<String> names, String root, String tag, String path) {
        String prefix = header(ex, "x-mns-prefix");
        String marker = header(ex, "x-mns-marker");
        String ret = header(ex, "x-mns-ret-number");
        int max = ret == null || ret.isEmpty() ? 1000 : Integer.parseInt(ret);
        StringBuilder sb = new StringBuilder("<" + root + " xmlns=\"" + NS + "\">");
        int n = 0;
        for (String name : names) {
            if ((prefix != null && !name.startsWith(prefix)) || (marker != null && !marker.isEmpty() && name.compareTo(marker) < 0)) {
                continue;
            }
            if (n++ == max) {
                sb.append("<NextMarker>").append(name).append("</NextMarker>");
                break;
            }
            sb.append("<").append(tag).append("><").append(tag).append("Name>").append(name).append("</").append(tag)
                    .append("Name><").append(tag).append("URL>").append(base(ex)).append(path).append(name)
                    .append("</").append(tag).append("URL></").append(tag).append(">");
        }
        return sb.append("</").append(root).append(">").toString();
    }

    private static String header(HttpExchange ex, String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    private static String base(HttpExchange ex) {
        return "http://127.0.0.1:" + ex.getLocalAddress().getPort();
    }

    private static void error(HttpExchange ex, int status, String code) throws IOException {
        reply(ex, status, "<Error xmlns=\"" + NS + "\"><Code>" + code + "</Code><Message>" + code
                + "</Message><RequestId>" + UUID.randomUUID() + "</RequestId><HostId>127.0.0.1</HostId></Error>");
    }

    private static void reply(HttpExchange ex, int status, String xml) throws IOException {
        ex.getResponseHeaders().set("x-mns-request-id", UUID.randomUUID().toString());
        reply(ex, status, xml == null ? null : "text/xml;charset=UTF-8",
                xml == null ? null : "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml);
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest((s == null ? "" : s).getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
