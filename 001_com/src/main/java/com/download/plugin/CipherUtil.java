package com.download.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM for the identifier preferences, under a random key made once per app.
 */
public final class CipherUtil {
    public static final String TRANSFORMATION = "AES/GCM/NoPadding";

    /**
     * The app's key, made on first use and kept in its preferences; empty when it cannot be had.
     */
    public static byte[] getKey(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("identifier_cipher_key", Context.MODE_PRIVATE);
            String key = prefs.getString("key", null);
            if (key == null) {
                key = Base64.encodeToString(generateRandomBytes(), Base64.NO_WRAP);
                prefs.edit().putString("key", key).commit();
            }
            return Base64.decode(key, Base64.NO_WRAP);
        } catch (Throwable e) {
            return new byte[0];
        }
    }

    public static boolean isSupported() {
        try {
            return Cipher.getInstance(TRANSFORMATION) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Hex of a random 12-byte IV followed by the cipher text.
     */
    public static String encrypt(String text, byte[] key) throws Exception {
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        return toHex(iv) + toHex(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static byte[] generateRandomBytes() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
