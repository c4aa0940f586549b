/*
 * Turns a hex string into bytes and decrypts them with AES under a fixed key from this class,
 * returning the plaintext as a String. decrypt chains hexToBytes and then decryptBytes; neither
 * keeps state between calls. Every cipher failure is thrown to the caller unchanged.
 */
package com.prirara.videostatus.hukostatus.effect_demo;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {
    // Placeholder 16-byte AES key
    private static final byte[] KEY = "YOUR_AES_KEY_16B".getBytes(StandardCharsets.US_ASCII);

    public static String decrypt(String s) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // new String(byte[]) decodes with the platform default charset, so non-ASCII plaintext
        // depends on the device's default.
        return new String(decryptBytes(hexToBytes(s)));
    }

    /**
     * Two hex digits make one byte, e.g. "0aff" gives {10, -1}, because 255 narrows to -1. With an
     * odd length the last character is ignored, and a non-hex pair throws NumberFormatException.
     */
    public static byte[] hexToBytes(String str) {
        byte[] bytes = new byte[(str.length() / 2)];
        for (int i = 0; i < bytes.length; i++) {
            int i2 = i * 2;
            bytes[i] = Integer.valueOf(str.substring(i2, i2 + 2), 16).byteValue();
        }
        return bytes;
    }

    private static byte[] decryptBytes(byte[] bArr) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(KEY, "AES");
        // With only "AES", the provider's default mode and padding apply; mode 2 is
        // Cipher.DECRYPT_MODE.
        Cipher instance = Cipher.getInstance("AES");
        instance.init(2, secretKeySpec);
        return instance.doFinal(bArr);
    }
}
