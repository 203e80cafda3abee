/*
 * Runs one request per subscription, delivering through the emitter that ApiCall.create wraps.
 */
package app.api;

/**
 * The work behind an ApiCall: it sends the request and hands the reply to the emitter.
 */
public interface ApiSource<T> {

    void subscribe(ApiEmitter<T> emitter) throws Exception;
}
