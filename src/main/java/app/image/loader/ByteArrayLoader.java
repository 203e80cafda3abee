package app.image.loader;

import com.bumptech.glide.load.data.ByteArrayFetcher;
import com.bumptech.glide.load.data.DataFetcher;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.GenericLoaderFactory;

import android.content.Context;

import java.io.InputStream;

/**
 * A simple model loader for fetching the data behind a byte array.
 */
public class ByteArrayLoader implements ModelLoader {
    private final String key;

    /**
     * The default factory for {@link app.image.loader.ByteArrayLoader}.
     */
    public static class ByteArrayLoaderFactory implements ModelLoaderFactory<byte[], InputStream> {
        @Override
        public ModelLoader<byte[], InputStream> build(Context context, GenericLoaderFactory factories) {
            return new ByteArrayLoader();
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    public ByteArrayLoader() {
        this("");
    }

    /**
     * Constructs a ByteArrayLoader with the given key, which is passed on to the fetcher.
     */
    @Deprecated
    public ByteArrayLoader(String key) {
        this.key = key;
    }

    @Override
    public DataFetcher getResourceFetcher(Object model, int width, int height) {
        // The raw override casts the model to byte[], so any other model type throws
        // ClassCastException. Width and height are not used.
        return buildByteArrayFetcher((byte[]) model, width, height);
    }

    public DataFetcher<InputStream> buildByteArrayFetcher(byte[] model, int width, int height) {
        // The key fixed at construction is passed to every fetcher this loader builds.
        return new ByteArrayFetcher(model, key);
    }

}
