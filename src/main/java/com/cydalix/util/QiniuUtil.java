/*
 * Builds download URLs from a storage domain and a URL-encoded file name.
 */
package com.cydalix.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

/**
 * 七牛文件的下载地址
 */
public final class QiniuUtil {

    private QiniuUtil() {
    }

    /**
     * 域名加文件名; 域名或文件名为空时返回 null
     */
    public static String getDownloadUrl(String domain, String fileName) {
        if (StringUtils.isBlank(domain) || StringUtils.isBlank(fileName)) {
            return null;
        }
        try {
            // One trailing slash is removed from the domain, and the "+" that URLEncoder produces
            // for spaces becomes "%20". So the file "a b.png" on domain "d/" gives "d/a%20b.png".
            return StringUtils.removeEnd(domain, "/") + "/" + URLEncoder.encode(fileName, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
