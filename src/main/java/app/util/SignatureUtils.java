/*
 * Computes the SHA-1 digest of an installed package's signing certificate through the
 * package-manager wrapper, using createDigest to obtain the MessageDigest. The result is the raw
 * digest bytes, or null when the signature count is not one or no digest could be created.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.google.android.gms.common.wrappers.Wrappers;

public class SignatureUtils {

    public static byte[] getSignatureSha1(Context context, String packageName) throws PackageManager.NameNotFoundException {
        final PackageInfo packageInfo = Wrappers.packageManager(context).getPackageInfo(packageName,
                PackageManager.GET_SIGNATURES);
        // Only a package with exactly one signature is hashed; zero or several signatures give
        // null. A package that is not installed makes getPackageInfo throw NameNotFoundException
        // to the caller.
        if (packageInfo.signatures != null && packageInfo.signatures.length == 1) {
            MessageDigest digest = createDigest("SHA1");
            if (digest == null) {
                return null;
            }
            return digest.digest(packageInfo.signatures[0].toByteArray());
        }
        return null;
    }

    public static MessageDigest createDigest(String algorithm) {
        // getInstance is attempted twice; if both attempts throw NoSuchAlgorithmException, the
        // method returns null.
        for (int i = 0; i < 2; i++) {
            try {
                final MessageDigest digest = MessageDigest.getInstance(algorithm);
                if (digest != null) {
                    return digest;
                }
            } catch (NoSuchAlgorithmException e) {
            }
        }
        return null;
    }
}
