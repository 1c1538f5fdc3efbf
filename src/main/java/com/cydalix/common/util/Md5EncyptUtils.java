package com.cydalix.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * 加盐密码: 保存值为 16字节随机盐 + PBKDF2-HMAC-SHA256(密码, 盐) 的十六进制(96个字符);
 * 早先保存的 16字节盐 + MD5(盐 + 密码)(64个字符)仍可校验
 */
public final class Md5EncyptUtils {

    private static final int SALT_LENGTH = 16;

    private static final int MD5_LENGTH = 16;

    private static final int HASH_LENGTH = 32;

    private static final int ITERATIONS = 100000;

    private static final SecureRandom RANDOM = new SecureRandom();

    private Md5EncyptUtils() {
    }

    public static String getEncryptedPwd(String password) throws Exception {
        byte[] salt = new byte[SALT_LENGTH];
        RANDOM.nextBytes(salt);
        return toHex(salt) + toHex(pbkdf2(salt, password));
    }

    /**
     * 明文密码与保存值是否相符; 保存值不是本类生成的格式时抛出异常
     */
    public static boolean validPassword(String password, String encryptedPwd) throws Exception {
        byte[] stored = fromHex(encryptedPwd);
        if (stored.length <= SALT_LENGTH) {
            throw new IllegalArgumentException("Not a salted password");
        }
        byte[] salt = Arrays.copyOfRange(stored, 0, SALT_LENGTH);
        byte[] expected = Arrays.copyOfRange(stored, SALT_LENGTH, stored.length);
        return MessageDigest.isEqual(expected, expected.length == MD5_LENGTH ? digest(salt, password) : pbkdf2(salt, password));
    }

    private static byte[] pbkdf2(byte[] salt, String password) throws Exception {
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, HASH_LENGTH * 8);
        return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
    }

    private static byte[] digest(byte[] salt, String password) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(salt);
        md.update(password.getBytes(StandardCharsets.UTF_8));
        return md.digest();
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static byte[] fromHex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
