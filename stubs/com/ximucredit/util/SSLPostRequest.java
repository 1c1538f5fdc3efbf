// Stand-in for the outside library com.ximucredit (XiMu credit client, not served by any registry), written from the project's callers.
package com.ximucredit.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import com.cydalix.exception.CommonException;

/**
 * Posts the parameters as a UTF-8 form to the given URL and returns the reply body. For https
 * URLs the client certificate (PKCS12 at KEY_STORE_CLIENT_PATH) and the trust store (JKS at
 * KEY_STORE_TRUST_PATH) are used when those files exist, both opened with KEY_STORE_PASSWORD.
 */
public final class SSLPostRequest {

    public static String KEY_STORE_CLIENT_PATH;

    public static String KEY_STORE_TRUST_PATH;

    public static String KEY_STORE_PASSWORD;

    private static final int TIMEOUT_MILLIS = 30000;

    private SSLPostRequest() {
    }

    /**
     * A failure to connect or a reply status of 400 and up ends in CommonException, which the
     * caller (XimuBridgeServiceImpl.queryAPI) catches.
     */
    public static String requestByPostMethod(Map<String, String> params, String url) throws CommonException {
        try {
            return post(params, url);
        } catch (IOException e) {
            throw new CommonException(e.getMessage(), e);
        }
    }

    private static String post(Map<String, String> params, String url) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (conn instanceof HttpsURLConnection) {
            SSLContext context = sslContext();
            if (context != null) {
                ((HttpsURLConnection) conn).setSSLSocketFactory(context.getSocketFactory());
            }
        }
        conn.setRequestMethod("POST");
        conn.setConnectTimeout(TIMEOUT_MILLIS);
        conn.setReadTimeout(TIMEOUT_MILLIS);
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try {
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String body = in == null ? "" : read(in);
            if (status >= 400) {
                throw new IOException("HTTP " + status + " from " + url + ": " + body);
            }
            return body;
        } finally {
            conn.disconnect();
        }
    }

    private static SSLContext sslContext() throws IOException {
        boolean hasClient = exists(KEY_STORE_CLIENT_PATH);
        boolean hasTrust = exists(KEY_STORE_TRUST_PATH);
        if (!hasClient && !hasTrust) {
            return null;
        }
        char[] password = KEY_STORE_PASSWORD == null ? new char[0] : KEY_STORE_PASSWORD.toCharArray();
        try {
            KeyManagerFactory kmf = null;
            if (hasClient) {
                kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(load("PKCS12", KEY_STORE_CLIENT_PATH, password), password);
            }
            TrustManagerFactory tmf = null;
            if (hasTrust) {
                tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(load("JKS", KEY_STORE_TRUST_PATH, password));
            }
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf == null ? null : kmf.getKeyManagers(), tmf == null ? null : tmf.getTrustManagers(), null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("Cannot set up the XiMu certificates", e);
        }
    }

    private static KeyStore load(String type, String path, char[] password) throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance(type);
        try (InputStream in = new FileInputStream(path)) {
            store.load(in, password);
        }
        return store;
    }

    private static boolean exists(String path) {
        return path != null && new File(path).isFile();
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = input.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
