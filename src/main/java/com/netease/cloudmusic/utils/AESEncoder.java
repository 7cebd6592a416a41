package com.netease.cloudmusic.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a text key (its UTF-8 bytes); null on failure.
 */
public class AESEncoder {

    private static final String DEFAULT_TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static byte[] encrypt(String content, String key, String iv, String transformation) {
        return run(Cipher.ENCRYPT_MODE, content.getBytes(StandardCharsets.UTF_8), key, iv, transformation);
    }

    public static byte[] decrypt(byte[] content, String key, String iv, String transformation) {
        return run(Cipher.DECRYPT_MODE, content, key, iv, transformation);
    }

    public static byte[] encrypt(String content, String key) {
        return run(Cipher.ENCRYPT_MODE, content.getBytes(StandardCharsets.UTF_8), key, null, DEFAULT_TRANSFORMATION);
    }

    public static byte[] decrypt(byte[] content, String key) {
        return run(Cipher.DECRYPT_MODE, content, key, null, DEFAULT_TRANSFORMATION);
    }

    private static byte[] run(int mode, byte[] content, String key, String iv, String transformation) {
        if (content == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            SecretKeySpec spec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            if (iv != null) {
                cipher.init(mode, spec, new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            } else {
                cipher.init(mode, spec);
            }
            return cipher.doFinal(content);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Hex text to bytes; null for null or odd-length text.
     */
    public static byte[] parseHexStr2Byte(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        return NeteaseMusicUtils.hexToBytes(hex);
    }

    public static String parseByte2HexStr(byte[] bytes) {
        return NeteaseMusicUtils.byteToHex(bytes);
    }
}
