/*
 * Turns an address into coordinates by calling the Baidu geocoding HTTP API, and computes the
 * great-circle distance between two points. The URL and key live in static fields that Spring
 * fills through instance setters when the component is created. Static calls made before that use
 * the built-in defaults: a local URL and an empty key.
 */
package com.cydalix.manage.util;

import com.alibaba.fastjson.JSONObject;
import com.cydalix.bean.Pair;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.commons.io.IOUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 百度地图: 地址转经纬度(地理编码 v3 接口) 与两点间距离. 接口地址与ak取自设置 baidu.geocoder.url / baidu.geocoder.ak,
 * 由Spring注入到静态字段.
 */
@Component
public class GetLatAndLongByBaidu {

    /**
     * Sphere radius in metres; computed distances scale linearly with it.
     */
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * volatile because Spring writes these fields on one thread while static callers read them on
     * others.
     */
    private static volatile String geocoderUrl = "http://127.0.0.1:17010/geocoding/v3/";

    private static volatile String ak = "";

    @Value("${baidu.geocoder.url:http://127.0.0.1:17010/geocoding/v3/}")
    public void setGeocoderUrl(String url) {
        geocoderUrl = url;
    }

    @Value("${baidu.geocoder.ak:}")
    public void setAk(String key) {
        ak = key;
    }

    /**
     * 地址的坐标: key 为经度, value 为纬度. 请求失败或查无结果时抛出 IOException.
     */
    public static Pair<String, String> getCoordinate(String address) throws IOException {
        // Key and address are URL-encoded as UTF-8 so spaces and Chinese characters survive the
        // query string; a null address is sent as an empty string.
        String url = geocoderUrl + "?output=json&ak=" + URLEncoder.encode(ak, "UTF-8") + "&address="
                + URLEncoder.encode(address == null ? "" : address, "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Timeouts of 3 s to connect and 5 s to read keep a slow geocoder from blocking the caller
        // indefinitely; a timeout surfaces as an IOException.
        connection.setConnectTimeout(3000);
        connection.setReadTimeout(5000);
        String body;
        try (InputStream in = connection.getInputStream()) {
            body = IOUtils.toString(in, "UTF-8");
        } finally {
            // Disconnecting in finally releases the connection even when reading the body throws.
            connection.disconnect();
        }
        JSONObject json = JSONObject.parseObject(body);
        // Success needs status 0 and a result.location object. Anything else, including an empty
        // body that parses to null, becomes an IOException carrying the address and the raw body.
        if (json == null || json.getIntValue("status") != 0 || json.getJSONObject("result") == null
                || json.getJSONObject("result").getJSONObject("location") == null) {
            throw new IOException("百度地理编码失败: " + address + " -> " + body);
        }
        JSONObject location = json.getJSONObject("result").getJSONObject("location");
        // toPlainString keeps coordinates out of exponent notation, so 0.00001 stays 0.00001
        // rather than 1E-5.
        return Pair.of(location.getBigDecimal("lng").toPlainString(), location.getBigDecimal("lat").toPlainString());
    }

    /**
     * 两点(经度, 纬度)间的球面距离, 单位米.
     */
    public static Double Distance(double long1, double lat1, double long2, double lat2) {
        // Haversine formula, with longitude first in each argument pair; a and b are the latitude
        // and longitude differences in radians. Example: two equator points one degree of
        // longitude apart give s = π/180 ≈ 0.017453, times the radius ≈ 111,319 m.
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(long1) - Math.toRadians(long2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }
}
