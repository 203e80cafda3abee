/*
 * Contract for decoding a source into a ValueSource at a requested width and height, which may
 * throw IOException, plus an identifying string.
 */
package resource;

import app.source.ValueSource;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {

    ValueSource<Z> decode(T source, int width, int height) throws IOException;

    String getId();
}
