/*
 * Returns a new random UUID in its standard 36-character hyphenated form.
 */
package app.helper;

import java.util.UUID;

public class UuidUtils {
    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }
}
