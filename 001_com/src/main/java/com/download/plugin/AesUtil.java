package com.download.plugin;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtil {
    public static String decrypt(String username) {
        String encodedText = "";
        try {
            byte[] key = "".getBytes();
            byte[] data = username.getBytes();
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
                cipher.init(2, secretKey, iv);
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
            encodedText = new String(result);
        } catch (Throwable ignored) {
        }
        return encodedText;
    }

    public static String encrypt(String password) {
        byte[] combined;
        try {
            byte[] key = "".getBytes();
            byte[] plaintext = password.getBytes();
            Cipher cipher;
            try {
                SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
                IvParameterSpec iv = new IvParameterSpec(key);
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(1, secretKey, iv);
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
