/*
 * Builds and checks request signatures as the lowercase hex MD5 of appid, salt and a millisecond
 * timestamp joined in that order. The salt always comes from Configure, and the one-argument
 * getSign takes the appid from Configure as well. verifySign recomputes the signature from the
 * request's own appid and timestamp and compares it with the sign the request carries; Verify
 * calls it only after its timestamp checks.
 */
package com.cydalix.common.nuomi;

import com.cydalix.exception.CommonException;
import com.cydalix.vo.nuomi.NuomiCommonReqVo;

import org.codelogger.utils.MD5Utils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Signature {

    private static Logger log = LoggerFactory.getLogger(Signature.class);

    /**
     * 获取签名
     * @param appid
     * @param timestamp
     * @return 生成的签名，16进制的字符(小写字母)
     */
    public static String getSign(final String appid, final long timestamp) {
        // Example: appid "100", salt "s" and timestamp 1500 give the string "100s1500" before
        // hashing; the timestamp is appended in decimal with no separator.
        String signBeforeMD5 = appid + Configure.salt + timestamp;
        log.debug("Sign Before MD5: appid={}, timestamp={}", appid, timestamp);
        String sign = MD5Utils.getMD5(signBeforeMD5).toLowerCase();
        log.debug("Sign After MD5: " + sign);
        return sign;
    }

    /**
     * 获取签名
     * @param timestamp
     * @return 生成的签名，16进制的字符(小写字母)
     */
    public static String getSign(final long timestamp) {
        String signBeforeMD5 = Configure.appid + Configure.salt + timestamp;
        log.debug("Sign Before MD5: appid={}, timestamp={}", Configure.appid, timestamp);
        String sign = MD5Utils.getMD5(signBeforeMD5).toLowerCase();
        log.debug("Sign After MD5: " + sign);
        return sign;
    }

    /**
     * 获取签名；本地测试用，正式环境请使用getSign()
     * @param appid
     * @param salt
     * @param timestamp
     * @return 生成的签名，16进制的字符(小写字母)
     */
    public static String getTestSign(final String appid, final String salt, final long timestamp) {
        // Same scheme as getSign, but the salt comes from the argument, so Configure does not need
        // to be set.
        String signBeforeMD5 = appid + salt + timestamp;
        log.debug("Sign Before MD5: appid={}, timestamp={}", appid, timestamp);
        String sign = MD5Utils.getMD5(signBeforeMD5).toLowerCase();
        log.debug("Sign After MD5: " + sign);
        return sign;
    }

    /**
     * 验证签名
     * @param reqVo
     * @return boolean
     * @throws CommonException 
     */
    public static  boolean verifySign(NuomiCommonReqVo reqVo) throws CommonException {
        // The appid from the request is used rather than Configure.appid, so the check only proves
        // the sender knew the shared salt.
        final String signToVerify = getSign(reqVo.getAppid(), reqVo.getTimestamp());
        return reqVo.getSign().equals(signToVerify);
    }

    /**
     * Prints the current timestamp and a signature made from the literal appid and salt below
     * through getTestSign, without reading Configure.
     */
    public static void main(String[] args) {
        long timestamp = System.currentTimeMillis();
        long appid = 0L;
        String salt = "YOUR_SALT";

        System.out.println(timestamp);
        final String sign = getTestSign(String.valueOf(appid), salt, timestamp);
        System.out.println(sign);
    }
}
