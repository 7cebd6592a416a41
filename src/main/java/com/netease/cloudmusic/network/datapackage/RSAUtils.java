/*
 * getPublicKey decodes a Base64 X.509 key into a PublicKey. encryptWithHex encrypts a string's
 * UTF-8 bytes with PKCS#1 v1.5 padding and returns lower-case hex. Both log and return null on any
 * failure, so callers must check for null.
 */
package com.netease.cloudmusic.network.datapackage;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with a Base64 X.509 public key, the result in hex.
 */
public class RSAUtils {

    public static PublicKey getPublicKey(String base64Key) {
        try {
            byte[] keyBytes = Base64.decode(base64Key, Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encryptWithHex(String data, RSAPublicKey publicKey) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // One doFinal under PKCS#1 padding takes at most the key's byte length minus 11 bytes,
            // e.g. 117 for a 1024-bit key. Longer data throws, and the method returns null.
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : encrypted) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
