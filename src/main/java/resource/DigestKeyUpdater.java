/*
 * Contract for writing an object's key bytes into a MessageDigest, where text encoding may fail
 * with UnsupportedEncodingException.
 */
package resource;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public interface DigestKeyUpdater {
    void updateDigest(MessageDigest digester) throws UnsupportedEncodingException;
}
