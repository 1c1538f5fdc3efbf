package com.cydalix.standin;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

/**
 * Stand-in for the 1919 shop web service (SOAP 1.1, namespace urn:shopapi_rpc_response) on a loopback
 * port (setting ws1919.url). It keeps the members it is sent, by login name: create_member answers
 * result "1" for a new name, check_user "0" when the name is known, upd_pwd "1" when the account is known.
 */
public class Shop1919StandIn extends LoopbackServer {

    private static final Pattern OPERATION = Pattern.compile("<(?:\\w+:)?(create_member|check_user|upd_pwd)[\\s>]");

    private final Map<String, JSONObject> members = new ConcurrentHashMap<String, JSONObject>();

    public Map<String, JSONObject> getMembers() {
        return members;
    }

    @Override
    protected void handle(HttpExchange exchange) throws Exception {
        String xml = new String(readBytes(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Matcher m = OPERATION.matcher(xml);
        String operation = m.find() ? m.group(1) : "";
        String result;
        if ("create_member".equals(operation)) {
            JSONObject member = JSON.parseObject(text(xml, "sign_info"));
            String name = member.getString("login_name");
            result = name != null && members.putIfAbsent(name, member) == null ? "1" : "0";
        } else if ("check_user".equals(operation)) {
            result = members.containsKey(text(xml, "userName")) ? "0" : "1";
        } else {
            JSONObject member = members.get(text(xml, "account"));
            if (member != null) {
                member.put("password", text(xml, "pwd"));
            }
            result = member != null ? "1" : "0";
        }
        String body = JSON.toJSONString(json("result", result, "error_code", "1".equals(result) || "0".equals(result) ? "" : result));
        reply(exchange, 200, "text/xml;charset=UTF-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
                + "<ns:" + operation + "Response xmlns:ns=\"urn:shopapi_rpc_response\"><" + operation + ">"
                + escape(body) + "</" + operation + "></ns:" + operation
                + "Response></soapenv:Body></soapenv:Envelope>");
    }
}
