/*
 * Downloads one file per call from an FTP server. Each call opens a fresh connection, logs in,
 * transfers in passive binary mode and disconnects. Data is written to a ".part" file and renamed
 * only after a complete transfer, so a partly received file never appears under the real name.
 * Failures are logged and returned as false rather than thrown.
 */
package com.cydalix.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FTP下载: host可带端口(host:port), 每次下载时登录, 被动模式, 二进制传输
 */
public class FtpUtil {

    private static final Logger logger = LoggerFactory.getLogger(FtpUtil.class);

    private final String host;

    private final int port;

    private final String username;

    private final String password;

    public FtpUtil(String host, String username, String password) {
        // The last colon splits host from port, so "files:2121" gives host "files" and port 2121.
        // Without a colon the default FTP port is used, and a non-numeric port throws
        // NumberFormatException.
        int colon = host == null ? -1 : host.lastIndexOf(':');
        this.host = colon < 0 ? host : host.substring(0, colon);
        this.port = colon < 0 ? FTPClient.DEFAULT_PORT : Integer.parseInt(host.substring(colon + 1));
        this.username = username;
        this.password = password;
    }

    /**
     * 以"/"连接各段路径, 去掉段间重复的"/"
     */
    public static String getJoinDirectoryPath(String[] paths) {
        StringBuilder sb = new StringBuilder();
        for (String path : paths) {
            if (path == null || path.isEmpty()) {
                continue;
            }
            if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '/') {
                sb.append('/');
            }
            // Leading slashes are stripped from every segment after the first, and one slash is
            // added only when the text so far does not already end with one. For example, {"/a/",
            // "/b", "c"} gives "/a/b/c", and null or empty segments are skipped.
            sb.append(sb.length() > 0 ? path.replaceFirst("^/+", "") : path);
        }
        return sb.toString();
    }

    /**
     * 下载远程文件到本地目录(同名文件), 成功返回true
     */
    public boolean download(String remoteFilePath, File localDirectory) {
        FTPClient ftp = new FTPClient();
        try {
            ftp.connect(host, port);
            // A non-positive connect reply or a rejected login ends the call with false; the outer
            // finally still logs out and disconnects.
            if (!FTPReply.isPositiveCompletion(ftp.getReplyCode()) || !ftp.login(username, password)) {
                logger.warn("FTP login to {} failed: {}", host, ftp.getReplyString());
                return false;
            }
            ftp.enterLocalPassiveMode();
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            // With no slash in the path, lastIndexOf returns -1, so the whole path becomes the
            // file name.
            String fileName = remoteFilePath.substring(remoteFilePath.lastIndexOf('/') + 1);
            File tmp = new File(localDirectory, fileName + ".part");
            try {
                try (OutputStream out = new FileOutputStream(tmp)) {
                    if (!ftp.retrieveFile(remoteFilePath, out)) {
                        return false;
                    }
                }
                Files.move(tmp.toPath(), new File(localDirectory, fileName).toPath(), StandardCopyOption.REPLACE_EXISTING);
                return true;
            } finally {
                // After a successful move the temp file no longer exists and this delete does
                // nothing; after a failed or partial transfer it removes the leftover ".part"
                // file.
                tmp.delete();
            }
        } catch (IOException e) {
            logger.error("FTP download of {} failed", remoteFilePath, e);
            return false;
        } finally {
            if (ftp.isConnected()) {
                try {
                    ftp.logout();
                } catch (IOException e) {
                    logger.debug("FTP logout failed", e);
                }
                try {
                    ftp.disconnect();
                } catch (IOException e) {
                    logger.debug("FTP disconnect failed", e);
                }
            }
        }
    }
}
