/*
 * Contract for writing data to an OutputStream with a boolean result, plus an identifying string.
 */
package resource;

import java.io.OutputStream;

public interface ResourceEncoder<T> {
    boolean encode(T data, OutputStream os);

    String getId();
}
