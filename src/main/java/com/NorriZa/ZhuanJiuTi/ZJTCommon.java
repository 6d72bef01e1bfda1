/*
 * Provides string helpers for user-centre requests: RC4 over UTF-8 text with lowercase hex output,
 * and lowercase hex MD5, which ZJTLogin uses for its password hash and signature.
 */
package com.NorriZa.ZhuanJiuTi;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ZJTCommon {

    /** RC4加密，返回十六进制字符串 */
    public static String encry_RC4_string(String data, String key) {
        byte[] bytes = RC4(data.getBytes(StandardCharsets.UTF_8), key);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff turns a negative byte into 0–255, so each byte prints as exactly
            // two digits; for example, -1 becomes ff.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** 十六进制的RC4密文解密为明文 */
    public static String decry_RC4(String data, String key) {
        // Reads two hex digits per byte. An odd-length input drops its last digit, and a non-hex
        // pair throws NumberFormatException.
        byte[] bytes = new byte[data.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(data.substring(2 * i, 2 * i + 2), 16);
        }
        // The same RC4 routine decrypts, since XOR with the same keystream undoes itself.
        return new String(RC4(bytes, key), StandardCharsets.UTF_8);
    }

    /**
     * Key scheduling permutes 0–255 using the key bytes cyclically, then each output byte is the
     * input byte XORed with the next keystream byte. An empty key makes k.length zero, so the
     * modulo throws ArithmeticException.
     */
    private static byte[] RC4(byte[] input, String key) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (k[i % k.length] & 0xff)) & 0xff;
            int t = s[i]; s[i] = s[j]; s[j] = t;
        }
        byte[] out = new byte[input.length];
        for (int n = 0, i = 0, j = 0; n < input.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i]; s[i] = s[j]; s[j] = t;
            out[n] = (byte) (input[n] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return out;
    }

    /** 32位小写MD5 */
    public static String getMD5(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
