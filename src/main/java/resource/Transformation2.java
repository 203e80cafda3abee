/*
 * Contract for turning one ValueSource into another for a target size; MultiTransformation chains
 * these and joins their ids.
 */
package resource;

import app.source.ValueSource;

public interface Transformation2<T> {
    ValueSource<T> transform(ValueSource<T> value, int width, int heigth);

    String getId();
}
