/*
 * ResourceEncoder narrowed to ValueSource values, adding no members of its own.
 */
package resource;

import app.source.ValueSource;

public interface TypedResourceEncoder<T> extends ResourceEncoder<ValueSource<T>> {
}
