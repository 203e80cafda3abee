package app.image.loader;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.GenericLoaderFactory;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;

/**
 * A simple model loader for loading a {@link File} through a Uri loader.
 */
public class FileLoader extends com.bumptech.glide.load.model.FileLoader<InputStream> {

    /**
     * The default factory for loading a {@link File} using an
     * {@link java.io.InputStream}.
     */
    public static class FileLoaderFactory implements ModelLoaderFactory<File, InputStream> {

        @Override
        public ModelLoader<File, InputStream> build(Context context, GenericLoaderFactory factories) {
            // Each loader wraps whatever Uri to InputStream loader the registry returns. File
            // models reach a stream only through it.
            return new FileLoader(factories.buildModelLoader(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    public FileLoader(ModelLoader<Uri, InputStream> uriLoader) {
        super(uriLoader);
    }

}
