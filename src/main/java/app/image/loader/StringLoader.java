package app.image.loader;

import model.BaseStringLoader;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;

import android.net.Uri;

import android.content.Context;

import java.io.InputStream;

/**
 * Loads String models as InputStreams, built around the Uri to InputStream loader taken from the
 * registry.
 */
public class StringLoader extends BaseStringLoader<InputStream> {

    /**
     * The default factory for loading models to {@link InputStream}s.
     */
    public static class StringLoaderFactory implements ModelLoaderFactory<String, InputStream> {

        @Override
        public ModelLoader<String, InputStream> build(Context context, MultiModelLoaderFactory factories) {
            return new StringLoader(factories.build(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    /**
     * @param uriLoader The loader for Uris.
     */
    public StringLoader(ModelLoader<Uri, InputStream> uriLoader) {
        super(uriLoader);
    }

}
