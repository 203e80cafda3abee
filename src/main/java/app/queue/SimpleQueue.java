/*
 * Minimal queue contract covering offer, poll, an emptiness check and clear.
 */
package app.queue;

public interface SimpleQueue<T> {
    void clear();

    boolean isEmpty();

    boolean offer(T arg1);

    T poll() throws Exception;
}
