/*
 * Chains several Transformation2 steps into one, feeding each result into the next step and
 * recycling intermediate values along the way. Its id joins the member ids and is built on first
 * request.
 */
package resource;

import app.source.ValueSource;

import java.util.Arrays;
import java.util.Collection;

public class MultiTransformation<T> implements Transformation2<T> {

    private final Collection<? extends Transformation2<T>> transformations;
    private String cachedId;

    @SafeVarargs
    public MultiTransformation(Transformation2<T>... transformations) {
        // An empty argument list is rejected, and the given order is the order in which the steps
        // run.
        if (transformations.length >= 1) {
            this.transformations = Arrays.asList(transformations);
        } else {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        }
    }

    @Override
    public ValueSource<T> transform(ValueSource<T> value, int outWidth, int outHeight) {
        // Starts from the caller's input, which is never recycled here.
        ValueSource<T> previous = value;
        for (Transformation2<T> transform : transformations) {
            ValueSource<T> transformed = transform.transform(previous, outWidth, outHeight);

            // Release intermediate results that are neither the input nor the new result
            if (previous != null && !previous.equals(value) && !previous.equals(transformed)) {
                previous.recycle();
            }
            previous = transformed;
        }
        return previous;
    }

    @Override
    public String getId() {
        // Ids "blur" and "crop" give "blurcrop", which is computed once and then reused.
        if (cachedId == null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (Transformation2<T> transformation : transformations) {
                stringBuilder.append(transformation.getId());
            }
            cachedId = stringBuilder.toString();
        }
        return cachedId;
    }
}
