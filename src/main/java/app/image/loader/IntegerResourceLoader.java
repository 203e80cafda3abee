package app.image.loader;

import com.bumptech.glide.load.model.ResourceLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.GenericLoaderFactory;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

/**
 * A model loader that loads resource IDs through a Uri loader.
 */
public class IntegerResourceLoader extends ResourceLoader<InputStream> {

    /**
     * The default factory for loading resource IDs using an {@link java.io.InputStream}.
     */
    public static class IntegerResourceLoaderFactory implements ModelLoaderFactory<Integer, InputStream> {

        @Override
        public ModelLoader<Integer, InputStream> build(Context context, GenericLoaderFactory factories) {
            // The resource loader needs the Context as well as the registry's Uri to InputStream
            // loader, since resource IDs are loaded through that Uri loader.
            return new IntegerResourceLoader(context, factories.buildModelLoader(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    public IntegerResourceLoader(Context context, ModelLoader<Uri, InputStream> uriLoader) {
        super(context, uriLoader);
    }

}
