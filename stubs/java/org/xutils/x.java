// Replacement for xUtils3's org.xutils.x (xUtils3 is not served): the entry point of its HTTP
// requests, here made over OkHttp.
package org.xutils;

/**
 * Offers only http(); xUtils3's x also has image(), view(), task() and db().
 */
public final class x {
    private static HttpManager httpManager;

    private x() {
    }

    public static synchronized HttpManager http() {
        if (httpManager == null) {
            httpManager = new HttpManager();
        }
        return httpManager;
    }
}
