/*
 * Converts strings to and from a Base64-wrapped AES/CBC/PKCS5Padding form, using the same byte
 * array as both key and IV, so encrypt and decrypt only round-trip while both keep that array
 * identical. Every step has its own catch, so neither method throws: decrypt yields an empty
 * string on any failure and encrypt yields null.
 */
package com.download.plugin;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtil {
    /**
     * Decodes Base64 with flag 2 (NO_WRAP, so no line breaks are expected), then decrypts. If
     * decoding or decryption fails, result stays null and the String constructor throws; the outer
     * catch swallows that, and the initial empty string is returned.
     */
    public static String decrypt(String text) {
        String decrypted = "";
        try {
            byte[] key = "".getBytes();
            byte[] data = text.getBytes();
            byte[] decodedData = null;
            try {
                decodedData = Base64.decode(data, 2);
            } catch (Throwable ignored) {
            }
            Cipher cipher = null;
            try {
                SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
                IvParameterSpec iv = new IvParameterSpec(key);
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            } catch (Throwable ignored) {
                cipher = null;
            }
            byte[] result = null;
            if (cipher != null) {
                try {
                    result = cipher.doFinal(decodedData);
                } catch (Throwable ignored) {
                }
            }
            decrypted = new String(result);
        } catch (Throwable ignored) {
        }
        return decrypted;
    }

    /**
     * Mirrors decrypt: encrypts the platform-default bytes of text, then Base64-encodes them with
     * NO_WRAP. A cipher failure leaves encryptedBytes null, encoding then fails or yields nothing,
     * and the method returns null rather than an empty string.
     */
    public static String encrypt(String text) {
        byte[] combined;
        try {
            byte[] key = "".getBytes();
            byte[] plaintext = text.getBytes();
            Cipher cipher;
            try {
                SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
                IvParameterSpec iv = new IvParameterSpec(key);
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            } catch (Throwable ignored) {
                cipher = null;
            }
            byte[] encryptedBytes = null;
            if (cipher != null) {
                try {
                    encryptedBytes = cipher.doFinal(plaintext);
                } catch (Throwable ignored) {
                }
            }
            byte[] encoded = null;
            try {
                encoded = Base64.encode(encryptedBytes, 2);
            } catch (Throwable ignored) {
            }
            combined = encoded;
        } catch (Throwable ignored) {
            return null;
        }
        if (combined != null) {
            return new String(combined);
        }
        return null;
    }
}
