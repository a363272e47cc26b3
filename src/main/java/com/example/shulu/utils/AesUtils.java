/*
 * Encrypts text with AES and returns the ciphertext as uppercase hex. encrypt passes a fixed key
 * to encryptWithKey, which UTF-8 encodes the text, runs encryptBytes, and turns the resulting
 * bytes into hex through toHexString and appendHex.
 */
package com.example.shulu.utils;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    private static String transformation = "AES/ECB/pkcs5padding";

    /**
     * Writes the high nibble and then the low nibble. The 0x0f masks drop sign extension, so byte
     * -1 (0xFF) becomes "FF" and not a negative index.
     */
    private static void appendHex(StringBuffer sb, byte b) {

        sb.append("0123456789ABCDEF".charAt((b >> 4) & 0x0f)).append(
                "0123456789ABCDEF".charAt(b & 0x0f));
    }

    /**
     * 加密
     *
     * @param src src
     * @return String
     */
    public static String encrypt(String src) {
        return encryptWithKey("AES_KEY_16_BYTES", src);
    }

    /**
     * 加密
     */
    public static String encryptWithKey(String key, String src) {
        // Null or empty input is returned as is, without encryption. Any failure in the cipher
        // steps is printed, and the method returns null.
        if (TextUtils.isEmpty(src)) {
            return src;
        }
        try {
            return toHexString(encryptBytes(key, src.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static byte[] encryptBytes(String key, byte[] sSrc)
            throws Exception {

        // The key's UTF-8 bytes are used directly, so their count must be 16, 24 or 32 for AES, or
        // init throws.
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8),
                "AES");

        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        return cipher.doFinal(sSrc);
    }

    private static String toHexString(byte[] bytes) {
        // Returns an empty string when the bytes are null. Otherwise each byte adds two
        // characters, so 16 ciphertext bytes give 32 hex characters.
        if (bytes == null) return "";

        StringBuffer sb = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            appendHex(sb, bytes[i]);
        }
        return sb.toString();
    }


}
