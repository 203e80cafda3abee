package app.image.loader;

import model.BaseUrlLoader;
import model.GlideUrl;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads java.net.URL models as InputStreams by delegating to the registry's GlideUrl loader.
 */
public class UrlLoader extends BaseUrlLoader<InputStream> {

    /**
     * The default factory for {@link InputStream}s.
     */
    public static class UrlLoaderFactory implements ModelLoaderFactory<URL, InputStream> {

        @Override
        public ModelLoader<URL, InputStream> build(Context context, MultiModelLoaderFactory factories) {
            return new UrlLoader(factories.build(GlideUrl.class, InputStream.class));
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
        super(urlLoader);
    }

}
