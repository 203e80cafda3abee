/*
 * Hashes the UTF-8 bytes of the text with MD5 and spells the 16-byte digest in hex, two digits per
 * byte; hash is only another name for md5.
 */
package app.helper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lower-case hex digits. Fund and withdraw passwords are sent to the server in
 * this form, and the bet panels use it as a key for a selected cell.
 */
public class HashUtil {

    public static String hash(String text) {
        return md5(text);
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xF drops the byte's sign extension: (byte) 0xAB shifts to -6, and
                // -6 & 0xF is 10, written as 'a'. Each byte always yields two digits, so 0x05
                // becomes "05" and the result always has 32 characters.
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform provides MD5.
            throw new IllegalStateException(e);
        }
    }
}
