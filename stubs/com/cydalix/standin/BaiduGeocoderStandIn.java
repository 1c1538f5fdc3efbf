package com.cydalix.standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;

/**
 * Stand-in for the Baidu geocoding v3 API (GET .../geocoding/v3/?address=..&output=json&ak=..) on a
 * loopback port, the url of setting baidu.geocoder.url, reached through
 * com.cydalix.manage.util.GetLatAndLongByBaidu. It answers from the places it holds: the longest known
 * place name contained in the address gives {"status":0,"result":{"location":{"lng","lat"}}}; an
 * address without a known place gives status 1. put() adds places.
 */
public class BaiduGeocoderStandIn extends LoopbackServer {

    private final Map<String, double[]> places = new ConcurrentHashMap<String, double[]>();

    public void put(String place, double lng, double lat) {
        places.put(place, new double[]{lng, lat});
    }

    @Override
    protected void handle(HttpExchange exchange) throws Exception {
        String address = params(exchange).get("address");
        String best = null;
        for (String place : places.keySet()) {
            if (address != null && address.contains(place) && (best == null || place.length() > best.length())) {
                best = place;
            }
        }
        replyJson(exchange, best == null ? json("status", 1, "msg", "no result") : json("status", 0, "result",
                json("location", json("lng", places.get(best)[0], "lat", places.get(best)[1]), "precise",
                        best.equals(address) ? 1 : 0)));
    }
}
