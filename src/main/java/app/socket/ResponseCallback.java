/*
 * Callback for a socket request that takes either the reply text or a Throwable.
 */
package app.socket;

/**
 * Receives the reply to one socket request, or the reason none came.
 */
public interface ResponseCallback {

    void onResponse(String text);

    void onError(Throwable t);
}
