/*
 * Builds download URLs for the storage buckets and uploads or probes files over plain HTTP. Each
 * bucket's domain is the configured base URL plus the bucket name, and file URLs come from
 * QiniuUtil.getDownloadUrl on that domain. The base URL lives in a static field that Spring fills
 * through an instance setter, so static callers see the local default until the component has been
 * created.
 */
package com.cydalix.util;

import com.cydalix.common.QiniuBucket;
import com.cydalix.vo.config.QiniuBucketVo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 七牛存储: 各空间的下载域名为 qiniu.url + "/" + 空间名; 上传为对文件地址的 PUT, 存在与否为 HEAD.
 * 地址取自设置 qiniu.url, 由Spring注入到静态字段.
 */
@Component
public class CydalixQiNiuUtils {

    /**
     * volatile so that a value set on the Spring thread is seen by other threads that call the
     * static methods.
     */
    private static volatile String baseUrl = "http://127.0.0.1:17021";

    @Value("${qiniu.url:http://127.0.0.1:17021}")
    public void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static List<QiniuBucketVo> getBuckets() {
        List<QiniuBucketVo> buckets = new ArrayList<>();
        for (QiniuBucket bucket : QiniuBucket.values()) {
            buckets.add(new QiniuBucketVo(domain(bucket), bucket.getType()));
        }
        return buckets;
    }

    public static String getProductUrl(String fileName) {
        return QiniuUtil.getDownloadUrl(domain(QiniuBucket.PRODUCT), fileName);
    }

    public static String getAvatarDownloadUrl(String fileName) {
        return QiniuUtil.getDownloadUrl(domain(QiniuBucket.AVATAR), fileName);
    }

    /**
     * 商品空间中是否有该文件
     */
    public static boolean isProductItemExist(String fileName) {
        String url = getProductUrl(fileName);
        if (url == null) {
            return false;
        }
        try {
            // Only status 200 counts as present; any other status, or any connection error, gives
            // false.
            HttpURLConnection connection = open(url, "HEAD");
            return connection.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }

    public static void uploadProductFile(InputStream in, String fileName) throws IOException {
        upload(QiniuBucket.PRODUCT, in, fileName);
    }

    public static void uploadAuditFile(InputStream in, String fileName) throws IOException {
        upload(QiniuBucket.AUDIT, in, fileName);
    }

    /**
     * A blank file name gives a null URL and is rejected before connecting; the PUT goes to the
     * same URL that downloads use.
     */
    private static void upload(QiniuBucket bucket, InputStream in, String fileName) throws IOException {
        String url = QiniuUtil.getDownloadUrl(domain(bucket), fileName);
        if (url == null) {
            throw new IOException("文件名为空");
        }
        try {
            HttpURLConnection connection = open(url, "PUT");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                IOUtils.copy(in, out);
            }
            int code = connection.getResponseCode();
            // Any 2xx status passes: 201 / 100 is 2, while 404 / 100 is 4 and raises an
            // IOException that names the URL.
            if (code / 100 != 2) {
                throw new IOException("上传 " + url + " 失败: " + code);
            }
        } finally {
            // The caller's stream is closed here whether the upload succeeds or fails, so callers
            // must not reuse it.
            in.close();
        }
    }

    private static HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        // Allows 3 s to connect and 10 s between reads; a timeout surfaces as an IOException.
        connection.setConnectTimeout(3000);
        connection.setReadTimeout(10000);
        return connection;
    }

    private static String domain(QiniuBucket bucket) {
        return baseUrl + "/" + bucket.getName();
    }
}
