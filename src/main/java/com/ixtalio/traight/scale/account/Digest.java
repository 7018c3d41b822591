/*
 * Computes MD5 digests as lowercase hex and builds request signatures from them. signParams sorts
 * the parameters, joins names and values, appends the secret and then calls md5 on the result.
 */
package com.ixtalio.traight.scale.account;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Digest {
    /**
     * 小写十六进制的MD5
     */
    public static String md5(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // %02x keeps the leading zero and prints a negative byte without its sign bits (-1
                // becomes ff). Every byte therefore gives two characters, and the result is always
                // 32 characters long.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is always present on the Java platform, so this exception is wrapped as
            // unchecked and not passed to callers.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 易盾签名：参数名排序后依次拼接名和值，末尾加上密钥，再取MD5
     */
    public static String signParams(String secretKey, HashMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap orders names by their natural string order, so the result does not depend on
        // HashMap order. For example {b=2, a=1} with secret k gives md5("a1b2k").
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            sb.append(entry.getKey()).append(entry.getValue());
        }
        sb.append(secretKey);
        return md5(sb.toString());
    }
}
