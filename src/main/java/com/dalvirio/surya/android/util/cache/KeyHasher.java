/*
 * Turns any cache key into a fixed-form string: the SHA-1 digest of the key's bytes as 40
 * lowercase hex characters, or the key's decimal hashCode if SHA-1 is unavailable.
 */
package com.dalvirio.surya.android.util.cache;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * キャッシュ・キーをハッシュ文字列に変換する専用クラス
 */
public final class KeyHasher {

    public static String sha1Hex(String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            // Encodes the key with the platform default charset.
            byte[] bytes = key.getBytes();
            digest.update(bytes);
            byte[] messageDigest = digest.digest();

            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns a signed byte such as -1 into 255, which gives "ff". A
                // single digit such as "a" gets a leading '0', so each byte yields exactly two
                // characters.
                String shaHex = Integer.toHexString(messageDigest[i] & 0xFF);
                if (shaHex.length() == 1) hexString.append('0');
                hexString.append(shaHex);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(key.hashCode());
        }
    }
}
