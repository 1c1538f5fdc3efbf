/*
 * Holds FTP connection settings and two upload directories in static fields, so all instances and
 * all callers share one copy. Each instance setter overwrites the shared value and each getter
 * reads it back. Values must be set before anything reads them, because unset static String fields
 * read as null.
 */
package com.cydalix.common.ximu;

public class Configure {
    public static String ftpUrl;
    public static String name;
    public static String password;
    public static String sourceUploadDir;
    public static String targetUploadDir;

    /**
     * A write through any instance changes the value that every other instance sees.
     */
    public void setFtpUrl(String ftpUrl) {
        Configure.ftpUrl = ftpUrl;
    }

    public String getFtpUrl() {
        return ftpUrl;
    }

    public void setName(String name) {
        Configure.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPassword(String password) {
        Configure.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setSourceUploadDir(String sourceUploadDir) {
        Configure.sourceUploadDir = sourceUploadDir;
    }

    public String getSourceUploadDir() {
        return sourceUploadDir;
    }

    public void setTargetUploadDir(String targetUploadDir) {
        Configure.targetUploadDir = targetUploadDir;
    }

    public String getTargetUploadDir() {
        return targetUploadDir;
    }
}
