/*
 * Loads String models as InputStreams through Glide's StringLoader superclass, which delegates to
 * a Uri loader. The factory looks up that Uri loader from the registry on each build.
 */
package app.image.loader;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.GenericLoaderFactory;

import android.net.Uri;

import android.content.Context;

import java.io.InputStream;

public class StringLoader extends com.bumptech.glide.load.model.StringLoader<InputStream> {

    /**
     * The default factory for loading models to {@link InputStream}s.
     */
    public static class StringLoaderFactory implements ModelLoaderFactory<String, InputStream> {

        @Override
        public ModelLoader<String, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new StringLoader(factories.buildModelLoader(Uri.class, InputStream.class));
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
        // The Uri loader is handed to the superclass unchanged.
        super(uriLoader);
    }

}
