/*
 * Decrypts one text with the given key and returns the plain string, turning any failure into a
 * RuntimeException.
 */
package com.cyvivex.hancciar.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Response decryption: Base64 (standard alphabet) of AES/ECB/PKCS5Padding over UTF-8 text.
 */
public class AESUtils {

    public static String decrypt(String key, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key string's UTF-8 bytes are the raw AES key, so they must come to 16, 24 or 32
            // bytes or init throws.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] plain = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, such as bad Base64, a wrong key or bad padding, is rethrown unchecked
            // with its cause kept.
            throw new RuntimeException("数据解密失败", e);
        }
    }
}
