/*
 * Loads java.net.URL models as InputStreams through Glide's UrlLoader superclass, which delegates
 * to a GlideUrl loader. The factory fetches that GlideUrl loader from the registry on each build.
 */
package app.image.loader;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.GenericLoaderFactory;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;

public class UrlLoader extends com.bumptech.glide.load.model.UrlLoader<InputStream> {

    /**
     * The default factory for {@link InputStream}s.
     */
    public static class UrlLoaderFactory implements ModelLoaderFactory<URL, InputStream> {

        @Override
        public ModelLoader<URL, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new UrlLoader(factories.buildModelLoader(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    /**
     * @param urlLoader The loader for {@link GlideUrl}s.
     */
    public UrlLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
        // The GlideUrl loader is handed to the superclass unchanged.
        super(urlLoader);
    }

}
