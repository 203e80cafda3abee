/*
 * Thin wrappers over android.util.Base64 that return null for null input and otherwise encode with
 * DEFAULT flags, URL-safe on one line, or URL-safe on one line without trailing '=' padding.
 */
package app.util;

import android.util.Base64;

final public class Base64Utils {

    public static String encodeBase64(byte[] binaryData) {
        return (binaryData == null) ? null : Base64.encodeToString(
                binaryData,
                Base64.DEFAULT
        );
    }

    public static String encodeBase64UrlSafe(byte[] binaryData) {
        return (binaryData == null) ? null : Base64.encodeToString(
                binaryData,
                Base64.URL_SAFE | Base64.NO_WRAP
        );
    }

    public static String encodeBase64UrlSafeNoPadding(byte[] binaryData) {
        return (binaryData == null) ? null : Base64.encodeToString(
                binaryData,
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING
        );
    }
}
