/*
 * Supplies a single shared DataLoadProvider whose four getters always return null, used as the
 * result when no real provider is registered.
 */
package app.load;

import java.io.File;

import resource.ResourceDecoder;
import resource.ResourceEncoder;
import resource.TypedResourceEncoder;

public class EmptyDataLoadProvider<T, Z> implements DataLoadProvider<T, Z> {
    private static final DataLoadProvider<?, ?> EMPTY = new EmptyDataLoadProvider<>();

    public static <T, Z> DataLoadProvider<T, Z> empty() {
        // One instance serves every T and Z, because it holds no state and no getter depends on
        // the type arguments.
        return (DataLoadProvider<T, Z>) EMPTY;
    }

    @Override
    public ResourceDecoder<File, Z> getFileDecoder() {
        return null;
    }

    @Override
    public ResourceEncoder<T> getSourceEncoder() {
        return null;
    }


    @Override
    public TypedResourceEncoder<Z> getEncoder() {
        return null;
    }

    @Override
    public ResourceDecoder<T, Z> getSourceDecoder() {
        return null;
    }
}
