/*
 * Collects the Ximu certificate and FTP settings and hands the certificate paths and keystore
 * password to SSLPostRequest. The two path settings go through instance setters into static
 * fields, so static code can read them through the getters once Spring has built the bean.
 * getProtocolFilePath downloads one file from the FTP protocol folder into a local directory and
 * returns its local path.
 */
package com.cydalix.service.ximu;

import com.cydalix.util.FtpUtil;
import com.ximucredit.util.SSLPostRequest;

import java.io.File;

import javax.annotation.PostConstruct;

import org.codelogger.utils.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class XimuFactory {

    private final static Logger logger = LoggerFactory.getLogger(XimuFactory.class);

    /**
     * Static so that getP12Path and getKeystorePath work without the bean; both stay null until
     * Spring calls the setters.
     */
    private static String p12Path;

    private static String keystorePath;

    @Value("${ximu.cert.client.path}")
    public void setP12Path(String path) {
        p12Path = path;
    }

    @Value("${ximu.cert.trust.path}")
    public void setKeystorePath(String path) {
        keystorePath = path;
    }

    @Value("${ximu.cert.keystore.pwd}")
    public String keyStorePassword;

    @Value("${ximu.cert.ftp.host}")
    public String ftpUrl;

    @Value("${ximu.cert.ftp.username}")
    public String ftpUserName;
    @Value("${ximu.cert.ftp.password}")
    public String ftpPassword;
    @Value("${ximu.cert.ftp.protocolFilePath}")
    public String protocolFilePath;

    @PostConstruct
    public void init() {
        try {
            FtpUtil ftpUtil = new FtpUtil(ftpUrl, ftpUserName, ftpPassword);

            String projectPath = this.getClass().getResource("/").getPath();
            logger.debug("SSLPostFileDownload.KEY_STORE_CLIENT_PATH:{}", p12Path);
            logger.debug("SSLPostFileDownload.KEY_STORE_TRUST_PATH:{}", keystorePath);
        } catch (Exception e) {
        }

        // 证书路径与密码交给西幕 SSL 请求工具使用
        SSLPostRequest.KEY_STORE_CLIENT_PATH = p12Path;
        SSLPostRequest.KEY_STORE_TRUST_PATH = keystorePath;
        SSLPostRequest.KEY_STORE_PASSWORD = keyStorePassword;

    }

    /**
     * Creates the local directory classPath, then downloads the remote file named by joining
     * protocolFilePath and fileName into it. The returned path is the local directory joined with
     * fileName; both joins use FtpUtil.getJoinDirectoryPath.
     */
    public static String getProtocolFilePath(FtpUtil ftpUtil, String classPath, String
            fileName, String protocolFilePath) {
        FileUtils.createDirectory(classPath);
        File file = new File(classPath);
        String ftpFilePath = FtpUtil.getJoinDirectoryPath(new String[]{protocolFilePath, fileName});
        logger.debug("download ftp {} to local {}", ftpFilePath, file.getPath());
        ftpUtil.download(ftpFilePath, file);
        return FtpUtil.getJoinDirectoryPath(new String[]{file.getPath(), fileName});
    }

    /**
     * Paths read from the settings ximu.cert.client.path and ximu.cert.trust.path.
     */
    public static String getP12Path() {
        return p12Path;
    }

    public static String getKeystorePath() {
        return keystorePath;
    }
}
